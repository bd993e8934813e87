/*
 * Shows the settings screen and keeps its preference entries in step with the stored values and
 * the device state. The outer fragment only inflates its layout binding, while the nested
 * PrefsFragment loads the preference XML and sets a summary on each known list preference, both at
 * load time and on every change. Each time it resumes, it rebuilds the battery optimization entry.
 * The summary shows whether optimization is on, and a click leads to the system settings, after an
 * explaining dialog when optimization is on. If the system screen cannot be opened, a dialog is
 * shown instead.
 */
package de.velneto.triptracker.ui.main.more

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

import de.velneto.triptracker.R
import de.velneto.triptracker.databinding.FragmentSettingsBinding
import de.velneto.triptracker.ui.common.BaseFragment

/**
 * Settings screen
 */
class SettingsFragment : BaseFragment<FragmentSettingsBinding>() {

    /**
     * The layout is inflated with attachToRoot false because the fragment manager attaches the
     * returned view itself; the binding is stored in the base class before its root is returned.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.binding = FragmentSettingsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * A nested class and not an inner one, so it holds no reference to the outer fragment and
     * keeps the no-argument constructor the framework needs to recreate it.
     */
    class PrefsFragment : PreferenceFragmentCompat() {

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            // Load the preferences from an XML resource
            addPreferencesFromResource(R.xml.preferences)

            // Change summary of list preferences
            val listPreferenceKeys = listOf(
                    R.string.settings_display_orientation_key,
                    R.string.settings_share_map_type_key,
                    R.string.settings_display_theme_key,
                    R.string.settings_units_distance_speed_key,
                    R.string.settings_coordinate_format_key
            ).map { getString(it) }

            // A key whose preference is missing, or is not a ListPreference, is skipped without
            // error.
            for (listPreferenceKey in listPreferenceKeys) {
                val listPreference = findPreference<Preference>(listPreferenceKey)
                if (listPreference is ListPreference) {
                    // The initial summary is the label of the stored value; it is null when the
                    // stored value matches no entry.
                    listPreference.summary = listPreference.entry
                    // The listener runs before the new value is saved, so the label is looked up
                    // from newValue itself; e.g. if newValue equals the third item of entryValues,
                    // index is 2 and the summary becomes entries[2].
                    listPreference.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
                        if (newValue != null) {
                            // A value not found in entryValues gives -1, and the old summary is
                            // left unchanged.
                            val index = listPreference.entryValues.indexOf(newValue)
                            if (index >= 0) {
                                listPreference.summary = listPreference.entries[index]
                            }
                        }
                        // Returning true lets the new value be persisted; false would reject it.
                        true
                    }
                }
            }
        }

        override fun onResume() {
            super.onResume()
            // This runs on every resume so that a change made in the system battery screen shows
            // up when the user returns.
            updateBatteryOptimization()
        }

        private fun updateBatteryOptimization() {
            val batteryOptimizationPreference = findPreference<Preference>(getString(R.string.settings_battery_optimization_key))
            // The per-app battery optimization query and its settings action exist only from
            // Android M onward.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                // The listener is replaced on each resume, so only one is ever attached.
                batteryOptimizationPreference?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                    activity?.apply {
                        // The state is read again at click time, not taken from the summary set at
                        // resume.
                        if (batteryOptimizationEnabled()) {
                            AlertDialog.Builder(this)
                                    .setTitle(R.string.settings_battery_optimization_dialog_title)
                                    .setMessage(R.string.settings_battery_optimization_dialog_message)
                                    .setCancelable(true)
                                    .setPositiveButton(android.R.string.ok) { _, _ ->
                                        startBatteryOptimizationSettings()
                                    }
                                    .show()
                        } else {
                            startBatteryOptimizationSettings()
                        }
                    }
                    true
                }
                if (batteryOptimizationEnabled()) {
                    batteryOptimizationPreference?.setSummary(getString(R.string.settings_battery_optimization_enabled))
                } else {
                    batteryOptimizationPreference?.setSummary(getString(R.string.settings_battery_optimization_disabled))
                }

            } else {
                // Disable the setting for devices before Android Marshmallow
                batteryOptimizationPreference?.isEnabled = false
            }
        }

        private fun startBatteryOptimizationSettings() {
            activity?.apply {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val intent = Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
                    // startActivity throws when no activity handles the intent; any exception
                    // leads to the explaining dialog instead of a crash.
                    try {
                        startActivity(intent)
                    } catch (e: Exception) {
                        // Fallback to dialog if the settings screen is not available
                        AlertDialog.Builder(this)
                                .setTitle(R.string.settings_battery_optimization_dialog_title)
                                .setMessage(R.string.settings_battery_optimization_dialog_message_not_available)
                                .setPositiveButton(android.R.string.ok, null)
                                .show()
                    }
                }
            }
        }

        /**
         * Returns false when the fragment has no activity. Before M it returns true, since no
         * per-app exemption exists there. From M it returns true unless the app is exempted, and
         * false if no PowerManager is available.
         */
        private fun batteryOptimizationEnabled(): Boolean {
            var enabled = false
            val activity = activity
            if (activity != null) {
                enabled = true
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val powerManager = activity.getSystemService(Context.POWER_SERVICE) as? PowerManager
                    enabled = powerManager != null && !powerManager.isIgnoringBatteryOptimizations(activity.packageName)
                }
            }
            return enabled
        }

    }
}
