/*
 * Hosts a pager with a track list page and a calendar page, binds the activity-wide
 * TracksViewModel into data binding, and exposes the menu and button callbacks for recording,
 * importing, syncing and search. When it is reached through the map-selection destination, the
 * pager has only the list page and the tabs are hidden. In landscape inside MainActivity,
 * onCreateView moves the tabs into the activity toolbar and onDestroyView removes them again. A
 * single-track import runs from the file picker to onActivityResult, then to loadTrack with a
 * progress dialog, then to a background save that opens the details screen on the UI thread.
 */
package de.velneto.triptracker.ui.main.tracks

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.UiThread
import androidx.annotation.WorkerThread
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import de.velneto.triptracker.R
import de.velneto.triptracker.TripTrackerApplication
import de.velneto.triptracker.databinding.FragmentTracksBinding
import de.velneto.triptracker.db.model.Track
import de.velneto.triptracker.repository.SettingsRepository
import de.velneto.triptracker.service.importer.TracksImporterService
import de.velneto.triptracker.service.importer.TracksImporterUtil
import de.velneto.triptracker.ui.common.BaseFragment
import de.velneto.triptracker.ui.main.MainActivity
import de.velneto.triptracker.ui.main.map.MapTrackSelectionViewModel
import de.velneto.triptracker.ui.sync.drive.GoogleDriveSyncActivity
import de.velneto.triptracker.ui.sync.dropbox.DropboxSyncActivity
import de.velneto.triptracker.util.DialogUtil
import java.util.logging.Logger
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Fragment that displays the recorded tracks of the user.
 *
 * @see TracksViewModel
 * @see TracksListFragment
 * @see TracksCalendarFragment
 */
class TracksFragment : BaseFragment<FragmentTracksBinding>() {

    /**
     * Obtained from the activity, so this fragment and its child pages can share one instance; it
     * stays null until onCreateView runs.
     */
    internal var model: TracksViewModel? = null

    /**
     * Also obtained from the activity and set in onCreateView.
     */
    internal var mapTrackSelectionViewModel: MapTrackSelectionViewModel? = null

    // Selecting a track for the map?
    private var selectTrackForMap = false

    /**
     * Each page is created once along with this fragment, and the adapter returns these same
     * instances rather than building new ones.
     */
    private val tracksListFragment = TracksListFragment()

    private val tracksCalendarFragment = TracksCalendarFragment()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Observing recordingTrackActive invalidates the options menu, so onPrepareOptionsMenu
        // runs again and the start and stop items swap whenever recording begins or ends.
        model = TracksViewModel.getModel(requireActivity()).apply {
            recordingTrackActive.observe(viewLifecycleOwner, Observer {
                activity?.invalidateOptionsMenu()
            })
        }
        mapTrackSelectionViewModel = MapTrackSelectionViewModel.getModel(requireActivity())
        // This is true only when the current navigation destination is tracksFragmentForMap. It
        // must be set before the adapter is attached, because getCount reads it.
        selectTrackForMap = findNavController().currentDestination?.id == R.id.tracksFragmentForMap

        binding = FragmentTracksBinding.inflate(inflater, container, false).apply {
            fragment = this@TracksFragment
            model = this@TracksFragment.model

            tabs.setupWithViewPager(viewpager)
            viewpager.adapter = MyPagerAdapter(childFragmentManager)
            viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                override fun onPageScrollStateChanged(state: Int) {}
                // Selecting page 1 (TAB_CALENDAR) sets showCalendarSummary to true, and selecting
                // page 0 sets it to false.
                override fun onPageSelected(position: Int) {
                    this@TracksFragment.model?.showCalendarSummary?.apply {
                        value = position == TAB_CALENDAR
                    }
                }
            })

            if (selectTrackForMap) {
                tabs.visibility = View.GONE
            } else {
                val mainActivity = activity as? MainActivity
                // A View can only have one parent, and addView throws if it still has one. That is
                // why the tabs are removed from their layout parent first.
                if (mainActivity != null && mainActivity.isLandscape) {
                    val toolbar = mainActivity.toolbar
                    if (toolbar != null) {
                        // Move tabs to the toolbar in landscape mode
                        (tabs.parent as? ViewGroup)?.removeView(tabs)
                        toolbar.addView(tabs)
                    }
                }
            }

            // Only show if debugging is enabled
            tracksSynchronizeWithDropbox.visibility = if (SettingsRepository.get().isEnableDebugging) View.VISIBLE else View.GONE

            // Applies the bound values immediately, so the view is filled in before it is
            // returned.
            executePendingBindings()
        }
        setHasOptionsMenu(true)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Takes back the landscape move. If the tabs were never moved, they are not a child of the
        // toolbar and the removal changes nothing.
        binding?.tabs?.let { tabs: TabLayout ->
            // For landscape mode where we put the tabs into the toolbar
            (activity as? MainActivity)?.toolbar?.removeView(tabs)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.tracks, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // A missing model or an unset value counts as not recording.
        val recordingTrackActive = model?.recordingTrackActive?.value == true
        menu.findItem(R.id.tracks_start_recording)?.isVisible = !recordingTrackActive
        menu.findItem(R.id.tracks_stop_recording)?.isVisible = recordingTrackActive
        // Uses the same debugging flag that controls the Dropbox button in the layout.
        menu.findItem(R.id.tracks_synchronize_with_dropbox)?.isVisible = SettingsRepository.get().isEnableDebugging
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.tracks_import -> { onImportTrackClicked(); true }
            R.id.tracks_restore_backup -> { onRestoreBackupClicked(); true }
            R.id.tracks_search -> { showSearchDialog(); true }
            R.id.tracks_start_recording -> { onStartRecordingClicked(); true }
            R.id.tracks_stop_recording -> { onStopRecordingClicked(); true }
            R.id.tracks_synchronize_with_dropbox -> { onSynchronizeWithDropboxClicked(); true }
            R.id.tracks_synchronize_with_google_drive -> { onSynchronizeWithGoogleDriveClicked(); true }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results that the importer does not claim go on to the superclass.
        if (TracksImporterUtil.canHandleActivityResult(requestCode, resultCode, data)) {
            // For the multi-track import action, the picked Uri is handed to the import service; a
            // null Uri is ignored.
            if (TracksImporterUtil.isImportTracksAction(requestCode)) {
                data?.data?.let { uri: Uri ->
                    TracksImporterService.startService(requireContext(), uri)
                }
            } else if (TracksImporterUtil.isImportSingleTrackAction(requestCode)) {
                loadTrack(data?.data)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Does nothing when the fragment has no context or the Uri is null.
     */
    private fun loadTrack(uri: Uri?) {
        context?.let { context: Context ->
            if (uri != null) {
                // Show a progress dialog (that we can dismiss when it has finished)
                val progressDialog: Dialog = DialogUtil.showProgressDialog(context, R.string.tracks_track_import_title, 0)
                TracksImporterUtil.loadTrack(context, uri) { track: Track?, reason: Int ->
                    progressDialog.dismiss()
                    // A track whose length is zero metres is reported as a failed import, just
                    // like a null track.
                    if (track == null || track.lengthInMeters == 0) {
                        DialogUtil.showOkDialog(context, R.string.tracks_track_import_failed_title, R.string.tracks_track_import_failed_message)
                    } else {
                        // The save runs off the UI thread in GlobalScope, which is not tied to
                        // this fragment's lifecycle. For that reason, saveTrackAndShowDetails
                        // checks the activity and the view again before touching the UI.
                        GlobalScope.launch { saveTrackAndShowDetails(track) }
                    }
                }
            }
        }
    }

    @WorkerThread
    private fun saveTrackAndShowDetails(track: Track) {
        // If the fragment has already lost its activity, the track is not saved at all.
        activity?.let { activity: FragmentActivity ->
            val tripTrackerDatabase = TripTrackerApplication.instance.tripTrackerDatabase
            // The track's own created value is passed as the second argument. A null result leads
            // to the failure dialog.
            val importedTrack: Track? = tripTrackerDatabase.importTrack(track, track.created)
            activity.runOnUiThread(object : Runnable {
                override fun run() {
                    // This runs later on the UI thread, so it returns early if the activity is
                    // gone. Navigation only happens while the fragment is still added and still
                    // has its view.
                    if (activity.isDestroyed) return
                    if (importedTrack != null) {
                        if (isAdded && view != null) {
                            findNavController().navigate(TracksFragmentDirections.showTrackDetails(importedTrack))
                        }
                    } else {
                        DialogUtil.showOkDialog(activity, R.string.tracks_track_import_failed_title, R.string.tracks_track_import_failed_message)
                    }
                }
            })
        }
    }

    @UiThread
    fun setMergeMode(mergeMode: Boolean) {
        // Merge mode hides the tabs and the footer and disables swiping, so the pager stays on its
        // current page.
        if (mergeMode) {
            binding?.tabs?.visibility = View.GONE
            binding?.footer?.visibility = View.GONE
            binding?.viewpager?.isSwipeDisabled = true
        } else {
            binding?.tabs?.visibility = View.VISIBLE
            binding?.footer?.visibility = View.VISIBLE
            binding?.viewpager?.isSwipeDisabled = false
        }
    }

    // UI Callbacks

    fun onClearFilterClicked() {
        model?.clearSearchFilter()
    }

    /**
     * Start recording a new track.
     */
    fun onStartRecordingClicked() {
        TripTrackerApplication.instance.trackRecorder.startRecording()
    }

    /**
     * Stop recording the active track.
     */
    fun onStopRecordingClicked() {
        TripTrackerApplication.instance.trackRecorder.stopRecording()
    }

    fun onSynchronizeWithDropboxClicked() {
        startActivity(Intent(requireContext(), DropboxSyncActivity::class.java))
    }

    fun onSynchronizeWithGoogleDriveClicked() {
        startActivity(Intent(requireContext(), GoogleDriveSyncActivity::class.java))
    }

    fun onRestoreBackupClicked() {
        TracksImporterUtil.selectZipFile(this)
    }

    fun onImportTrackClicked() {
        TracksImporterUtil.selectFile(this)
    }

    private fun showSearchDialog() {
        val searchDialogFragment = TracksSearchDialogFragment()
        searchDialogFragment.show(childFragmentManager, "TracksSearchDialogFronagment")
    }

    /**
     * Serves the two fields above rather than creating fragments on demand, and reads
     * selectTrackForMap from the outer fragment.
     */
    inner class MyPagerAdapter internal constructor(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {

        override fun getItem(position: Int): Fragment {
            // Any position other than 0 gives the calendar page. With a count of 1 in
            // map-selection mode, only position 0 is ever requested.
            return if (position == TAB_LIST) {
                tracksListFragment
            } else {
                tracksCalendarFragment
            }
        }

        override fun getCount(): Int {
            return (if (selectTrackForMap) 1 else 2)
        }

        override fun getPageTitle(position: Int): CharSequence {
            // requireContext throws if the fragment is detached when a title is requested.
            return requireContext().getString(if (position == TAB_LIST) R.string.tracks_tab_list else R.string.tracks_tab_calendar)
        }
    }

    companion object {
        /**
         * These values match the pager positions used by the adapter and by the page-change
         * listener.
         */
        private const val TAB_LIST = 0
        private const val TAB_CALENDAR = 1
        private val LOGGER = Logger.getLogger("TracksFragment")
    }
}
