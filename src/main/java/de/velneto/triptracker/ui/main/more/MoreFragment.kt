/*
 * Builds the More screen. The outer fragment inflates its binding. The nested preference fragment
 * loads R.xml.more and links every entry to a navigation action, an activity launch or a
 * file-selection helper. The debug and Dropbox entries are shown or hidden by the settings
 * repository's debugging flag: first from its current value, then kept up to date by a LiveData
 * observer. The backup and restore entries call the exporter and importer selectZipFile helpers.
 * Results that the helpers' canHandleActivityResult accepts arrive in onActivityResult, which
 * starts the matching service with the returned Uri.
 */
package de.velneto.triptracker.ui.main.more

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import de.velneto.triptracker.R
import de.velneto.triptracker.databinding.FragmentMoreBinding
import de.velneto.triptracker.repository.SettingsRepository
import de.velneto.triptracker.service.exporter.TracksExporterService
import de.velneto.triptracker.service.exporter.TracksExporterUtil
import de.velneto.triptracker.service.importer.TracksImporterService
import de.velneto.triptracker.service.importer.TracksImporterUtil
import de.velneto.triptracker.ui.common.BaseFragment
import de.velneto.triptracker.ui.sync.drive.GoogleDriveSyncActivity
import de.velneto.triptracker.ui.sync.dropbox.DropboxSyncActivity

class MoreFragment : BaseFragment<FragmentMoreBinding>() {

    /**
     * The binding is assigned to the base class field first, so the returned root cannot be null.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentMoreBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Main settings fragment.
     */
    class PrefsFragment : PreferenceFragmentCompat() {

        /**
         * Handlers are attached each time the preferences are created, and each entry is looked up
         * by a string-resource key. If a key is missing from R.xml.more, findPreference returns
         * null and the ?. leaves that entry without a handler, with no error.
         */
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            val context = requireContext()
            // Preferences
            addPreferencesFromResource(R.xml.more)

            // Handle preferences not bound to the settings repository
            // Debug settings only when enabled in debug settings of application
            val debugVisibilityPreference = findPreference<Preference>(context.getString(R.string.more_debug_key))
            // Visibility is first set from the current flag, so both entries are correct before
            // the observer below delivers a value. The Dropbox entry shares the debugging flag.
            // For example, with the flag false, both the debug and the Dropbox entries are hidden.
            debugVisibilityPreference?.isVisible = SettingsRepository.get().isEnableDebugging
            val dropboxVisibilityPreference = findPreference<Preference>(context.getString(R.string.more_synchronize_with_dropbox_key))
            dropboxVisibilityPreference?.isVisible = SettingsRepository.get().isEnableDebugging
            // Observe changes to debug preference
            SettingsRepository.get().enableDebugging.observe(this, object : Observer<Boolean> {
                // Each emitted value is applied to both entries again, and the entries are looked
                // up by key each time. The observer uses this fragment as lifecycle owner, so
                // LiveData delivers values only while the fragment is at least started and removes
                // the observer when the fragment is destroyed. The value must be non-null, because
                // !! throws on null.
                override fun onChanged(debuggingEnabled: Boolean?) {
                    val debugSettingsPreference = findPreference<Preference>(context.getString(R.string.more_debug_key))
                    debugSettingsPreference?.isVisible = debuggingEnabled!!
                    val dropboxPreference = findPreference<Preference>(context.getString(R.string.more_synchronize_with_dropbox_key))
                    dropboxPreference?.isVisible = debuggingEnabled!!
                }
            })
            // Settings
            val settingsPreference = findPreference<Preference>(context.getString(R.string.more_settings_key))
            // Navigation actions come from MoreFragmentDirections and run on the NavController
            // found from this fragment's view. Returning true marks the click as handled.
            settingsPreference?.onPreferenceClickListener = object : Preference.OnPreferenceClickListener {
                override fun onPreferenceClick(preference: Preference): Boolean {
                    view?.findNavController()?.navigate(MoreFragmentDirections.showSettings())
                    return true
                }
            }
            // Licenses
            val licensePreference = findPreference<Preference>(context.getString(R.string.more_licenses_key))
            licensePreference?.onPreferenceClickListener = object : Preference.OnPreferenceClickListener {
                override fun onPreferenceClick(preference: Preference): Boolean {
                    view?.findNavController()?.navigate(MoreFragmentDirections.showLicenses())
                    return true
                }
            }
            // Privacy
            val privacyPreference = findPreference<Preference>(context.getString(R.string.more_privacy_key))
            privacyPreference?.onPreferenceClickListener = object : Preference.OnPreferenceClickListener {
                override fun onPreferenceClick(preference: Preference): Boolean {
                    view?.findNavController()?.navigate(MoreFragmentDirections.showPrivacy())
                    return true
                }
            }
            // About
            val aboutPreference = findPreference<Preference>(context.getString(R.string.more_about_key))
            aboutPreference?.onPreferenceClickListener = object : Preference.OnPreferenceClickListener {
                override fun onPreferenceClick(preference: Preference): Boolean {
                    view?.findNavController()?.navigate(MoreFragmentDirections.showAbout())
                    return true
                }
            }
            // Compass
            val compassPreference = findPreference<Preference>(context.getString(R.string.more_compass_key))
            compassPreference?.onPreferenceClickListener = object : Preference.OnPreferenceClickListener {
                override fun onPreferenceClick(preference: Preference): Boolean {
                    view?.findNavController()?.navigate(MoreFragmentDirections.showCompass())
                    return true
                }
            }
            // Speed / Altitude
            val speedAltitudePreference = findPreference<Preference>(context.getString(R.string.more_speed_altitude_key))
            // Every navigation handler follows the same rule: if the view is already null, the ?.
            // chain drops the click without navigating.
            speedAltitudePreference?.onPreferenceClickListener = object : Preference.OnPreferenceClickListener {
                override fun onPreferenceClick(preference: Preference): Boolean {
                    view?.findNavController()?.navigate(MoreFragmentDirections.showSpeedAltitudeProfile())
                    return true
                }
            }
            // Create backup
            val createBackupPreference = findPreference<Preference>(context.getString(R.string.more_create_backup_key))
            // this@PrefsFragment passes the preference fragment itself rather than the anonymous
            // listener. The result that TracksExporterUtil accepts is picked up in
            // onActivityResult below.
            createBackupPreference?.onPreferenceClickListener = object : Preference.OnPreferenceClickListener {
                override fun onPreferenceClick(preference: Preference): Boolean {
                    TracksExporterUtil.selectZipFile(this@PrefsFragment)
                    return true
                }
            }
            // Restore backup
            val restoreBackupPreference = findPreference<Preference>(context.getString(R.string.more_restore_backup_key))
            // Restore uses the importer helper in the same way as backup uses the exporter. The
            // two results are told apart only by their canHandleActivityResult checks in
            // onActivityResult.
            restoreBackupPreference?.onPreferenceClickListener = object : Preference.OnPreferenceClickListener {
                override fun onPreferenceClick(preference: Preference): Boolean {
                    TracksImporterUtil.selectZipFile(this@PrefsFragment)
                    return true
                }
            }
            // Synchronize with Dropbox
            val dropboxPreference = findPreference<Preference>(context.getString(R.string.more_synchronize_with_dropbox_key))
            // The sync screens are separate activities started with explicit intents, not
            // navigation destinations. requireContext is read at click time and throws if the
            // fragment is detached by then.
            dropboxPreference?.onPreferenceClickListener = object : Preference.OnPreferenceClickListener {
                override fun onPreferenceClick(preference: Preference): Boolean {
                    val intent = Intent(requireContext(), DropboxSyncActivity::class.java)
                    startActivity(intent)
                    return true
                }
            }
            // Synchronize with Google Drive
            val googleDrivePreference = findPreference<Preference>(context.getString(R.string.more_synchronize_with_google_drive_key))
            googleDrivePreference?.onPreferenceClickListener = object : Preference.OnPreferenceClickListener {
                override fun onPreferenceClick(preference: Preference): Boolean {
                    val intent = Intent(requireContext(), GoogleDriveSyncActivity::class.java)
                    startActivity(intent)
                    return true
                }
            }
            // Debug settings
            val debugSettingsPreference = findPreference<Preference>(context.getString(R.string.more_debug_key))
            // A hidden preference receives no clicks, so this navigation can only be reached while
            // the debugging flag is on.
            debugSettingsPreference?.onPreferenceClickListener = object : Preference.OnPreferenceClickListener {
                override fun onPreferenceClick(preference: Preference): Boolean {
                    view?.findNavController()?.navigate(MoreFragmentDirections.showDebugSettings())
                    return true
                }
            }
        }

        /**
         * The importer is checked first, then the exporter; anything neither one accepts goes to
         * the superclass. If both would accept the same result, only the import runs. For example,
         * a result the importer accepts starts TracksImporterService with the returned Uri.
         */
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            if (TracksImporterUtil.canHandleActivityResult(requestCode, resultCode, data)) {
                // If an accepted result carries no Uri, the method returns early, so that result
                // is neither handled nor forwarded to super.
                val selectedFile = data?.data ?: return
                TracksImporterService.startService(requireContext(), selectedFile)
            } else if (TracksExporterUtil.canHandleActivityResult(requestCode, resultCode, data)) {
                val selectedFile = data?.data ?: return
                TracksExporterService.startService(requireContext(), selectedFile)
            } else {
                // Results that neither helper accepts reach the default fragment handling
                // unchanged.
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

}
