/*
 * Data binding adapters that turn model values into the text of TextViews and Chips: track counts
 * through plurals, distances, date-times, coordinates, month and year, activity type names and a
 * one-line track summary. Most formatting is delegated to Formatter.get(), and each adapter has
 * its own handling of null input. activityTypeStringId is shared by the two bindActivityType
 * overloads, which use the same attribute and are chosen by the view's type. JvmStatic makes the
 * methods static, as data binding needs for adapters in an object.
 */
package de.velneto.triptracker.ui.common

import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.google.android.material.chip.Chip
import de.velneto.triptracker.R
import de.velneto.triptracker.db.model.ActivityType
import de.velneto.triptracker.db.model.Track
import de.velneto.triptracker.util.Formatter
import de.velneto.triptracker.util.TrackAnalyzer
import java.text.SimpleDateFormat
import java.util.Calendar

object BindingAdapters {
    /**
     * Gives the full month name and four-digit year, such as March 2021, in the default locale at
     * the time the object is first used.
     */
    private val MONTH_YEAR_FORMAT = SimpleDateFormat("MMMM yyyy")

    @JvmStatic
    @BindingAdapter(value = ["numberOfTracks"], requireAll = true)
    fun bindNumberOfTracks(view: TextView, value: Int?) {
        val context = view.context
        // A null count is treated as 0; the value is passed twice, once to choose the plural form
        // and once as the format argument, so 1 picks the singular text with 1 filled in.
        view.text = context.resources.getQuantityString(R.plurals.tracks_number_of_tracks_with_count, value ?: 0, value ?: 0)
    }

    @JvmStatic
    @BindingAdapter(value = ["distance"], requireAll = true)
    fun bindDistance(view: TextView, value: Int?) {
        // The only difference to bindDistanceWithUnits is the false flag; a null value is passed
        // on to Formatter unchanged.
        view.text = Formatter.get().formattedDistance(value, false)
    }

    @JvmStatic
    @BindingAdapter(value = ["distanceWithUnits"], requireAll = true)
    fun bindDistanceWithUnits(view: TextView, value: Int?) {
        view.text = Formatter.get().formattedDistance(value, true)
    }

    @JvmStatic
    @BindingAdapter(value = ["dateTime"], requireAll = true)
    fun bindDateTime(view: TextView, value: Long?) {
        // A null value is passed on to Formatter unchanged.
        view.text = Formatter.get().formattedDateTime(value)
    }

    @JvmStatic
    @BindingAdapter(value = ["latitude"])
    fun bindLatitude(view: TextView, latitude: Double?) {
        if (latitude == null) {
            // A null latitude shows empty text, while a null longitude shows "-".
            view.text = ""
        } else {
            view.text = Formatter.get().formattedLatitude(latitude)
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["longitude"])
    fun bindLongitude(view: TextView, longitude: Double?) {
        if (longitude == null) {
            view.text = "-"
        } else {
            view.text = Formatter.get().formattedLongitude(longitude)
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["monthYear"])
    fun bindMonthYear(view: TextView, date: Calendar?) {
        if (date == null) {
            view.text = "-"
        } else {
            // Calendar.time converts to the Date that SimpleDateFormat formats.
            view.text = MONTH_YEAR_FORMAT.format(date.time)
        }
    }

    @JvmStatic
    fun activityTypeStringId(activityType: ActivityType?): Int {
        return when (activityType) {
            ActivityType.AIRPLANE -> R.string.activity_type_AIRPLANE
            ActivityType.BOAT -> R.string.activity_type_BOAT
            ActivityType.CAR -> R.string.activity_type_CAR
            ActivityType.CITY_BIKE -> R.string.activity_type_CITY_BIKE
            ActivityType.HIKING -> R.string.activity_type_HIKING
            ActivityType.MOTOR_BIKE -> R.string.activity_type_MOTOR_BIKE
            ActivityType.MOUNTAIN_BIKE -> R.string.activity_type_MOUNTAIN_BIKE
            ActivityType.NORDIC_WALKING -> R.string.activity_type_NORDIC_WALKING
            ActivityType.RACING_BIKE -> R.string.activity_type_RACING_BIKE
            ActivityType.RUNNING -> R.string.activity_type_RUNNING
            ActivityType.SHIP -> R.string.activity_type_SHIP
            ActivityType.SKI -> R.string.activity_type_SKI
            ActivityType.TREKKING_BIKE -> R.string.activity_type_TREKKING_BIKE
            ActivityType.TRUCK -> R.string.activity_type_TRUCK
            ActivityType.UNKNOWN -> R.string.activity_type_UNKNOWN
            ActivityType.IMPORTED -> R.string.activity_type_IMPORTED
            ActivityType.TRAIN -> R.string.activity_type_TRAIN
            ActivityType.INLINE_SKATING -> R.string.activity_type_INLINE_SKATING
            ActivityType.E_BIKE -> R.string.activity_type_E_BIKE
            null -> R.string.activity_type_UNKNOWN
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["activityType"])
    fun bindActivityType(view: TextView, activityType: ActivityType?) {
        // Both overloads bind the attribute activityType; data binding picks this one for TextView
        // and the next for Chip.
        view.setText(BindingAdapters.activityTypeStringId(activityType))
    }

    @JvmStatic
    @BindingAdapter(value = ["activityType"])
    fun bindActivityType(chip: Chip, activityType: ActivityType?) {
        chip.setText(activityTypeStringId(activityType))
    }

    @JvmStatic
    @BindingAdapter(value = ["trackDetails", "trackAnalyzer"], requireAll = true)
    fun bindTrackDetails(view: TextView, track: Track, trackAnalyzer: TrackAnalyzer) {
        val formatter = Formatter.get()

        // Duration and average speed use driving time rather than total track time.
        val duration = formatter.formattedDuration(track.drivingTimeInMillis)
        val length = formatter.formattedDistance(track.lengthInMeters, true)
        val speed = formatter.formattedAverageSpeed(track.getAverageSpeedInMetersPerSecondForDrivingTime(), true)
        // Altitude gain comes from the analyzer, not from the track itself.
        val altitude = formatter.formattedAltitude(trackAnalyzer.altitudeGainInMeters, true)

        // Arguments go in as length, duration, speed, altitude, which must match the placeholder
        // order of the string resource rather than the order computed above.
        view.text = view.context.getString(R.string.track_share_image_details_length_duration_speed_altitude, length, duration, speed, altitude)
    }
}
