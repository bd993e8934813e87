/*
 * Test helper that walks MainActivity the way a user reaches it from the launcher. Construction
 * marks onboarding as finished, and launch() then opens the main screen on the More tab. The
 * accessors reach the fragment shown by the navigation host, its preference list, its views and
 * the latest dialog. Each action (tab, click, answerDialog) drains the main looper afterwards, so
 * navigation and fragment transactions settle before assertions. launch() must run before anything
 * that reads main.
 */
package de.velneto.triptracker.more

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.google.android.material.bottomnavigation.BottomNavigationView
import de.velneto.triptracker.R
import de.velneto.triptracker.TripTrackerApplication
import de.velneto.triptracker.start.finishOnboarding
import de.velneto.triptracker.start.launchMainScreen
import de.velneto.triptracker.ui.main.MainActivity
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * The main screen as a user reaches it from the launcher, with onboarding done; [tab] opens a tab
 * of the bottom navigation.
 */
internal class MoreScreen {
    val app = RuntimeEnvironment.getApplication() as TripTrackerApplication
    /**
     * Set only by launch(); reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var main: ActivityController<MainActivity>

    init {
        // Runs at construction, so settings a test changes between construction and launch() apply
        // on top of finished onboarding.
        finishOnboarding()
    }

    /** Launcher -> main screen (its service bound) -> More tab. */
    fun launch(): MoreScreen {
        // Keeps the activity controller, the first element of the returned pair.
        main = launchMainScreen(tab = R.id.moreFragment).first
        return this
    }

    fun tab(id: Int) {
        // Setting selectedItemId navigates exactly as tapping that item does.
        main.get().findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId = id
        idle()
    }

    /**
     * Null when the nav controller has no current destination.
     */
    val destination: Int? get() = main.get().findNavController(R.id.nav_host_fragment).currentDestination?.id

    /** The fragment the navigation host shows. */
    val screen: Fragment
        get() = main.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment!!

    /** The preference list the screen hosts. */
    val prefs: PreferenceFragmentCompat
        get() = screen.childFragmentManager.fragments.filterIsInstance<PreferenceFragmentCompat>().single()

    /**
     * The key is a string resource id and is resolved to the preference key. Hidden preferences
     * are still found, but an unknown key throws on !!.
     */
    fun preference(key: Int): Preference = prefs.findPreference(app.getString(key))!!

    fun click(key: Int) {
        preference(key).performClick()
        idle()
    }

    /**
     * Searches only the fragment's own view tree, not the activity's bars.
     */
    fun <T : View> view(id: Int): T = screen.requireView().findViewById(id)

    fun answerDialog(button: Int) {
        // button is a view id inside the layout of the most recently shown dialog.
        ShadowDialog.getLatestDialog().findViewById<View>(button).performClick()
        idle()
    }

    /**
     * Runs the tasks queued on the main looper that are due now.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
