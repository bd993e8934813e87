/*
 * Shows a track's overview tab: an altitude and speed chart, a chip group holding the activity
 * type chip followed by the track's tags, and a dialog to change the activity type. onCreateView
 * takes the view model from the parent TrackDetailsFragment, observes its line data and tags,
 * inflates the binding and then draws the current values straight away. Picking a point on the
 * chart writes that point's offset into the shared model, and clearing the pick writes null.
 * Choosing a new activity type updates the track and saves it from a background coroutine.
 */
package de.velneto.triptracker.ui.main.tracks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.android.material.chip.Chip

import de.velneto.triptracker.R
import de.velneto.triptracker.TripTrackerApplication
import de.velneto.triptracker.databinding.FragmentTrackDetailsOverviewBinding
import de.velneto.triptracker.db.model.ActivityType
import de.velneto.triptracker.db.model.Tag
import de.velneto.triptracker.ui.common.BaseFragment
import de.velneto.triptracker.ui.common.BindingAdapters
import de.velneto.triptracker.util.ChartUtil
import de.velneto.triptracker.util.Formatter

import java.util.logging.Logger

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class TrackDetailsOverviewFragment : BaseFragment<FragmentTrackDetailsOverviewBinding>() {

    companion object {
        private val LOGGER = Logger.getLogger("TrackDetailsOverviewFragment")
    }

    /**
     * Stays null when the parent is not a TrackDetailsFragment; every use goes through ?. so the
     * tab then shows no track data.
     */
    private var model: TrackDetailsViewModel? = null

    /**
     * The dialog lists labels in this order, so the index it returns maps straight back into this
     * list.
     */
    private val activityTypes: List<ActivityType> = ActivityType.activityTypesSortedForUi(TripTrackerApplication.getInstance())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        model = (parentFragment as? TrackDetailsFragment)?.model
        model?.altitudeSpeedLineData?.observe(viewLifecycleOwner, Observer {
            binding?.chart?.let { chartView -> ChartUtil.setTrack(chartView, it) }
        })
        model?.trackTags?.observe(viewLifecycleOwner, Observer { tags -> refreshTags(tags)})

        binding = FragmentTrackDetailsOverviewBinding.inflate(inflater, container, false)
        binding?.formatter = Formatter.get()
        binding?.model = model
        binding?.fragment = this

        val context = requireContext()
        ChartUtil.configureChart(context, binding!!.chart, Formatter.get())
        // LiveData observers only receive values once the view lifecycle is started, so values
        // already present are drawn here during creation.
        model?.altitudeSpeedLineData?.value?.let { ChartUtil.setTrack(binding!!.chart, it) }
        model?.trackTags?.value?.let { refreshTags(it) }
        binding!!.chart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry?, h: Highlight?) {
                // The entry's x value is truncated to an Int offset, e.g. 12.7 becomes 12.
                model?.selectedTrackOffsetOnChart = e?.x?.toInt()
            }

            override fun onNothingSelected() {
                model?.selectedTrackOffsetOnChart = null
            }
        })

        return binding?.root
    }

    /**
     * Returns without showing anything when the fragment is detached and has no context.
     */
    fun onActivityTypeChipClicked() {
        context ?: return
        // This local list of labels shadows the field; the click handler below uses
        // this.activityTypes to reach the ActivityType values.
        val activityTypes = activityTypes.map { context!!.getString(BindingAdapters.activityTypeStringId(it)) }.toTypedArray()
        AlertDialog.Builder(requireContext())
                .setCancelable(true)
                .setNegativeButton(android.R.string.cancel, null)
                .setItems(activityTypes) { _, which -> setActivityType(this.activityTypes[which]) }
                .show()
    }

    /**
     * Does nothing when no track is loaded or the chosen type equals the current one.
     */
    private fun setActivityType(activityType: ActivityType) {
        val track = model?.track?.value
        if (track != null && track.activityType != activityType) {
            GlobalScope.launch {
                track.activityType = activityType

                val trackId = track.id
                // Keeps the recording track object in step when it is the same track as the one
                // shown.
                if (model?.recordingTrack?.value?.id == trackId) {
                    model?.recordingTrack?.value?.activityType = activityType
                }

                TripTrackerApplication.getInstance().tripTrackerDatabase.let { database ->
                    database.runInTransactionWithRetry {
                        // The modified time is stamped inside the transaction so that it is stored
                        // in the same update as the new type.
                        track.modified = System.currentTimeMillis()
                        database.trackDao().update(track)
                    }
                }
            }
        }
    }

    private fun refreshTags(tags: List<Tag>) {
        val chips = binding?.chips ?: return
        // The activity type chip comes first in the same group and stays; the tag chips follow.
        chips.removeViews(1, chips.childCount - 1)
        tags.forEach { tag ->
            chips.addView(Chip(requireContext()).apply {
                setTextAppearanceResource(R.style.TextAppearance_Chip)
                text = tag.name
            })
        }
    }


}
