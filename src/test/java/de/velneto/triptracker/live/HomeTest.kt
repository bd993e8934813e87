/*
 * Drives the live recording through LiveTrip: it launches the main screen, feeds GPS positions 15
 * m and 1 s apart, then reads HomeViewModel's values and the Home tiles, formatted with Formatter.
 * Further tests cover the confirm dialog for resetting trip 1, the permission panel with its
 * request and grant, and the tap-target prompt. The prompt is found by walking the window's view
 * tree. Each test needs launch before any drive, because positions only count once the service is
 * bound.
 */
package de.velneto.triptracker.live

import android.Manifest
import android.content.pm.PackageManager
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.github.mikephil.charting.charts.LineChart
import de.velneto.triptracker.R
import de.velneto.triptracker.start.FreshApp
import de.velneto.triptracker.ui.common.TapTargetSettings
import de.velneto.triptracker.ui.main.MainActivity
import de.velneto.triptracker.ui.main.home.HomeFragment
import de.velneto.triptracker.ui.main.home.HomeViewModel
import de.velneto.triptracker.util.Formatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job 5 (Home dashboard), the refused permission, and job 31 (first-run hints on Home). */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @get:Rule val freshApp = FreshApp()

    /**
     * Each tile holds a TextView with id value, whose text is returned.
     */
    private fun LiveTrip.tile(id: Int): String = view<View>(id).findViewById<TextView>(R.id.value).text.toString()

    private fun LiveTrip.answerDialog(button: Int) {
        settle() // the dialog binds its buttons on the next frame
        // Clicks the given button of the most recently shown dialog.
        ShadowDialog.getLatestDialog().findViewById<View>(button).performClick()
        // Runs the queued main-looper work the click caused, so the tile shows the result.
        idle()
    }

    @Test
    fun homeShowsTheTripComputedFromTheFixes() {
        // Home is the first screen shown after launch.
        val trip = LiveTrip().launch()
        assertTrue(trip.screen is HomeFragment)
        // 16 positions at 0, 15, …, 225 m, so the trip is 225 m with a 2 m tolerance.
        trip.drive(16)

        val model = HomeViewModel.getModel(trip.main.get())
        val formatter = Formatter.get()
        assertEquals(225.0, model.trip1DistanceInMeters.value!!.toDouble(), 2.0)
        assertEquals(model.trip1DistanceInMeters.value, model.totalDistanceInMeters.value)
        // 15 intervals of 1 s between the 16 positions give 15,000 ms.
        assertEquals(15_000L, model.drivingTimeInMillis.value)
        // Only a range is checked: at least the driving time, at most 60 s.
        assertTrue(model.totalTimeInMillis.value!! in 15_000L..60_000L)

        // 15 m/s is the speed fix passes by default. The altitude of 1500 and heading of 0 below
        // are its other defaults.
        assertEquals(formatter.formattedSpeed(15f), trip.view<View>(R.id.speed).findViewById<TextView>(R.id.value).text.toString())
        assertEquals(formatter.formattedDistance(model.trip1DistanceInMeters.value), trip.tile(R.id.trip1))
        assertEquals(formatter.formattedDistance(model.totalDistanceInMeters.value), trip.tile(R.id.total))
        assertEquals(formatter.formattedDuration(15_000L), trip.tile(R.id.driving_time))
        assertEquals(formatter.formattedDuration(model.totalTimeInMillis.value), trip.tile(R.id.total_time))
        assertEquals(formatter.formattedAltitude(1500), trip.tile(R.id.altitude))
        assertEquals(formatter.formattedHeading(0), trip.tile(R.id.heading))
        // With location granted, the permission panel stays hidden.
        assertEquals(View.GONE, trip.view<View>(R.id.permissions).visibility)
        // the chart gets a point after every 100 m: at 105 and 210 m
        assertEquals(listOf(2, 2), trip.view<LineChart>(R.id.chart).data.dataSets.map { it.entryCount })
    }

    @Test
    fun tripOneIsResetOnlyAfterConfirming() {
        val trip = LiveTrip().launch()
        // Positions at 0 to 150 m.
        trip.drive(11)
        val shown = trip.tile(R.id.trip1)

        trip.view<View>(R.id.trip1).performClick()
        // Cancel leaves the shown distance unchanged.
        trip.answerDialog(R.id.cancel)
        assertEquals(shown, trip.tile(R.id.trip1))

        trip.view<View>(R.id.trip1).performClick()
        // Confirming sets trip 1 to zero.
        trip.answerDialog(R.id.ok)
        assertEquals(Formatter.get().formattedDistance(0), trip.tile(R.id.trip1))

        // Trip 1 counts on from the reset; the total keeps the whole way.
        trip.drive(5, fromMeters = 165.0)
        // The new positions lie at 165 to 225 m. Trip 1 counts from the last position before the
        // reset at 150 m, so 225 − 150 = 75 m, while the total keeps all 225 m.
        val model = HomeViewModel.getModel(trip.main.get())
        assertEquals(75.0, model.trip1DistanceInMeters.value!!.toDouble(), 2.0)
        assertEquals(225.0, model.totalDistanceInMeters.value!!.toDouble(), 2.0)
    }

    @Test
    fun withoutPermissionHomeShowsItsPanelUntilGranted() {
        // Location is denied after onboarding, so Home shows the panel and the record button is
        // disabled.
        val trip = LiveTrip().launch(revokeLocation = true)
        assertEquals(View.VISIBLE, trip.view<View>(R.id.permissions).visibility)
        assertFalse(trip.view<View>(R.id.fab_start_recording).isEnabled)

        // The panel's button asks for location, and the request is recorded by the shadow
        // activity.
        trip.view<View>(R.id.button).performClick()
        val request = shadowOf(trip.main.get()).lastRequestedPermission
        assertTrue(Manifest.permission.ACCESS_FINE_LOCATION in request.requestedPermissions)

        // Grants the permissions in the shadow application, then hands the granted result to the
        // activity as the system would.
        shadowOf(trip.app).grantPermissions(*request.requestedPermissions)
        trip.main.get().onRequestPermissionsResult(
            request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED }
        )
        trip.idle()
        assertEquals(View.GONE, trip.view<View>(R.id.permissions).visibility)
        // Two positions at 0 and 15 m give 15 m.
        trip.drive(2)
        assertEquals(15.0, HomeViewModel.getModel(trip.main.get()).trip1DistanceInMeters.value!!.toDouble(), 2.0)
    }

    @Test
    fun hintsShowOnTheFirstStartOnly() {
        // Counts the views under the decor view, recursively, whose class name equals PROMPT_VIEW.
        fun prompts(activity: Activity): Int {
            fun count(v: View): Int = (if (v.javaClass.name == PROMPT_VIEW) 1 else 0) +
                ((v as? ViewGroup)?.let { group -> (0 until group.childCount).sumOf { count(group.getChildAt(it)) } } ?: 0)
            return count(activity.window.decorView)
        }

        val trip = LiveTrip().launch()
        // The first start shows exactly one prompt and records in TapTargetSettings that it was
        // displayed.
        assertEquals(1, prompts(trip.main.get()))
        assertTrue(TapTargetSettings.getInstance(trip.app).isTapTargetHomeDisplayed())
        // The first activity is torn down before a second MainActivity is built and taken to
        // resumed by setup.
        trip.main.pause().stop().destroy()

        val again = Robolectric.buildActivity(MainActivity::class.java).setup()
        trip.idle()
        // The stored setting keeps the prompt from showing again.
        assertEquals(0, prompts(again.get()))
    }

    private companion object {
        /** The prompt's view class is package-private in the library. */
        const val PROMPT_VIEW = "uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt\$PromptView"
    }
}
