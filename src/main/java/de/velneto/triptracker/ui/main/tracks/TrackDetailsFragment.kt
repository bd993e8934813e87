/*
 * Shows the details of one track, passed as a navigation argument, in three tabs (overview, map,
 * pace) that share a TrackDetailsViewModel obtained per track id. onCreateView reads the argument
 * and gets the model. If the model holds another track, it clears the model and starts a
 * background load that analyzes the track and posts altitude, chart, map and pace values for the
 * child pages. The options menu follows the model's recording flag and offers delete, edit,
 * sharing in several formats, recording control and a debug-only split. In landscape the tab strip
 * moves into the activity toolbar, and onDestroyView takes it out again.
 */
package de.velneto.triptracker.ui.main.tracks

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.navigation.findNavController
import com.google.android.material.snackbar.Snackbar
import de.velneto.triptracker.R
import de.velneto.triptracker.TripTrackerApplication
import de.velneto.triptracker.databinding.FragmentTrackDetailsBinding
import de.velneto.triptracker.db.model.Track
import de.velneto.triptracker.repository.SettingsRepository
import de.velneto.triptracker.serializer.TrackSerializerType
import de.velneto.triptracker.ui.common.BaseFragment
import de.velneto.triptracker.ui.common.TapTargetSettings
import de.velneto.triptracker.ui.main.MainActivity
import de.velneto.triptracker.ui.map.MapContent
import de.velneto.triptracker.util.DialogUtil
import de.velneto.triptracker.util.Formatter
import de.velneto.triptracker.util.TrackAnalyzer
import de.velneto.triptracker.util.TrackPaceUtil
import de.velneto.triptracker.util.TrackShareUtil
import java.util.logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt

class TrackDetailsFragment :
    BaseFragment<FragmentTrackDetailsBinding>() {

    /**
     * Set only from the fragment arguments; without arguments the first read in onCreateView
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var track: Track
    /**
     * Assigned in onCreateView and read by the menu callbacks and the background load, all of
     * which tolerate null.
     */
    internal var model: TrackDetailsViewModel? = null

    /**
     * The pages are created once per fragment instance, so the pager adapter hands out these same
     * instances rather than new ones.
     */
    private val trackDetailsOverviewFragment =
        TrackDetailsOverviewFragment()
    private val trackDetailsMapFragment = TrackDetailsMapFragment()
    private val trackDetailsPaceFragment = TrackDetailsPaceFragment()

    companion object {
        private val LOGGER = Logger.getLogger("TrackDetailsFragment")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        arguments?.let {
            val args = TrackDetailsFragmentArgs.fromBundle(it)
            track = args.track
        }

        // The observer is bound to viewLifecycleOwner, so it stops with the view; each change
        // invalidates the menu so onPrepareOptionsMenu can swap the continue and stop items.
        model = TrackDetailsViewModel.getModel(this, track.id).also {
            it.recordingTrackActive.observe(viewLifecycleOwner) {
                activity?.invalidateOptionsMenu()
            }
        }

        val binding = FragmentTrackDetailsBinding.inflate(inflater, container, false)

        // The tab titles come from MyPagerAdapter.getPageTitle once the adapter below is attached.
        binding.tabs.setupWithViewPager(binding.viewpager)
        // childFragmentManager is used because the pages are nested inside this fragment.
        binding.viewpager.adapter = MyPagerAdapter(childFragmentManager)

        this.binding = binding
        setHasOptionsMenu(true)

        // A model that already holds this track keeps its loaded values, so returning to the same
        // track skips the reload; otherwise the previous track's values are cleared and loading is
        // set so the pages don't show stale data.
        if (model?.track?.value?.id != track.id) {
            model?.apply {
                altitudeGainInMeters.value = 0
                altitudeSpeedLineData.value = null
                mapContent.value = null
                loading.value = true
            }
            // Applies the reset values to the layout at once, before the asynchronous load posts
            // new ones.
            this.binding?.executePendingBindings()

            // load details of track
            loadTrackDetails(track)
        }

        // in landscape the tabs are moved into the toolbar
        val activity = activity as? MainActivity
        // A view can have only one parent, so the tabs are detached from the layout before being
        // added to the toolbar.
        if (activity != null && activity.isLandscape) {
            activity.toolbar?.also { toolbar ->
                this.binding?.tabs?.also { tabs ->
                    (tabs.parent as? ViewGroup)?.removeView(tabs)
                    toolbar.addView(tabs)
                }
            }
        }

        return this.binding?.root
    }

    /**
     * Takes the tabs out of the shared toolbar so they don't stay there after this screen is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding?.tabs?.also { tabs ->
            (activity as? MainActivity)?.toolbar?.removeView(tabs)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.track_details, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // A null value counts as not recording, so before the first observation only the continue
        // item is visible.
        val recordingTrackActive = model?.recordingTrackActive?.value == true
        menu.findItem(R.id.track_continue_recording)?.isVisible = !recordingTrackActive
        menu.findItem(R.id.track_stop_recording)?.isVisible = recordingTrackActive

        menu.findItem(R.id.track_split)?.apply {
            // Splitting needs both the debugging setting and a position selected on the chart.
            isVisible = SettingsRepository.get().isEnableDebugging
                    && model?.selectedTrackOffsetOnChart != null
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.track_continue_recording -> continueRecording(track)
            R.id.track_delete -> deleteTrack(track)
            R.id.track_edit -> view?.findNavController()?.navigate(
                TrackDetailsFragmentDirections.editTrack(
                    track
                )
            )
            R.id.track_share_image -> shareTrack(track, TrackSerializerType.JPG)
            R.id.track_share_gpx -> shareTrack(track, TrackSerializerType.GPX)
            R.id.track_share_html -> shareTrack(track, TrackSerializerType.HTML)
            R.id.track_share_kml -> shareTrack(track, TrackSerializerType.KMZ)
            R.id.track_share_video -> shareTrack(track, TrackSerializerType.MP4)
            R.id.track_share_w2 -> shareTrack(track, TrackSerializerType.WADL2)
            // Runs off the main thread; with no selected offset nothing happens. After the split
            // the screen goes back, and that step is posted to the UI thread because the coroutine
            // runs elsewhere.
            R.id.track_split -> GlobalScope.launch {
                model?.selectedTrackOffsetOnChart?.also {
                    TripTrackerApplication.getInstance().tripTrackerDatabase
                        .splitTrackWithId(track.id, it)
                    activity?.runOnUiThread { popBackStack() }
                }
            }
            R.id.track_stop_recording -> stopRecording()
            else -> return super.onOptionsItemSelected(item)
        }
        // Every item handled above consumes the event.
        return true
    }

    private fun deleteTrack(track: Track) {
        val context = requireContext()
        val name = track.name
        // A null or empty name falls back to the generic confirmation text.
        val message = if (name != null && name.isNotEmpty())
        {
            context.getString(R.string.track_delete_message_with_name, name)
        }
        else
        {
            context.getString(R.string.track_delete_message)
        }
        DialogUtil.showCancelOkDialog(
            context,
            context.getString(R.string.track_delete_title),
            message
        ) { action ->
            if (action == DialogUtil.DialogAction.OK) {
                // Any dialog action other than OK leaves the track untouched.
                deleteTrackAndShowSnackbar(track)
            }
        }
    }

    private fun deleteTrackAndShowSnackbar(track: Track) {
        // The back navigation happens in the recorder's callback, but the snackbar is shown right
        // away without waiting for it.
        TripTrackerApplication.getInstance().trackRecorder.deleteTrack(track, {
            popBackStack()
        })
        binding?.root?.also {
            Snackbar.make(it, R.string.track_deleted, Snackbar.LENGTH_LONG).show()
        }
    }

    private fun stopRecording() {
        // The completion callback is ignored; the menu update relies on the recordingTrackActive
        // observer registered in onCreateView.
        TripTrackerApplication.getInstance().trackRecorder.stopRecording { }
    }

    private fun continueRecording(track: Track) {
        // As with stopRecording, the callback is empty and the menu state follows the observer.
        TripTrackerApplication.getInstance().trackRecorder.continueRecording(track, { })
    }

    private fun shareTrack(track: Track, serializerType: TrackSerializerType) {
        // Only the id is passed, so the export works from stored data rather than this fragment's
        // copy of the track.
        TrackShareUtil().exportAndShareTrack(requireActivity(), track.id, serializerType)
    }

    private fun loadTrackDetails(track: Track) {
        // The context is taken before launching because requireContext would throw if the fragment
        // were detached when the coroutine runs.
        val context = requireContext()
        GlobalScope.launch(Dispatchers.IO) {
            // If no track is found for the id, nothing is posted and loading stays true.
            TripTrackerApplication.getInstance().tripTrackerDatabase.loadTrack(
                track.id
            )?.also {
                val trackAnalyzer =
                    TrackAnalyzer(context, Formatter.get())
                trackAnalyzer.analyze(it)

                model?.apply {
                    // postValue is required because this runs on the IO dispatcher, not the main
                    // thread.
                    altitudeGainInMeters.postValue(trackAnalyzer.altitudeGainInMeters)
                    altitudeSpeedLineData.postValue(trackAnalyzer.altitudeSpeedLineData)
                    loading.postValue(false)
                }

                // The map prefers the track filtered for the map, then the generally filtered
                // track, then the raw loaded one.
                val trackToVisualize: Track = trackAnalyzer.filteredTrackForMap
                    ?: trackAnalyzer.filteredTrack
                    ?: it
                val mapContent = MapContent.Builder(context).addTrack(trackToVisualize).build()
                model?.mapContent?.postValue(mapContent)

                // Pace uses the filtered track when there is one, with the section length taken
                // from the Formatter settings.
                val trackPaceUtil = TrackPaceUtil(
                    trackAnalyzer.filteredTrack ?: it,
                    Formatter.get().paceSectionLengthInMeters(),
                    true
                )
                val pace = trackPaceUtil.calculatePace()
                model?.pace?.postValue(pace)
            }
        }
    }

    inner class MyPagerAdapter(fragmentManager: FragmentManager) :
        FragmentStatePagerAdapter(fragmentManager) {
        /**
         * Position 0 is the overview, 1 the map and 2 the pace page; any other position also falls
         * back to the overview.
         */
        override fun getItem(position: Int): Fragment = when (position) {
            1 -> trackDetailsMapFragment
            2 -> trackDetailsPaceFragment
            else -> trackDetailsOverviewFragment
        }

        /**
         * Must match the three positions handled in getItem and getPageTitle.
         */
        override fun getCount(): Int {
            return 3
        }

        /**
         * Titles use the same position mapping as getItem, so tab labels line up with their pages.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            with(requireContext()) {
                return when (position) {
                    1 -> getString(R.string.track_details_tab_map)
                    2 -> getString(R.string.track_details_tab_pace)
                    else -> getString(R.string.track_details_tab_overview)
                }
            }
        }
    }

    /**
     * Shows the share and activity-type prompts only once per install of the settings. It returns
     * false when they were already shown or there is no activity. The flag is stored before the
     * prompts are added, so a later call never queues them again, and the result of the base class
     * decides the return value.
     */
    override fun initTapTargets(): Boolean {
        activity?.also {
            if(TapTargetSettings.getInstance(it).isTapTargetTrackDetailsDisplayed())
            {
                return false
            }

            TapTargetSettings.getInstance(it).setTapTargetTrackDetailsDisplayed(true)

            addTapTargetPrompt(MaterialTapTargetPrompt.Builder(it)
                .setTarget(R.id.track_share)
                .setIcon(R.drawable.ic_share_secondary_24dp)
                .setPrimaryText(R.string.tap_track_details_share_primary_text)
                .setSecondaryText(R.string.tap_track_details_share_secondary_text))

            addTapTargetPrompt(MaterialTapTargetPrompt.Builder(it)
                .setTarget(R.id.chip_activity_type)
                .setPrimaryText(R.string.tap_track_details_type_primary_text)
                .setSecondaryText(R.string.tap_track_details_type_secondary_text))
        } ?: return false

        return super.initTapTargets()
    }
}
