/*
 * Guides the user through granting fine location during onboarding, and falls back to the app's
 * system settings page when the permission dialog cannot get the grant. Both the page button and
 * next/finish call requestLocationPermissions, which records the request time and sets
 * locationPermissionRequested. onRequestPermissionsResult then measures how long the answer took.
 * A denial within 500 ms sets openSystemSettings and swaps the text and button to the settings
 * variant, after which onButtonClicked opens the app details screen instead of asking again. While
 * that flag is set, onResume rechecks the grant so that returning from settings with permission
 * advances the flow.
 */
package de.velneto.triptracker.ui.onboarding

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.core.content.ContextCompat
import de.velneto.triptracker.R
import de.velneto.triptracker.extension.getHtmlString

class OnboardingFragmentRequestPermissions : OnboardingFragment() {

    companion object {

        /**
         * Matched in onRequestPermissionsResult to pick out this fragment's request; any other
         * code is passed to super.
         */
        private const val REQUEST_CODE_REQUEST_PERMISSIONS = 1731

        // A denial arriving sooner than this after the permission request is assumed to come from the
        // system without a dialog being shown, so the system settings are offered instead.
        private const val REQUEST_PERMISSIONS_DURATION_MILLIS = 500

        /**
         * Lives in the companion so it can be called without an instance, and returns true when
         * either location check fails. With background location treated as granted, the answer
         * depends only on the fine location state.
         */
        fun isFragmentRequired(context: Context): Boolean {
            return (!isLocationPermissionGranted(context))
                    || (!isBackgroundLocationPermissionGranted(context))
        }

        private fun isLocationPermissionGranted(context: Context): Boolean {
            // checkSelfPermission reports PERMISSION_GRANTED or PERMISSION_DENIED, and only the
            // first counts as granted.
            val permissionState = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
            return permissionState == PackageManager.PERMISSION_GRANTED
        }

        private fun isBackgroundLocationPermissionGranted(context: Context): Boolean {
            // background location is not requested, so it is treated as granted
            return true;
        }

        /**
         * Selects the background variants of the body text in onViewCreated and
         * onRequestPermissionsResult.
         */
        private fun requiresBackgroundLocation(): Boolean {
            return false
        }
    }

    /**
     * Set by every request, and never reset. onNextOrFinishClicked returns true only once a
     * request has been made from this instance.
     */
    private var locationPermissionRequested = false
    /**
     * Becomes true after a fast denial and stays true for this instance. It switches the button
     * action to the settings screen and makes onResume check for the grant.
     */
    private var openSystemSettings = false
    /**
     * Wall-clock milliseconds of the last request, which onRequestPermissionsResult subtracts from
     * the current time to get the wait.
     */
    private var requestPermissionsTime: Long = 0

    override fun canExit() = true

    override fun canSkip() = false


    private fun requestLocationPermissions() {
        // Stamped before the request so that the measured wait covers the whole time the system
        // took to answer.
        requestPermissionsTime = System.currentTimeMillis()

        locationPermissionRequested = true
        val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        // The answer comes back to this fragment's onRequestPermissionsResult with the same
        // request code.
        requestPermissions(permissions, REQUEST_CODE_REQUEST_PERMISSIONS)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.apply {
            setTitle(getString(R.string.onboarding_request_permissions_title))
            // run yields null when the fragment has no context, in which case setText receives
            // null.
            setText(context?.run {
                val resid =
                        if (requiresBackgroundLocation()) R.string.onboarding_request_permissions_background_text else R.string.onboarding_request_permissions_text
                getHtmlString(resid)
            })
            setButtonText(getString(R.string.onboarding_request_permissions_button))
        }
    }

    /**
     * Returns true, letting the flow advance, only when fine location is granted and a request was
     * made here. Otherwise it starts a request if the permission is missing and returns false, so
     * progress continues later through onRequestPermissionsResult.
     */
    override fun onNextOrFinishClicked(): Boolean {
        var ret = false
        context?.run {
            if (isLocationPermissionGranted(this) && locationPermissionRequested) {
                // permission was requested and granted
                ret = true
            } else if (!isLocationPermissionGranted(this) || (!locationPermissionRequested && !isBackgroundLocationPermissionGranted(
                            this
                    ))
            ) {
                requestLocationPermissions()
            }
        }
        return ret
    }

    /**
     * Asks again through the dialog until a fast denial has been seen, then sends the user to the
     * app details settings instead. It does nothing when the checks already pass.
     */
    override fun onButtonClicked() {
        context?.run {
            if (!isLocationPermissionGranted(this) || !isBackgroundLocationPermissionGranted(this)) {
                if (openSystemSettings) { // the system denied the request, so let the user grant it in the app settings
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    // The package-scheme URI with the running app's package name tells the details
                    // screen which app to show.
                    val uri = Uri.fromParts("package", getPackageName(), null)
                    intent.data = uri
                    // Qualified so that the activity is started from the fragment, since the
                    // receiver inside run is the Context.
                    this@OnboardingFragmentRequestPermissions.startActivity(intent)
                } else {
                    requestLocationPermissions()
                }
            }
        }

    }


    /**
     * The grantResults array is not read; the permission state is checked again from the context,
     * so the decision rests on the current grant.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == REQUEST_CODE_REQUEST_PERMISSIONS) {
            // some ROMs deny immediately without showing a dialog, which is detected by the elapsed time
            val context = requireContext()

            // Example: a request stamped at t and answered at t+120 ms gives 120, which is below
            // 500, so a denial counts as system-made; an answer after 2000 ms falls through to the
            // normal path.
            val waitTime = System.currentTimeMillis() - requestPermissionsTime

            if (waitTime < REQUEST_PERMISSIONS_DURATION_MILLIS && (!isLocationPermissionGranted(context) || !isBackgroundLocationPermissionGranted(
                                context
                        ))
            ) {
                // denied immediately after requestPermissions() came back, so point the user to the system settings
                openSystemSettings = true

                binding?.apply {
                    setText(context.getHtmlString(
                            if (requiresBackgroundLocation()) R.string.onboarding_request_permissions_system_settings_background_text else R.string.onboarding_request_permissions_system_settings_text
                    ))
                    setButtonText(context.getString(R.string.onboarding_request_permissions_system_settings_button))
                }
                // Returning here keeps the user on this page, where the button now leads to the
                // settings screen.
                return
            }


            // A slow denial leaves the page unchanged, so pressing the button shows the dialog
            // again.
            if (isLocationPermissionGranted(context)) {
                if (!isBackgroundLocationPermissionGranted(context)) {
                    binding?.apply {
                        setText(context.getHtmlString(R.string.onboarding_request_permissions_no_background_granted_text))
                    }
                } else {
                    gotoNextOrFinish()
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }


    /**
     * Catches the return from the settings screen opened in onButtonClicked, advancing
     * automatically once the permission reads as granted.
     */
    override fun onResume() {
        super.onResume()

        context?.run {
            if (openSystemSettings) {
                // check if user granted permissions and if yes, go on
                if (isLocationPermissionGranted(this)) {
                    if (isBackgroundLocationPermissionGranted(this)) {
                        gotoNextOrFinish()
                    }
                }
            }
        }
    }
}
