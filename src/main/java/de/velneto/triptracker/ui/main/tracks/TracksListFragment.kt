/*
 * Shows the tracks from the parent TracksFragment's view model in a recycler list. A tap opens the
 * track's details or, when this screen was reached as tracksFragmentForMap, hands the track back
 * to the map and pops the back stack. The options menu starts a merge mode: the adapter collects
 * tapped track ids, and confirming merges them in the database on a coroutine and opens the
 * result. Each bound row loads its tags with an AsyncTask and animates the model's recording
 * track. It remembers that row's position so a change in recording state can rebind it.
 */
package de.velneto.triptracker.ui.main.tracks

import android.graphics.drawable.AnimatedVectorDrawable
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.google.android.material.chip.Chip

import de.velneto.triptracker.R
import de.velneto.triptracker.TripTrackerApplication
import de.velneto.triptracker.databinding.FragmentTracksListBinding
import de.velneto.triptracker.databinding.TrackListItemBinding
import de.velneto.triptracker.db.model.Tag
import de.velneto.triptracker.db.model.Track
import de.velneto.triptracker.ui.common.BaseFragment
import de.velneto.triptracker.ui.common.RecyclerViewFastScroller
import de.velneto.triptracker.ui.main.MainActivity
import de.velneto.triptracker.ui.main.map.MapTrackSelectionViewModel
import de.velneto.triptracker.util.DialogUtil
import de.velneto.triptracker.util.Formatter

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.logging.Logger

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class TracksListFragment : BaseFragment<FragmentTracksListBinding>(){

    companion object {
        private val LOGGER = Logger.getLogger(TracksListFragment::class.java.simpleName)
    }

    /**
     * Taken from the parent TracksFragment in onCreateView; stays null for any other parent, and
     * then no tracks are observed.
     */
    private var model: TracksViewModel? = null
    private var mapTrackSelectionViewModel: MapTrackSelectionViewModel? = null
    /**
     * True only when the current destination is tracksFragmentForMap; onTrackSelected uses it to
     * choose between returning the track to the map and opening its details.
     */
    private var selectTrackForMap = false
    private val adapter = TracksAdapter()
    /**
     * Adapter position of the last row bound as recording, or -1 before any such row. It is not
     * reset when recording stops, so that row is refreshed on each later recording-state change.
     */
    private var recordingPosition = -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Falls back to 0 when no context is attached.
        adapter.padding = context?.resources?.getDimensionPixelOffset(R.dimen.fast_scroller_popup_padding) ?: 0
        val parent = parentFragment as? TracksFragment
        model = parent?.model

        // submitList diffs against the previous list with TrackDiffUtilItemCallback, so only
        // changed rows are rebound.
        model?.tracks?.observe(viewLifecycleOwner, Observer { tracks -> adapter.submitList(tracks) })
        model?.recordingTrackActive?.observe(viewLifecycleOwner, Observer {
            activity?.invalidateOptionsMenu()
            // Rebinding the remembered row makes setTrack recompute isRecording and start or stop
            // its animation.
            if (recordingPosition >= 0) adapter.notifyItemChanged(recordingPosition)
        })

        mapTrackSelectionViewModel = (parentFragment as? TracksFragment)?.mapTrackSelectionViewModel

        val destinationId = findNavController().currentDestination?.id
        selectTrackForMap = (destinationId != null
                && findNavController().currentDestination?.id == R.id.tracksFragmentForMap)
        val binding = FragmentTracksListBinding.inflate(inflater, container, false)
        binding.list.adapter = adapter
        (binding.list.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        this.binding = binding
        setHasOptionsMenu(true)
        return binding.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.tracks_list, menu)
    }

    private fun onTrackSelected(track: Track) {
        if (selectTrackForMap) {
            // Setting the shared view model's value is how the map receives the choice;
            // popBackStack then returns to it.
            mapTrackSelectionViewModel?.selectedTrack?.value = track
            findNavController().popBackStack()
        } else {
            findNavController().navigate(TracksFragmentDirections.showTrackDetails(track))
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.tracks_merge -> {
                onMergeTracksClicked()
                true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Both the parent and the adapter are switched into merge mode; the toolbar callback later
     * switches both back through the ok or cancel path.
     */
    private fun onMergeTracksClicked() {
        val parent = parentFragment as? TracksFragment
        parent?.setMergeMode(true)
        adapter.mergeMode = true
        val main = activity as? MainActivity
        if (main != null) {
            val title = getString(R.string.tracks_merge_toolbar_title)
            main.showCancelOkToolbar(title) { okClicked ->
                if (okClicked) onMergeTracksOkClicked()
                else onMergeTracksCancelClicked()
            }
        }
    }

    private fun onMergeTracksCancelClicked() {
        val parent = parentFragment as? TracksFragment
        parent?.setMergeMode(false)
        adapter.mergeMode = false
    }

    private fun onMergeTracksOkClicked() {
        // Copied before mergeMode is set to false, because that setter clears selectedTracks.
        val selectedTracks = adapter.selectedTracks.toList()
        val parent = parentFragment as? TracksFragment
        parent?.setMergeMode(false)
        adapter.mergeMode = false
        // With fewer than two selected tracks, merge mode just ends, without a dialog or any
        // database work.
        if (selectedTracks.size < 2) return

        val activity = activity ?: return
        val progress = DialogUtil.showProgressDialog(activity, R.string.tracks_merge_title, 0)
        // The merge runs off the main thread. Its result is posted back with runOnUiThread, which
        // does nothing once the activity is destroyed and navigates only while the fragment is
        // still added. A null result shows the failure dialog.
        GlobalScope.launch {
            val track = TripTrackerApplication.instance.tripTrackerDatabase.mergeTracksWithIds(selectedTracks)
            activity.runOnUiThread {
                if (activity.isDestroyed) return@runOnUiThread
                progress.dismiss()
                if (track != null) {
                    if (isAdded) findNavController().navigate(TracksFragmentDirections.showTrackDetails(track))
                } else DialogUtil.showOkDialog(activity, R.string.tracks_merge_failed_title, R.string.tracks_merge_failed)
            }
        }
    }

    inner class TrackDiffUtilItemCallback : DiffUtil.ItemCallback<Track>() {
        /**
         * Items match by id; contents additionally compare modified time, driving and total time
         * and length, and a change in any of these rebinds the row.
         */
        override fun areItemsTheSame(oldItem: Track, newItem: Track): Boolean = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: Track, newItem: Track): Boolean {
            return oldItem.id == newItem.id
                    && oldItem.modified == newItem.modified
                    && oldItem.drivingTimeInMillis == newItem.drivingTimeInMillis
                    && oldItem.totalTimeInMillis == newItem.totalTimeInMillis
                    && oldItem.lengthInMeters == newItem.lengthInMeters
        }
    }

    /**
     * Loads a track's tags off the main thread and fills the row's chip group with one Chip per
     * tag.
     */
    private inner class AsyncTagLoader(private val binding: TrackListItemBinding,
                                       private val track: Track) : AsyncTask<Void?, Void?, List<Tag>?>() {

        override fun doInBackground(vararg params: Void?): List<Tag>?{
            return TripTrackerApplication.instance.tripTrackerDatabase.tagDao().getAll(track)
        }

        override fun onPostExecute(tags: List<Tag>?) {
            // Results arriving while the fragment is below RESUMED are dropped.
            if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return
            val context = activity ?: return
            val trackId = track.id
            // Rows are recycled, so the binding may show another track by the time the tags
            // arrive; the id comparison discards such stale results.
            if (trackId != binding.track?.id) return

            // Clearing first keeps chips from piling up when the same row is bound again.
            binding.chips.removeAllViews()
            tags?.forEach { tag ->
                val chip = Chip(context)
                chip.setTextAppearanceResource(R.style.TextAppearance_Chip)
                chip.text = tag.name
                binding.chips.addView(chip)
            }
        };
    }

    inner class TracksAdapter :
        ListAdapter<Track, TracksAdapter.TrackViewHolder>(TrackDiffUtilItemCallback()),
        RecyclerViewFastScroller.OnFastScrollerPopupUpdate {

        var padding: Int = 0
        /**
         * Leaving merge mode with a non-empty selection clears it and rebinds every row so the
         * checked marks disappear; entering merge mode rebinds nothing.
         */
        var mergeMode: Boolean = false
            set(value) {
                field = value
                if (!value && selectedTracks.isNotEmpty()) {
                    selectedTracks.clear()
                    notifyDataSetChanged()
                }
            }
        /**
         * Gives the fast scroller popup the full month name and year of a track's creation, in the
         * default locale.
         */
        private val monthYear = SimpleDateFormat("MMMM yyyy", Locale.getDefault())
        /**
         * Holds track ids rather than positions, so a selection survives list updates that move
         * rows.
         */
        var selectedTracks = mutableSetOf<Long>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrackViewHolder {
            return TrackViewHolder(TrackListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun onBindViewHolder(holder: TrackViewHolder, position: Int) {
            holder.setTrack(getItem(position))
        }

        override fun onFastScrollerPopupUpdate(position: Int): String = monthYear.format(getItem(position).created)

        inner class TrackViewHolder(private val binding: TrackListItemBinding) : RecyclerView.ViewHolder(binding.root) {

            fun setTrack(track: Track) {
                binding.track = track
                // A new loader starts on every bind; the id check in onPostExecute discards
                // results for rows rebound in the meantime.
                AsyncTagLoader(binding, track).execute()

                // Only shown as recording if this track is the model's recording track.
                val trackId = track.id
                val isRecording = (model?.recordingTrack?.value != null && trackId == model?.recordingTrack?.value?.id)

                binding.isRecording = isRecording
                binding.formatter = Formatter.get()
                binding.checked = selectedTracks.contains(track.id)
                binding.lifecycleOwner = viewLifecycleOwner

                val drawable = binding.recordingAnimation.drawable
                (drawable as? AnimatedVectorDrawable)?.apply {
                    if (binding.isRecording) start()
                    else stop()
                }

                // The recording observer in onCreateView uses this position to rebind the row when
                // recording starts or stops.
                if (binding.isRecording) recordingPosition = adapterPosition
                binding.root.setOnClickListener {
                    // In merge mode a tap toggles the id in selectedTracks and rebinds the row so
                    // its checked state updates; otherwise the track is selected.
                    if (mergeMode) {
                        if (selectedTracks.contains(track.id)) selectedTracks.remove(track.id)
                        else selectedTracks.add(track.id)
                        adapter.notifyItemChanged(adapterPosition)
                    } else onTrackSelected(track)
                }
            }
        }
    }
}
