/*
 * Builds the debug settings screen. The outer fragment inflates its view binding. The nested
 * preference fragment loads R.xml.preferences_debug and adds click handlers to three entries that
 * the settings repository does not handle. One entry navigates to the sensors screen. The other
 * two open a cancel/OK dialog, and on OK they clear the stored onboarding state or the stored
 * tap-target state; the onboarding reset also relaunches the app and finishes the current host.
 */
package de.velneto.triptracker.ui.main.more

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.findNavController
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import de.velneto.speedo.android.MainActivity
import de.velneto.triptracker.R
import de.velneto.triptracker.databinding.FragmentDebugSettingsBinding
import de.velneto.triptracker.ui.common.BaseFragment
import de.velneto.triptracker.ui.common.TapTargetSettings
import de.velneto.triptracker.ui.onboarding.OnboardingSettings
import de.velneto.triptracker.util.DialogUtil

class DebugSettingsFragment : BaseFragment<FragmentDebugSettingsBinding>() {

    /**
     * The binding is stored in the base class field before its root is returned, so the root is
     * never null here.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentDebugSettingsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    class PrefsFragment : PreferenceFragmentCompat() {

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            // Entries are found by keys read from string resources, so each key must match the one
            // declared in the preference XML. If a key does not match, findPreference returns null
            // and the ?. below leaves that entry without a handler, with no error.
            val context = requireContext()

            // Preferences
            addPreferencesFromResource(R.xml.preferences_debug)

            // Handle preferences not bound to the settings repository
            // Show sensors
            val sensorsPreference = findPreference<Preference>(context.getString(R.string.debug_sensors_key))
            // Navigation uses the NavController found from this fragment's view. If the view is
            // already gone, the ?. chain skips navigation. Returning true marks the click as
            // handled.
            sensorsPreference?.onPreferenceClickListener = object : Preference.OnPreferenceClickListener {
                override fun onPreferenceClick(preference: Preference): Boolean {
                    view?.findNavController()?.navigate(DebugSettingsFragmentDirections.showSensors())
                    return true
                }
            }
            // Reset onboarding
            val resetOnboardingPreference = findPreference<Preference>(context.getString(R.string.debug_reset_onboarding_key))
            resetOnboardingPreference?.onPreferenceClickListener = object : Preference.OnPreferenceClickListener {
                override fun onPreferenceClick(preference: Preference): Boolean {
                    resetOnboarding()
                    return true
                }
            }
            // Reset tap targets
            val resetTapTargetsPreference = findPreference<Preference>(context.getString(R.string.debug_reset_tap_targets_key))
            resetTapTargetsPreference?.onPreferenceClickListener = object : Preference.OnPreferenceClickListener {
                override fun onPreferenceClick(preference: Preference): Boolean {
                    resetTapTargets()
                    return true
                }
            }
        }

        /**
         * Ask the user if the onboarding should be reset. If the user confirms, reset the status and
         * restart the application.
         */
        private fun resetOnboarding() {
            // The dialog callback captures this context, so the settings object and the restart
            // intent use the context from when the dialog opened, not from when OK is tapped.
            val context = requireContext()
            DialogUtil.showCancelOkDialog(context, R.string.debug_reset_onboarding_title, R.string.debug_reset_onboarding_message) { action ->
                when (action) {
                    DialogUtil.DialogAction.OK -> {
                        // Reset the onboarding
                        val onboardingSettings = OnboardingSettings.getInstance(context)
                        // All three stored onboarding values are cleared together before the
                        // relaunch: both version codes go to 0 and the terms flag goes to false.
                        onboardingSettings.onboardingDoneForVersionCode = 0
                        onboardingSettings.lastLaunchedVersionCode = 0
                        onboardingSettings.isTermsAndConditionsAccepted = false

                        // Restart the app
                        val intent = Intent.makeMainActivity(ComponentName(context.applicationContext, MainActivity::class.java))
                        // Both steps go through activity, which is null once the fragment is
                        // detached; in that case no restart happens. The finish step runs only
                        // when the host is the tracker's MainActivity, because the as? cast gives
                        // null for any other host.
                        activity?.startActivity(intent)
                        (activity as? de.velneto.triptracker.ui.main.MainActivity)?.stopServiceAndFinish()
                    }
                    DialogUtil.DialogAction.CANCEL -> { /* Nothing to do */ }
                }
            }
        }

        /**
         * Ask the user if the tap targets should be reset. If the user confirms, reset the status.
         * No restart of the application is necessary.
         */
        private fun resetTapTargets() {
            val context = requireContext()
            DialogUtil.showCancelOkDialog(context, R.string.debug_reset_tap_targets_title, R.string.debug_reset_tap_targets_message) { action ->
                when (action) {
                    // The only effect is TapTargetSettings.reset(). This path starts no intent and
                    // leaves the host activity running.
                    DialogUtil.DialogAction.OK -> {
                        // Reset the tap target
                        TapTargetSettings.getInstance(context).reset()
                    }
                    DialogUtil.DialogAction.CANCEL -> { /* Nothing to do */ }
                }
            }
        }
    }

}
