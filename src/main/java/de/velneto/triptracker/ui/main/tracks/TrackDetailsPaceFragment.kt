/*
 * Shows the track's pace for each segment as a list, filled from the model's pace LiveData. A
 * ListAdapter diffs each submitted list against the previous one and binds each segment through a
 * data-bound row that shares the fragment's Formatter. Each row is labelled with its one-based
 * segment number and the formatter's distance unit.
 */
package de.velneto.triptracker.ui.main.tracks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import de.velneto.triptracker.databinding.FragmentTrackDetailsPaceBinding
import de.velneto.triptracker.databinding.TrackPaceItemBinding
import de.velneto.triptracker.ui.common.BaseFragment
import de.velneto.triptracker.util.Formatter
import de.velneto.triptracker.util.TrackPaceUtil

import java.util.logging.Logger

class TrackDetailsPaceFragment : BaseFragment<FragmentTrackDetailsPaceBinding>() {

    companion object {
        private val LOGGER = Logger.getLogger("TrackDetailsPaceFragment")
    }

    private var model: TrackDetailsViewModel? = null
    /**
     * The adapter is a field of the fragment rather than of the view, and each new RecyclerView
     * created in onCreateView is given the same adapter.
     */
    private val adapter: PaceListAdapter = PaceListAdapter()
    private val formatter: Formatter = Formatter.get()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        model = (parentFragment as? TrackDetailsFragment)?.model
        model?.pace?.observe(viewLifecycleOwner, Observer { paces ->
            adapter.submitList(paces)
        })
        binding = FragmentTrackDetailsPaceBinding.inflate(inflater, container, false)
        binding?.model = model
        binding?.recyclerView?.adapter = adapter
        binding?.recyclerView?.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        return binding?.root
    }

    private inner class PaceListAdapter : ListAdapter<TrackPaceUtil.TrackSegmentPace, PaceViewHolder>(PaceDiffUtilItemCallback()) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaceViewHolder {
            return PaceViewHolder(TrackPaceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).apply {
                // The formatter is set once, when the row is created; bind only swaps in the pace
                // item.
                formatter = this@TrackDetailsPaceFragment.formatter
            })
        }

        override fun onBindViewHolder(holder: PaceViewHolder, position: Int) {
            val item: TrackPaceUtil.TrackSegmentPace = getItem(position)
            holder.bind(item)
        }

    }

    private inner class PaceViewHolder(private val binding: TrackPaceItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(trackSegmentPace: TrackPaceUtil.TrackSegmentPace) {
            binding.pace = trackSegmentPace
            // The index is zero-based, so index 0 with a unit of "km" gives the label "1 km".
            binding.paceSection.text = "${(trackSegmentPace.index + 1)} ${this@TrackDetailsPaceFragment.formatter.distanceUnit}"
        }


    }

    private inner class PaceDiffUtilItemCallback : DiffUtil.ItemCallback<TrackPaceUtil.TrackSegmentPace>() {
        override fun areItemsTheSame(oldItem: TrackPaceUtil.TrackSegmentPace, newItem: TrackPaceUtil.TrackSegmentPace): Boolean {
            // ItemSame is only used to know which item was changed. So there is an animation to animate the change
            return oldItem === newItem
        }

        override fun areContentsTheSame(oldItem: TrackPaceUtil.TrackSegmentPace, newItem: TrackPaceUtil.TrackSegmentPace): Boolean {
            // A row is rebound only when its percentage or color differs; changes to any other
            // field are not detected here.
            return oldItem.pacePercentage == newItem.pacePercentage &&
                    oldItem.color == newItem.color
        }
    }

}
