/*
 * Walks the real launcher path from a fresh install. The launcher shows onboarding, and its terms
 * page blocks finishing until the checkbox is ticked. Finishing starts the main screen, whose
 * bottom navigation is then tried tab by tab. No onboarding state is preset here, unlike
 * launchMainScreen, so the pages that finishOnboarding skips are exercised.
 */
package de.velneto.triptracker.start

import android.Manifest
import android.os.Looper
import android.widget.Button
import android.widget.CheckBox
import androidx.navigation.findNavController
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import de.velneto.speedo.android.MainActivity as Launcher
import de.velneto.triptracker.R
import de.velneto.triptracker.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule val freshApp = FreshApp()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun launcherLeadsThroughOnboardingToTheMainScreenAndItsTabs() {
        // The service is created and registered for binding before any activity, so the main
        // screen can bind it.
        startTripTrackerService()
        // Location is granted up front, so onboarding shows no permission page between welcome and
        // terms.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val onboarding = Robolectric.buildActivity(Launcher::class.java, launcherIntent()).setup().get()
        val pager = onboarding.findViewById<ViewPager>(R.id.viewpager)
        assertEquals("welcome page first", 0, pager.currentItem)

        onboarding.findViewById<Button>(R.id.next_button).performClick(); idle()
        assertEquals(1, pager.currentItem)
        // The terms page refuses to finish while its checkbox is unticked.
        onboarding.findViewById<Button>(R.id.finish_button).performClick(); idle()
        assertEquals(1, pager.currentItem)
        // No activity was started, so the refused finish left onboarding in place.
        assertEquals(null, shadowOf(onboarding).nextStartedActivity)

        onboarding.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        onboarding.findViewById<Button>(R.id.finish_button).performClick(); idle()
        // Builds each activity started in turn and returns the last, which must be the main
        // screen.
        val main = followStartedActivities(onboarding)
        assertTrue(main is MainActivity)
        main as MainActivity
        assertNotNull(main.supportActionBar)

        val navigation = main.findViewById<BottomNavigationView>(R.id.bottom_navigation_view)
        val navController = main.findNavController(R.id.nav_host_fragment)
        // Each selection must make that tab the navigation controller's current destination once
        // the looper is idle.
        for (tab in listOf(R.id.mapFragment, R.id.tracksFragment, R.id.moreFragment, R.id.homeFragment)) {
            navigation.selectedItemId = tab; idle()
            assertEquals(tab, navController.currentDestination?.id)
        }
    }
}
