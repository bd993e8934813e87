/*
 * Tests of the More tab through MoreScreen. They cover the list's entries and destinations, a unit
 * setting that must reach other tabs, window flags and system screens, the theme restart and
 * colour picking. They also cover the tap sequence that turns on debugging and the resets in debug
 * settings. The choose and back extensions add list-preference dialogs and back navigation, each
 * followed by idle(). Tests that need debugging enable it between construction and launch(), so
 * the More list is built with its debug entries.
 */
package de.velneto.triptracker.more

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.provider.Settings
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import de.velneto.triptracker.R
import de.velneto.triptracker.repository.SettingsRepository
import de.velneto.triptracker.start.FreshApp
import de.velneto.triptracker.ui.common.TapTargetSettings
import de.velneto.triptracker.ui.main.MainActivity
import de.velneto.triptracker.ui.onboarding.OnboardingSettings
import de.velneto.triptracker.ui.sync.drive.GoogleDriveSyncActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Jobs 26-28 and the More tab's entries: the list, settings, about, debug settings. */
@RunWith(RobolectricTestRunner::class)
class MoreTest {
    @get:Rule val freshApp = FreshApp()

    /** Picks entry [index] of the list preference [key] in its dialog. */
    private fun MoreScreen.choose(key: Int, index: Int) {
        // Clicking a list preference opens its choice dialog, whose row index picks the entry.
        click(key)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, index, index.toLong())
        idle()
    }

    private fun MoreScreen.back() {
        // Pops the navigation back stack, returning to the More list.
        main.get().onBackPressed()
        idle()
    }

    @Test
    fun moreListShowsItsItemsAndOpensThem() {
        val more = MoreScreen().launch()
        // Each preference key is paired with the navigation destination it must open.
        val items = listOf(
            R.string.more_speed_altitude_key to R.id.speedAltitudeProfileFragment, R.string.more_compass_key to R.id.compassFragment,
            R.string.more_settings_key to R.id.settingsFragment, R.string.more_privacy_key to R.id.privacyFragment,
            R.string.more_licenses_key to R.id.licensesFragment, R.string.more_about_key to R.id.aboutFragment
        )
        // Each entry is checked as visible, then opened; back returns to the list so the next
        // click finds the More preferences again.
        for ((key, destination) in items) {
            assertTrue(more.preference(key).isVisible)
            more.click(key)
            assertEquals(destination, more.destination)
            more.back()
        }
        assertTrue(more.preference(R.string.more_create_backup_key).isVisible)
        assertTrue(more.preference(R.string.more_restore_backup_key).isVisible)
        // Drive sync opens a separate activity, not a navigation destination, so it is checked
        // through the next started intent.
        more.click(R.string.more_synchronize_with_google_drive_key)
        assertEquals(GoogleDriveSyncActivity::class.java.name, shadowOf(more.main.get()).nextStartedActivity.component?.className)
        // Without debugging, the debug items stay hidden.
        assertFalse(more.preference(R.string.more_debug_key).isVisible)
        assertFalse(more.preference(R.string.more_synchronize_with_dropbox_key).isVisible)
    }

    @Test
    fun distanceUnitChosenInSettingsShowsOnHomeAndTracks() {
        val more = MoreScreen().launch()
        more.click(R.string.more_settings_key)
        // Entry 1 of the distance unit list is the imperial setting.
        more.choose(R.string.settings_units_distance_speed_key, 1)
        assertEquals(SettingsRepository.DistanceSpeedUnits.IMPERIAL, SettingsRepository.get().distanceSpeedUnits.value)
        // The summary shows the chosen entry's label from the same array index.
        assertEquals(more.app.resources.getStringArray(R.array.pref_units_distance_speed_entries)[1],
            more.preference(R.string.settings_units_distance_speed_key).summary)

        more.tab(R.id.homeFragment)
        // The home tab must show miles per hour, and the tracks footer must end in miles.
        assertEquals(more.app.getString(R.string.units_miles_per_hour),
            more.view<View>(R.id.speed).findViewById<TextView>(R.id.units).text.toString())
        more.tab(R.id.tracksFragment)
        assertTrue(more.view<TextView>(R.id.footer_distance).text.endsWith(more.app.getString(R.string.units_miles)))
    }

    @Test
    fun displaySettingsApplyAtOnceAndBatteryEntryOpensSystemScreen() {
        val more = MoreScreen().launch()
        more.click(R.string.more_settings_key)
        val window = more.main.get().window
        // Masking with the flag isolates that one bit, which starts cleared.
        assertEquals(0, window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        more.click(R.string.settings_display_keep_display_on_key)
        assertEquals(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Entry 2 of the orientation list requests user landscape.
        more.choose(R.string.settings_display_orientation_key, 2)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE, more.main.get().requestedOrientation)

        // The summary starts by reporting that battery optimization is on.
        assertEquals(more.app.getString(R.string.settings_battery_optimization_enabled),
            more.preference(R.string.settings_battery_optimization_key).summary)
        more.click(R.string.settings_battery_optimization_key)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        more.idle()
        // The positive button leads to the system screen for ignoring battery optimization.
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, shadowOf(more.main.get()).nextStartedActivity.action)
    }

    @Test
    fun themeChangeRestartsInThatThemeOnSettings() {
        val more = MoreScreen().launch()
        more.click(R.string.more_settings_key)
        more.choose(R.string.settings_display_theme_key, 1)

        // A theme change restarts the main activity; the intent is taken from the application
        // because Robolectric does not start it by itself.
        val restart = shadowOf(more.app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component?.className)
        // Builds the restarted activity from that intent and checks that it reopens on the
        // settings screen.
        val activity = Robolectric.buildActivity(MainActivity::class.java, restart).setup().get()
        more.idle()
        assertEquals(R.id.settingsFragment,
            androidx.navigation.Navigation.findNavController(activity, R.id.nav_host_fragment).currentDestination?.id)
        // resolveAttribute with resolveRefs true puts the final colour value in data.
        val primary = TypedValue().also { activity.theme.resolveAttribute(R.attr.colorPrimary, it, true) }.data
        assertEquals(ContextCompat.getColor(activity, R.color.theme_black_primary), primary)
    }

    @Test
    fun pickedColourIsStored() {
        val more = MoreScreen().launch()
        more.click(R.string.more_settings_key)
        more.click(R.string.settings_map_current_location_color_key)
        // Position 2 of the picker grid is expected to store colorPicker3.
        val colours = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recycler_view)
        colours.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.color_view).performClick()
        more.idle()
        // Picking a colour closes the dialog at once.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(ContextCompat.getColor(more.app, R.color.colorPicker3), SettingsRepository.get().mapCurrentLocationColor.value)
    }

    @Test
    fun aboutTapSequenceTogglesDebuggingAndDebugItems() {
        val more = MoreScreen().launch()
        more.click(R.string.more_about_key)
        val name = more.view<View>(R.id.about_name)
        val version = more.view<View>(R.id.about_version)
        // The version line combines the version name and code.
        assertEquals(more.app.getString(R.string.about_version_name_and_code, "5.2", 257), (version as TextView).text.toString())

        // Three version taps followed by a name tap leave debugging off; one more version tap and
        // name tap, continuing the sequence, switch it on.
        repeat(3) { version.performClick() }
        name.performClick()
        assertFalse(SettingsRepository.get().isEnableDebugging)
        version.performClick()
        name.performClick()
        more.idle()
        assertTrue(SettingsRepository.get().isEnableDebugging)

        // Back on the More list, both debug entries are now visible.
        more.back()
        assertTrue(more.preference(R.string.more_debug_key).isVisible)
        assertTrue(more.preference(R.string.more_synchronize_with_dropbox_key).isVisible)
    }

    @Test
    fun resetOnboardingAfterConfirmingShowsOnboardingOnNextLaunch() {
        val more = MoreScreen()
        // Debugging is enabled before launch so the debug entry is present.
        SettingsRepository.get(more.app).setEnableDebugging(true)
        more.launch()
        more.click(R.string.more_debug_key)
        assertEquals(R.id.debugSettingsFragment, more.destination)

        more.click(R.string.debug_reset_onboarding_key)
        // Cancelling leaves the accepted terms untouched.
        more.answerDialog(R.id.cancel)
        assertTrue(OnboardingSettings.getInstance().isTermsAndConditionsAccepted)

        more.click(R.string.debug_reset_onboarding_key)
        more.answerDialog(R.id.ok)
        // Confirming finishes the main screen and relaunches the app with ACTION_MAIN.
        assertTrue(more.main.get().isFinishing)
        val relaunch = shadowOf(more.main.get()).nextStartedActivity
        assertEquals(Intent.ACTION_MAIN, relaunch.action)
        val launcher = Robolectric.buildActivity(de.velneto.speedo.android.MainActivity::class.java, relaunch).setup().get()
        // The launcher neither finishes nor forwards to another activity, so it stays on its own
        // onboarding.
        assertFalse(launcher.isFinishing)
        assertNull(shadowOf(launcher).nextStartedActivity)
    }

    @Test
    fun debugSettingsResetHintsAndSwitchVectorTileMaps() {
        val more = MoreScreen()
        SettingsRepository.get(more.app).setEnableDebugging(true)
        // The home hint is marked as shown before launch, so the reset has a flag to clear.
        TapTargetSettings.getInstance(more.app).setTapTargetHomeDisplayed(true)
        more.launch()
        more.click(R.string.more_debug_key)

        more.click(R.string.debug_reset_tap_targets_key)
        more.answerDialog(R.id.ok)
        assertFalse(TapTargetSettings.getInstance().isTapTargetHomeDisplayed())

        // The vector tile switch starts off and turns on with a single click.
        assertFalse(SettingsRepository.get().isUseVectorTileMap)
        more.click(R.string.debug_use_vector_tile_map_key)
        assertTrue(SettingsRepository.get().isUseVectorTileMap)
    }
}
