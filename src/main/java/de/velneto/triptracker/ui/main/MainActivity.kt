/*
 * Hosts the app's navigation: it inflates the layout through data binding and binds the toolbar
 * and bottom navigation to the nav controller of the layout's host fragment. Fragments call its
 * public helpers to go full screen, swap in a cancel/OK toolbar, take back presses or request
 * location permission. Back presses go first to an open cancel/OK toolbar, then to the registered
 * handler, then to the default handling. The location provider is started when the service
 * connects and again when the permission is granted; a permission request records the rationale
 * state first so that its result can tell a permanent denial apart.
 */
package de.velneto.triptracker.ui.main

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import de.velneto.triptracker.R
import de.velneto.triptracker.TripTrackerApplication
import de.velneto.triptracker.databinding.ActivityMainBinding
import de.velneto.triptracker.service.TripTrackerService
import de.velneto.triptracker.ui.common.BaseActivity
import java.util.logging.Logger

/**
 * Used at fine level when a launch intent sends the user to the map.
 */
private val LOGGER = Logger.getLogger("MainActivity")

/**
 * Main screen: toolbar, the navigation host and the bottom navigation (Home, Map, Tracks, More).
 */
class MainActivity : BaseActivity() {

    /**
     * Gets the back press first; returns true when it consumed it.
     */
    interface OnBackPressedHandler {
        fun onBackPressed(): Boolean
    }

    companion object {
        /**
         * Sent with the location permission request and checked in onRequestPermissionsResult, so
         * results for other request codes are ignored.
         */
        private const val REQUEST_CODE_LOCATION_PERMISSIONS = 1732
    }

    private lateinit var binding: ActivityMainBinding
    private lateinit var navController: NavController
    private lateinit var appBarConfiguration: AppBarConfiguration

    // Non-null exactly while the cancel/OK toolbar is shown; onBackPressed and hideCancelOkToolbar
    // test it to know whether that toolbar is open.
    private var cancelOkCallback: ((Boolean) -> Unit)? = null
    // Rationale state from just before the latest request; if it is false both before and after a
    // denial, the system did not ask the user.
    private var rationaleBeforeRequest = false

    // Set only in onCreate; fragments read it to reach the action bar.
    var toolbar: Toolbar? = null
        private set

    val isLandscape: Boolean
        get() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    // Starts false and is updated at the end of setFullScreenMode.
    val isFullScreenMode = MutableLiveData<Boolean>(false)

    // Consulted only when no cancel/OK toolbar is open; returning true stops the default back
    // handling.
    var onBackPressedHandler: OnBackPressedHandler? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        toolbar = binding.toolbar
        setSupportActionBar(binding.toolbar)
        // Kept hidden until showCancelOkToolbar is called.
        binding.cancelOkToolbar.visibility = View.GONE

        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The nav controller must exist before the action bar and bottom navigation are bound to
        // it below.
        navController = navHostFragment.navController
        // The bottom navigation items are the top level destinations.
        appBarConfiguration = AppBarConfiguration.Builder(binding.bottomNavigationView.menu).build()
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration)
        NavigationUI.setupWithNavController(binding.bottomNavigationView, navController)
    }

    override fun onResume() {
        super.onResume()

        // A track file sent to the launcher is opened by the map.
        if (TripTrackerApplication.instance.launchIntent != null && navController.currentDestination?.id != R.id.mapFragment) {
            LOGGER.fine("launch intent: showing the map")
            // Selecting the tab lets the bottom navigation perform the navigation, so the
            // highlighted item matches the map; the destination check avoids reselecting it.
            binding.bottomNavigationView.selectedItemId = R.id.mapFragment
        }
    }

    override fun onTripTrackerServiceConnected(tripTrackerService: TripTrackerService) {
        super.onTripTrackerServiceConnected(tripTrackerService)
        // The same call runs after a permission grant, in case the service was already bound by
        // then.
        tripTrackerService.startLocationProvider()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Falls back to the default when the nav controller cannot go up, such as at a top-level
        // destination.
        return NavigationUI.navigateUp(navController, appBarConfiguration) || super.onSupportNavigateUp()
    }

    override fun onBackPressed() {
        // With a cancel/OK toolbar open, back counts as cancel and the callback receives false.
        if (cancelOkCallback != null) {
            hideCancelOkToolbar(false)
            return
        }
        if (onBackPressedHandler?.onBackPressed() == true) {
            return
        }
        super.onBackPressed()
    }

    /**
     * Hides toolbar, bottom navigation and system bars in full screen mode.
     */
    fun setFullScreenMode(fullScreen: Boolean) {
        val visibility = if (fullScreen) View.GONE else View.VISIBLE
        binding.toolbar.visibility = visibility
        binding.bottomNavigationView.visibility = visibility
        // IMMERSIVE_STICKY lets a swipe bring the bars back for a while; SYSTEM_UI_FLAG_VISIBLE
        // clears all the flags.
        window.decorView.systemUiVisibility = if (fullScreen) {
            View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        } else {
            View.SYSTEM_UI_FLAG_VISIBLE
        }
        isFullScreenMode.value = fullScreen
    }

    /**
     * Replaces the toolbar with one offering cancel and OK; callback gets true for OK, false for
     * cancel or back.
     */
    fun showCancelOkToolbar(title: String, callback: (Boolean) -> Unit) {
        // A second call replaces a pending callback without ever invoking it.
        cancelOkCallback = callback
        binding.cancelOkToolbar.apply {
            this.title = title
            setNavigationIcon(R.drawable.abc_ic_clear_material)
            setNavigationContentDescription(android.R.string.cancel)
            setNavigationOnClickListener { hideCancelOkToolbar(false) }
            // Cleared first so repeated calls do not pile up OK items.
            menu.clear()
            menu.add(android.R.string.ok).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            setOnMenuItemClickListener {
                hideCancelOkToolbar(true)
                true
            }
            visibility = View.VISIBLE
        }
        // Invisible, not gone: the cancel/OK toolbar takes its place above the content.
        binding.toolbar.visibility = View.INVISIBLE
    }

    private fun hideCancelOkToolbar(ok: Boolean) {
        // Returns early so repeated hides do nothing. The field is cleared and the views restored
        // before the callback runs, so the callback can open a new cancel/OK toolbar.
        val callback = cancelOkCallback ?: return
        cancelOkCallback = null
        binding.cancelOkToolbar.visibility = View.GONE
        binding.toolbar.visibility = View.VISIBLE
        callback(ok)
    }

    /**
     * Asks for location permission. If the system denies it without asking (denied for good), the
     * app's system settings are opened instead.
     */
    fun requestPermissionsWithSystemSettingsFallback() {
        // Example: after a first-time denial this is false and the value after the result is true,
        // so settings are not opened; only when both are false were there no dialog.
        rationaleBeforeRequest = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), REQUEST_CODE_LOCATION_PERMISSIONS)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Other request codes are ignored, and so are empty results, which the platform delivers
        // when the request was interrupted.
        if (requestCode != REQUEST_CODE_LOCATION_PERMISSIONS || grantResults.isEmpty()) {
            return
        }
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Skipped if the service is not bound; onTripTrackerServiceConnected then starts the
            // provider later.
            tripTrackerService?.startLocationProvider()
        } else if (!rationaleBeforeRequest &&
                !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // Opens this app's details page in the system settings, where the user can grant the
            // permission by hand.
            intent.data = Uri.fromParts("package", packageName, null)
            startActivity(intent)
        }
    }
}
