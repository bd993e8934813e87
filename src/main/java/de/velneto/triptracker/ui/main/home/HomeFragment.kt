/*
 * Shows live trip values from a view model owned by the activity and draws altitude and speed as a
 * line chart. The chart is styled in configureAndUpdateChart when the view is created or the
 * service connects, and updateChart redraws it whenever the model's data changes. A flag makes
 * sure the data sets are styled once per view or chart configuration. The layout calls the public
 * click handlers, which navigate to the profile or compass screens, confirm resets of trip
 * counters through dialogs, start or stop recording, or ask MainActivity for location permission.
 * Tap target prompts explain the screen once.
 */
package de.velneto.triptracker.ui.main.home

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController

import com.google.android.material.snackbar.Snackbar

import de.velneto.triptracker.R
import de.velneto.triptracker.TripTrackerApplication
import de.velneto.triptracker.databinding.FragmentHomeBinding
import de.velneto.triptracker.repository.LiveTripInfoRepository
import de.velneto.triptracker.service.TripTrackerService
import de.velneto.triptracker.service.recorder.TrackRecorder
import de.velneto.triptracker.ui.common.BaseFragment
import de.velneto.triptracker.ui.common.TapTargetSettings
import de.velneto.triptracker.ui.main.MainActivity
import de.velneto.triptracker.util.ChartUtil
import de.velneto.triptracker.util.DialogUtil
import de.velneto.triptracker.util.Formatter

import java.util.logging.Logger

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt

class HomeFragment : BaseFragment<FragmentHomeBinding>(), LifecycleObserver {

    companion object {
        private val LOGGER = Logger.getLogger("HomeFragment")
    }

    /**
     * The reset handlers below call this repository, obtained for the application's location
     * provider.
     */
    private val liveTripInfoRepository = LiveTripInfoRepository.get(TripTrackerApplication.Companion.instance.locationProvider)
    private val trackRecorder: TrackRecorder = TripTrackerApplication.Companion.instance.trackRecorder

    private var model: HomeViewModel? = null
    /**
     * True once the current data sets have been styled; cleared whenever a new view or chart
     * configuration requires the styling to be applied again.
     */
    private var dataSetConfigured = false

    /**
     * Returns early without a context. Null data leaves the chart untouched. Example: after the
     * first fix there is one altitude entry, so the chart shows its no-data text; at the second
     * entry the data is attached; later entries refresh it and notify the chart.
     */
    private fun updateChart(altitudeSpeedData: LiveTripInfoRepository.AltitudeSpeedData?) {
        val context = context ?: return
        if (altitudeSpeedData != null && dataSetConfigured == false) {
            // Set before styling so each view styles the data sets only once.
            dataSetConfigured = true
            ChartUtil.configureAltitudeLineDataSet(context, altitudeSpeedData.altitudeDataSet)
            ChartUtil.configureSpeedLineDataSet(context, altitudeSpeedData.speedDataSet)
        }
        binding?.chart?.let { chart ->
            if (altitudeSpeedData != null) {
                // fewer than two entries: the chart shows no data
                if (altitudeSpeedData.altitudeDataSet.entryCount < 2) {
                    chart.data = null
                }
                else if (chart.data == null) {
                    ChartUtil.setAltitudeSpeedLineData(chart, altitudeSpeedData.altitudeSpeedLineData)
                }
                else if (chart.data != null){
                    ChartUtil.setAltitudeSpeedLineData(chart, altitudeSpeedData.altitudeSpeedLineData)
                    // Existing data changed in place, so the chart must recalculate before it is
                    // invalidated.
                    chart.notifyDataSetChanged()
                }
                chart.invalidate()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The next view gets a new chart, so the data sets have to be styled again.
        dataSetConfigured = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // use activity as owner of the model
        val activity = requireActivity()
        model = HomeViewModel.Companion.getModel(activity)

        // Tied to the view lifecycle, so the observer stops with the view; this relies on the
        // model having just been assigned above.
        model!!.altitudeSpeedData.observe(viewLifecycleOwner, Observer { altitudeSpeedData ->
            updateChart(altitudeSpeedData)
        })

        // Inflate the layout for this fragment
        val binding = FragmentHomeBinding.inflate(inflater, container, false)

        binding.fragment = this
        binding.model = model
        binding.formatter = Formatter.get()
        // Must be assigned before configureAndUpdateChart, which reads the chart from this
        // binding.
        this.binding = binding

        configureAndUpdateChart()

        return this.binding?.root
    }

    override fun onTripTrackerServiceConnected(tripTrackerService: TripTrackerService) {
        super.onTripTrackerServiceConnected(tripTrackerService)
        // Configures the chart again, using a formatter built from the current context, and
        // redraws the current data.
        configureAndUpdateChart()
    }

    private fun configureAndUpdateChart() {
        val context = this.context ?: return
        val formatter = Formatter.get(context)
        // Cleared so the following updateChart styles the data sets again after configuring the
        // chart.
        dataSetConfigured = false
        binding?.chart?.let { chart ->
            ChartUtil.configureChart(context, chart, formatter)
            chart.noDataText = context.getString(R.string.chart_no_data_available_start_moving)
        }
        // Draws the current value now rather than waiting for the next change.
        updateChart(model?.altitudeSpeedData?.value)
    }

    override fun initTapTargets(): Boolean {
        val activity = activity ?: return false
        if (TapTargetSettings.getInstance(activity).isTapTargetHomeDisplayed()) return false
        // The flag is set before any prompt is added, so the prompts appear only on the first run.
        TapTargetSettings.getInstance(activity).setTapTargetHomeDisplayed(true)

        addTapTargetPrompt(MaterialTapTargetPrompt.Builder(activity)
                .setTarget(binding?.fabStartRecording)
                .setPrimaryText(R.string.tap_home_start_recording_primary_text)
                .setSecondaryText(R.string.tap_home_start_recording_secondary_text))

        addTapTargetPrompt(MaterialTapTargetPrompt.Builder(activity)
                .setTarget(binding?.trip1?.container)
                .setSecondaryText(R.string.tap_home_trip1_secondary_text))

        addTapTargetPrompt(MaterialTapTargetPrompt.Builder(activity)
                .setTarget(R.id.moreFragment)
                .setPrimaryText(R.string.tap_home_more_primary_text)
                .setSecondaryText(R.string.tap_home_more_secondary_text))

        return super.initTapTargets()
    }

    private fun showSnackbarAndExecute(@StringRes text: Int, action: () -> Unit) {
        var cancelled = false
        binding?.let { binding ->
            Snackbar.make(binding.root, text, Snackbar.LENGTH_LONG)
                    .setAction(R.string.home_cancel) {
                        cancelled = true
                    }
                    .addCallback(object : Snackbar.Callback() {
                        override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                            super.onDismissed(transientBottomBar, event)
                            if (!cancelled) {
                                action()
                            }
                        }
                    })
                    .show()
        }
    }

    fun onSpeedClicked() {
        // Speed and altitude both open the same profile screen.
        findNavController().navigate(HomeFragmentDirections.showSpeedAltitudeProfile())
    }

    fun onAltitudeClicked() {
        findNavController().navigate(HomeFragmentDirections.showSpeedAltitudeProfile())

    }

    fun onTrip1Clicked() {
        val context = requireContext()
        // The counter is reset only when the user confirms with OK; cancel does nothing.
        DialogUtil.showCancelOkDialog(context, R.string.home_trip1_distance_reset_title, R.string.home_trip1_distance_reset_message) {
            if (it == DialogUtil.DialogAction.OK) {
                liveTripInfoRepository.resetTrip1Distance()
            }
        }
    }

    fun onTotalClicked() {
        val context = requireContext()
        DialogUtil.showCancelOkDialog(context, R.string.home_total_distance_reset_title, R.string.home_total_distance_reset_message) {
            if (it == DialogUtil.DialogAction.OK) {
                liveTripInfoRepository.resetTotalDistance()
            }
        }
    }

    fun onDrivingTimeClicked() {
        val context = requireContext()
        DialogUtil.showCancelOkDialog(context, R.string.home_driving_time_reset_title, R.string.home_driving_time_reset_message) {
            if (it == DialogUtil.DialogAction.OK) {
                liveTripInfoRepository.resetDrivingTime()
            }
        }
    }

    fun onTotalTimeClicked() {
        val context = requireContext()
        DialogUtil.showCancelOkDialog(context, R.string.home_total_time_reset_title, R.string.home_total_time_reset_message) {
            if (it == DialogUtil.DialogAction.OK) {
                liveTripInfoRepository.resetTotalTime()
            }
        }
    }

    fun onHeadingClicked() {
        findNavController().navigate(HomeFragmentDirections.showCompass())
    }

    fun onStartRecordingClicked() {
        // The fragment starts and stops recording directly on the application's recorder.
        trackRecorder.startRecording()
    }

    fun onStopRecordingClicked() {
        trackRecorder.stopRecording()
    }

    fun onGrantPermissionsClicked() {
        // Below Android M nothing happens. Otherwise the request goes ahead only if there is a
        // context, the permission is not yet granted and the host is MainActivity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            context
                    ?.let { ContextCompat.checkSelfPermission(it, Manifest.permission.ACCESS_FINE_LOCATION) }
                    .takeIf { it != PackageManager.PERMISSION_GRANTED }
                    ?.let {
                        val activity = activity
                        if (activity is MainActivity) {
                            activity.requestPermissionsWithSystemSettingsFallback()
                        }
                    }
        }
    }

}
