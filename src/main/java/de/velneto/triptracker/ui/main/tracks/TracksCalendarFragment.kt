/*
 * Shows the user's tracks on a month calendar, grouped by day, with each day's total distance
 * shown as a day overlay, and lets the user open a track or return it to the map. onCreateView
 * takes the view models from the parent TracksFragment, observes the track list and the shown
 * date, and rebuilds the per-day map on each track update. A day click looks that map up by noon
 * of the clicked day: one track is opened directly, and several are offered in a dialog. The month
 * and year buttons write a shifted date back into the model, and its observer redraws the header.
 */
package de.velneto.triptracker.ui.main.tracks

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import de.velneto.triptracker.R
import de.velneto.triptracker.databinding.FragmentTracksCalendarBinding
import de.velneto.triptracker.db.model.Track
import de.velneto.triptracker.extension.noon
import de.velneto.triptracker.ui.common.BaseFragment
import de.velneto.triptracker.ui.common.BindingAdapters
import de.velneto.triptracker.ui.main.map.MapTrackSelectionViewModel
import de.velneto.triptracker.util.Formatter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.logging.Logger

class TracksCalendarFragment : BaseFragment<FragmentTracksCalendarBinding>() {

    /** When true, a selected track is only delivered to a [MapTrackSelectionViewModel]. */
    private var selectTrackForMap = false

    /**
     * Null when the parent is not a TracksFragment; then no observers are set and the month and
     * year buttons do nothing.
     */
    private var model: TracksViewModel? = null
    private var mapTrackSelectionViewModel: MapTrackSelectionViewModel? = null

    /**
     * Tracks are grouped by day, keyed by noon of that day.
     */
    private val tracksPerDay = mutableMapOf<Calendar, MutableList<Track>>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        model = (parentFragment as? TracksFragment)?.model

        mapTrackSelectionViewModel = (parentFragment as? TracksFragment)?.mapTrackSelectionViewModel
        // True only when the current navigation destination is the map-selection variant of the
        // tracks screen.
        selectTrackForMap = findNavController().currentDestination?.id == R.id.tracksFragmentForMap

        model?.let { model ->
            if (model.calendarDate.value == null) {
                // Gives the shown month a default of today, so the header and copyDate have a
                // value on first display.
                model.calendarDate.value = Calendar.getInstance().noon()
            }

            model.tracksCalendar.observe(viewLifecycleOwner, { updateTracks(it) })
            model.calendarDate.observe(viewLifecycleOwner, { calendar ->
                binding?.date?.let { BindingAdapters.bindMonthYear(it, calendar) }
            })
        }

        binding = FragmentTracksCalendarBinding
            .inflate(inflater, container, false)
            .apply {
                fragment = this@TracksCalendarFragment
                model = this@TracksCalendarFragment.model
            }

        // Apply the values that are already loaded.
        model?.calendarDate?.value?.let { calendar ->
            binding?.date?.let { BindingAdapters.bindMonthYear(it, calendar) }
        }
        model?.tracksCalendar?.value?.let { updateTracks(it) }


        binding?.calendar?.setOnDayClickListener(object : CalendarView.OnDayClickListener {
            override fun onDayClicked(view: View, day: Calendar) {
                // Both the stored keys and this lookup go through noon(), so a click and a track
                // created at another hour of the same day meet on one key; days without tracks
                // give null and the click is ignored.
                tracksPerDay[day.noon()]?.let { tracksOfThatDay ->
                    when {
                        tracksOfThatDay.size == 1 -> onTrackSelected(tracksOfThatDay.first())

                        tracksOfThatDay.size > 1 -> showTrackList(
                            day, tracksOfThatDay
                        )
                    }
                }
            }
        })

        return binding?.root
    }

    /**
     * Rebuilds the day grouping from scratch and sums lengths per day. For example, tracks of 1200
     * m and 800 m on one day give a single entry of 2000, which is then formatted with units.
     */
    private fun updateTracks(tracks: List<Track>) {
        val formatter = Formatter.get(requireContext())

        tracksPerDay.clear()

        val distances = hashMapOf<Calendar, Int>()

        tracks.forEach { track ->
            val length = track.lengthInMeters

            val calendar = Calendar.getInstance().apply {
                timeInMillis = track.created
            }.noon()

            // Appends to the day's list when it exists, otherwise starts a new list with this
            // track.
            tracksPerDay[calendar]?.add(track)
                ?: run { tracksPerDay[calendar] = mutableListOf(track) }

            val currentDayDistance = (distances[calendar] ?: 0) + length
            distances[calendar] = currentDayDistance
        }

        val formattedDistances = hashMapOf<Calendar, String>()
        distances.forEach {
            formattedDistances[it.key] = formatter.formattedDistance(it.value, includeUnits = true)
        }

        // Passes the shown date with the formatted totals, keyed by the same noon calendars as
        // tracksPerDay.
        binding?.calendar?.setDayOverlays(copyDate(), formattedDistances)
    }

    private fun showTrackList(date: Calendar, tracks: List<Track>) {
        val context = context ?: return

        val formatter = Formatter.get(context)
        val trackNames = tracks.map {
            // Null or empty names fall back to the unnamed-track string.
            val name = if (!it.name.isNullOrEmpty()) it.name!! else context.getString(R.string.track_name_unnamed)

            "$name, ${
                formatter.formattedDistance(
                    it.lengthInMeters,
                    includeUnits = true
                )
            }"
        }.toTypedArray()

        val title = SimpleDateFormat.getDateInstance().format(date.time)
        AlertDialog.Builder(context).apply {
            setCancelable(true)
            setTitle(title)
            setNegativeButton(android.R.string.cancel, null)
            // listIndex matches the tracks list because trackNames was mapped from it in the same
            // order.
            setItems(trackNames) { _, listIndex ->
                onTrackSelected(tracks[listIndex])
            }
        }.show()
    }

    /**
     * In map mode, the track goes into the shared selection view model and this screen is popped;
     * otherwise the track details screen is opened.
     */
    private fun onTrackSelected(track: Track) {
        if (selectTrackForMap) {
            // Returning selected track to mapView
            mapTrackSelectionViewModel?.selectedTrack?.value = track
            findNavController().popBackStack()
        } else {
            findNavController().navigate(TracksFragmentDirections.showTrackDetails(track))
        }
    }

    /**
     * Falls back to today at noon when there is no model or date.
     */
    private fun copyDate() = model?.calendarDate?.value?.noon() ?: Calendar.getInstance().noon()

    fun onPreviousMonthClicked() {
        model?.calendarDate?.let {
            // Calendar.add keeps the day within range, so going back one month from 31 March gives
            // the last day of February.
            it.value = copyDate().apply { add(Calendar.MONTH, -1) }
        }
    }

    fun onNextMonthClicked() {
        model?.calendarDate?.let {
            it.value = copyDate().apply { add(Calendar.MONTH, 1) }
        }
    }

    fun onPreviousYearClicked() {
        model?.calendarDate?.let {
            it.value = copyDate().apply { add(Calendar.YEAR, -1) }
        }
    }

    fun onNextYearClicked() {
        model?.calendarDate?.let {
            // Likewise, one year on from 29 February gives 28 February.
            it.value = copyDate().apply { add(Calendar.YEAR, 1) }
        }
    }

    companion object {
        private val LOGGER = Logger.getLogger(TracksCalendarFragment::class.java.simpleName)
    }
}
