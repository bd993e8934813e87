package de.velneto.triptracker.ui.main.more

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer

import de.velneto.triptracker.R
import de.velneto.triptracker.TripTrackerApplication
import de.velneto.triptracker.databinding.FragmentSpeedAltitudeProfileBinding
import de.velneto.triptracker.repository.LiveTripInfoRepository
import de.velneto.triptracker.ui.common.BaseFragment
import de.velneto.triptracker.util.ChartUtil
import de.velneto.triptracker.util.DialogUtil
import de.velneto.triptracker.util.Formatter

/**
 * Fragment to display the different metrics (speed, altitude...) of the current tour.
 */
class SpeedAltitudeProfileFragment : BaseFragment<FragmentSpeedAltitudeProfileBinding>() {

    private var model: SpeedAltitudeProfileViewModel? = null

    /**
     * Resolved when the fragment is constructed, so the application instance must already exist by
     * then.
     */
    private val liveTripInfoRepository: LiveTripInfoRepository = LiveTripInfoRepository.get(TripTrackerApplication.instance.locationProvider)

    private fun updateChart(altitudeSpeedData: LiveTripInfoRepository.AltitudeSpeedData?) {
        // Observer or click calls can arrive while the view is not bound. Without a binding the
        // update is skipped.
        if (altitudeSpeedData != null && binding != null) {
            // Check if chart is available
            binding?.chart?.apply {
                // The chart gets data only once there are at least 2 altitude points. Until then
                // it keeps showing its no-data text.
                if (data == null && altitudeSpeedData.altitudeDataSet.entryCount >= 2) {
                    // Chart is not initialized yet, but we have enough data to show the chart with 2 points
                    ChartUtil.setAltitudeSpeedLineData(this, altitudeSpeedData.altitudeSpeedLineData)
                } else if (data != null) {
                    // Only update the chart if it is initialized
                    ChartUtil.setAltitudeSpeedLineData(this, altitudeSpeedData.altitudeSpeedLineData)
                    // Existing chart data must be told to recalculate, or the new points are not
                    // drawn.
                    notifyDataSetChanged()
                }
                invalidate()
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {

        var rootView: View? = null
        // Without a context no view is created and null is returned.
        context?.apply {
            // Get Formatter to format values
            val formatter = Formatter.get(this)

            // The Model to retrieve the current data
            val model = SpeedAltitudeProfileViewModel.getModel(requireActivity())

            // Add some general styling to the LineDataSets of the Model
            model.altitudeSpeedData.value?.altitudeDataSet?.let {
                // Styling is only applied if data exists when the view is created. Data sets that
                // appear later are not styled here.
                ChartUtil.configureAltitudeLineDataSet(this, it)
            }
            model.altitudeSpeedData.value?.speedDataSet?.let {
                ChartUtil.configureSpeedLineDataSet(this, it)
            }

            // Bound to the view lifecycle, so the observer is removed when the view is destroyed
            // and survives only while the fragment shows it.
            model.altitudeSpeedData.observe(viewLifecycleOwner, Observer {
                updateChart(it)
            })

            this@SpeedAltitudeProfileFragment.model = model

            // Get the binding and set the needed values
            val binding = FragmentSpeedAltitudeProfileBinding.inflate(inflater, container, false)
            binding.formatter = formatter
            binding.model = this@SpeedAltitudeProfileFragment.model
            binding.fragment = this@SpeedAltitudeProfileFragment

            // Configure the chart
            val chart = binding.chart
            ChartUtil.configureChart(this, chart, formatter)
            chart.setNoDataText(getString(R.string.chart_no_data_available_start_moving))
            this@SpeedAltitudeProfileFragment.binding = binding

            // Load the first data
            updateChart(this@SpeedAltitudeProfileFragment.model?.altitudeSpeedData?.value)

            rootView = binding.root
        }


        // Return the root view
        return rootView
    }

    fun onMaxSpeedClicked() {
        // The value is reset only on OK. Cancelling leaves it unchanged.
        DialogUtil.showCancelOkDialog(requireContext(), R.string.max_speed_reset_title, R.string.max_speed_reset_message) { result ->
            if (result == DialogUtil.DialogAction.OK) liveTripInfoRepository.resetMaxSpeed()
        }
    }

    fun onAverageSpeedClicked() {
        DialogUtil.showCancelOkDialog(requireContext(), R.string.average_speed_reset_title, R.string.average_speed_reset_message) { result ->
            if (result == DialogUtil.DialogAction.OK) liveTripInfoRepository.resetAverageSpeed()
        }
    }
}
