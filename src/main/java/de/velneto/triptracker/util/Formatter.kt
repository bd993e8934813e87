/*
 * Turns raw measurements (meters, meters per second, milliseconds, degrees, bytes) into display
 * strings for the app's chosen distance/speed unit system. A single shared instance is created
 * lazily by get(). Its init fills the per-system unit label maps, applies the current setting and
 * registers a permanent observer, so later setting changes rewrite distanceSpeedUnits and the
 * public label fields. Each unit-dependent method reads distanceSpeedUnits at call time to choose
 * its divisor and decimal pattern. Most methods return "-" for null input, with the unit label
 * appended when requested; the hemisphere and size helpers return an empty string instead.
 */
package de.velneto.triptracker.util

import android.content.Context
import android.text.format.DateUtils
import androidx.lifecycle.Observer
import de.velneto.triptracker.R
import de.velneto.triptracker.TripTrackerApplication
import de.velneto.triptracker.db.model.Track
import de.velneto.triptracker.repository.SettingsRepository
import de.velneto.triptracker.repository.SettingsRepository.DistanceSpeedUnits
import java.text.DateFormat
import java.text.DecimalFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs

class Formatter(context: Context) {

    companion object {
        /**
         * Holds the instance built by the first get call; later calls return it and ignore
         * whatever context they pass.
         */
        private var instance: Formatter? = null

        @JvmStatic
        operator fun get(context: Context = TripTrackerApplication.instance) =
            instance ?: Formatter(context).also { instance = it }

        /**
         * "0.0" keeps one fractional digit and "0" keeps none; DecimalFormat rounds half-even by
         * default, so 2.25 shows as 2.2.
         */
        private val DECIMAL_FORMAT_DISTANCE = DecimalFormat("0.0")
        private val DECIMAL_FORMAT_SPEED = DecimalFormat("0")
        private val DECIMAL_FORMAT_AVERAGE_SPEED = DecimalFormat("0.0")
        private val DECIMAL_FORMAT_ALTITUDE = DecimalFormat("0")
        /**
         * Both date formats take the default locale once, when the companion is initialized.
         */
        private val DATE_TIME_FORMAT: DateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)
        private val DATE_FORMAT: DateFormat = DateFormat.getDateInstance(DateFormat.SHORT)
        private val DECIMAL_FORMAT_ACCELERATION = DecimalFormat("0.0")
    }

    /**
     * Starts as METRICAL, is overwritten in init from the setting, and is changed afterwards only
     * by updateDistanceSpeedUnits.
     */
    private var distanceSpeedUnits: DistanceSpeedUnits = DistanceSpeedUnits.METRICAL

    /**
     * Each map holds one label per unit system; updateDistanceSpeedUnits reads them with !!, so a
     * system without an entry throws NullPointerException.
     */
    private val speedUnits = LinkedHashMap<DistanceSpeedUnits, String>()
    private val distanceUnits = LinkedHashMap<DistanceSpeedUnits, String>()
    private val altitudeUnits = LinkedHashMap<DistanceSpeedUnits, String>()
    private val paceUnits = LinkedHashMap<DistanceSpeedUnits, String>()

    /**
     * Start as metric labels so they are set before init runs; updateDistanceSpeedUnits then
     * replaces them with the active system's labels.
     */
    var speedUnit = context.getString(R.string.units_kilometers_per_hour)
    var distanceUnit = context.getString(R.string.units_kilometers)
    var altitudeUnit = context.getString(R.string.units_meters)
    var paceUnit = context.getString(R.string.units_minutes_per_kilometer)
    private val south = context.getString(R.string.south)
    private val west = context.getString(R.string.west)
    private val north = context.getString(R.string.north)
    private val east = context.getString(R.string.east)
    var sizeUnit = "MB"
    /**
     * Abbreviated direction names from a resource array; formattedHeading reads indexes 0 to 7.
     */
    private val headings: Array<String>

    /**
     * Keeps the stored system and the four public labels in step; both the init path and the
     * observer go through here.
     */
    private fun updateDistanceSpeedUnits(distanceSpeedUnits: DistanceSpeedUnits) {
        this.distanceSpeedUnits = distanceSpeedUnits
        speedUnit = this.speedUnits[distanceSpeedUnits]!!
        distanceUnit = this.distanceUnits[distanceSpeedUnits]!!
        altitudeUnit = this.altitudeUnits[distanceSpeedUnits]!!
        paceUnit = this.paceUnits[distanceSpeedUnits]!!
    }

    /**
     * The maps must be filled before updateDistanceSpeedUnits runs, or its !! lookups fail.
     * Nautical altitude shares feet with imperial.
     */
    init {
        speedUnits[DistanceSpeedUnits.METRICAL] = context.getString(R.string.units_kilometers_per_hour)
        speedUnits[DistanceSpeedUnits.IMPERIAL] = context.getString(R.string.units_miles_per_hour)
        speedUnits[DistanceSpeedUnits.NAUTICAL] = context.getString(R.string.units_knots)
        distanceUnits[DistanceSpeedUnits.METRICAL] = context.getString(R.string.units_kilometers)
        distanceUnits[DistanceSpeedUnits.IMPERIAL] = context.getString(R.string.units_miles)
        distanceUnits[DistanceSpeedUnits.NAUTICAL] = context.getString(R.string.units_nautical_miles)
        altitudeUnits[DistanceSpeedUnits.METRICAL] = context.getString(R.string.units_meters)
        altitudeUnits[DistanceSpeedUnits.IMPERIAL] = context.getString(R.string.units_feet)
        altitudeUnits[DistanceSpeedUnits.NAUTICAL] = context.getString(R.string.units_feet)
        paceUnits[DistanceSpeedUnits.METRICAL] = context.getString(R.string.units_minutes_per_kilometer)
        paceUnits[DistanceSpeedUnits.IMPERIAL] = context.getString(R.string.units_minutes_per_mile)
        paceUnits[DistanceSpeedUnits.NAUTICAL] = context.getString(R.string.units_minutes_per_nautical_mile)
        headings = context.resources.getStringArray(R.array.headings_abbr)
        // Uses the current LiveData value, falling back to METRICAL when it has none yet.
        updateDistanceSpeedUnits(SettingsRepository.get(context).distanceSpeedUnits.value ?: DistanceSpeedUnits.METRICAL)
        // observeForever has no lifecycle owner and the observer is never removed, so this
        // instance keeps tracking unit changes for as long as the settings LiveData lives.
        SettingsRepository.get(context).distanceSpeedUnits.observeForever(object : Observer<DistanceSpeedUnits> {
            override fun onChanged(distanceSpeedUnits: DistanceSpeedUnits) {
                updateDistanceSpeedUnits(distanceSpeedUnits)
            }
        })
    }

    /**
     * Divides meters by meters per unit: 5000 m gives "5.0" metric and 5000 / 1609.344 = 3.107,
     * shown as "3.1", imperial.
     */
    fun formattedDistance(distanceInMeters: Int?, includeUnits: Boolean = false): String {
        if (distanceInMeters == null) {
            return if (includeUnits) "- $distanceUnit" else "-"
        }
        val formatted = when (distanceSpeedUnits) {
            DistanceSpeedUnits.NAUTICAL -> DECIMAL_FORMAT_DISTANCE.format(distanceInMeters / 1852.216)
            DistanceSpeedUnits.IMPERIAL -> DECIMAL_FORMAT_DISTANCE.format(distanceInMeters / 1609.344)
            else -> DECIMAL_FORMAT_DISTANCE.format(distanceInMeters / 1000.0)
        }
        return if (includeUnits) "$formatted $distanceUnit" else formatted

    }

    /**
     * Imperial and nautical both convert to feet: 100 m / 0.3048 = 328.08, shown as "328".
     */
    fun formattedAltitude(altitudeInMeters: Int?, includeUnits: Boolean = false): String {
        if (altitudeInMeters == null) {
            return if (includeUnits) "- $altitudeUnit" else "-"
        }
        val formatted = when (distanceSpeedUnits) {
            DistanceSpeedUnits.IMPERIAL, DistanceSpeedUnits.NAUTICAL -> DECIMAL_FORMAT_ALTITUDE.format(altitudeInMeters / 0.3048)
            else -> DECIMAL_FORMAT_ALTITUDE.format(altitudeInMeters.toDouble())
        }
        return if (includeUnits) "$formatted $altitudeUnit" else formatted
    }

    /**
     * Multiplies by 3600 to get meters per hour, then divides by meters per unit; metric uses the
     * ×3.6 shortcut. For example 10 m/s is 36 km/h, or 36000 / 1609.344 = 22.37 mph.
     */
    private fun formattedSpeed(decimalFormat: DecimalFormat, speedInMetersPerSecond: Float?, includeUnits: Boolean): String {
        if (speedInMetersPerSecond == null) {
            return if (includeUnits) "- $speedUnit" else "-"
        }
        val formatted = when (distanceSpeedUnits) {
            DistanceSpeedUnits.NAUTICAL -> decimalFormat.format((speedInMetersPerSecond * 3600.0) / 1852.216)
            DistanceSpeedUnits.IMPERIAL -> decimalFormat.format((speedInMetersPerSecond * 3600.0) / 1609.344)
            else -> decimalFormat.format(speedInMetersPerSecond * 3.6)
        }
        return if (includeUnits) "$formatted $speedUnit" else formatted
    }

    /**
     * Nautical speeds keep one decimal; 10 m/s gives 36000 / 1852.216 = 19.436, shown as "19.4".
     * Other systems round to whole numbers, giving "36" or "22".
     */
    fun formattedSpeed(speedInMetersPerSecond: Float?, includeUnits: Boolean = false): String {
        return when (distanceSpeedUnits) {
            DistanceSpeedUnits.NAUTICAL -> formattedSpeed(DECIMAL_FORMAT_AVERAGE_SPEED, speedInMetersPerSecond, includeUnits)
            else -> formattedSpeed(DECIMAL_FORMAT_SPEED, speedInMetersPerSecond, includeUnits)
        }
    }

    /**
     * Always uses one decimal, whatever the unit system.
     */
    @JvmOverloads
    fun formattedAverageSpeed(speedInMetersPerSecond: Float?, includeUnits: Boolean = false): String {
        return formattedSpeed(DECIMAL_FORMAT_AVERAGE_SPEED, speedInMetersPerSecond, includeUnits)
    }

    /**
     * toInt truncates, giving 1852 and 1609 for the nautical and imperial section lengths.
     */
    fun paceSectionLengthInMeters(): Int = when (distanceSpeedUnits) {
        DistanceSpeedUnits.NAUTICAL -> 1852.216.toInt()
        DistanceSpeedUnits.IMPERIAL -> 1609.344.toInt()
        else -> 1000
    }

    @JvmOverloads
    fun formattedPace(speedInMetersPerSecond: Float?, includeUnits: Boolean = false): String {
        if (speedInMetersPerSecond == null) {
            return if (includeUnits) "- $paceUnit" else "-"
        }
        val pace = 1 / (speedInMetersPerSecond * 60) // minutes per meter
        val metersPerUnit = when (distanceSpeedUnits) {
            DistanceSpeedUnits.NAUTICAL -> 1852.216
            DistanceSpeedUnits.IMPERIAL -> 1609.344
            else -> 1000.0
        }
        val formatted = formattedDuration(
            (pace * metersPerUnit // minutes per section
                    * 60 * 1000 // from minutes to milliseconds
                    ).toLong(),
            false // hours only shown when non-zero
        )
        return if (includeUnits) "$formatted $paceUnit" else formatted
    }

    @JvmOverloads
    fun formattedDuration(durationInMillis: Long?, includeHours: Boolean = true): String {
        if (durationInMillis == null) {
            return "-"
        }
        val seconds = durationInMillis / 1000
        val minutes = seconds / 60
        val hours = minutes / 60
        return if (includeHours || hours > 0) {
            String.format("%02d:%02d:%02d", hours, minutes % 60, seconds % 60)
        } else {
            String.format("%02d:%02d", minutes % 60, seconds % 60)
        }
    }

    /**
     * Adding 22 before dividing by 45 centers each of the eight sectors on a multiple of 45°. So
     * 350 becomes 372 % 360 = 12, giving index 0. 100 becomes 122 / 45, giving index 2. Inputs
     * from 0 to 359 map to 0..7.
     */
    fun formattedHeading(headingInDegrees: Int?): String {
        if (headingInDegrees == null) {
            return "-"
        }
        val index = ((headingInDegrees + 22) % 360) / 45
        return "$headingInDegrees° ${this.headings[index]}"
    }

    fun formattedDateTime(timestampInMillis: Long?): String {
        if (timestampInMillis == null) {
            return "-"
        }
        return DATE_TIME_FORMAT.format(Date(timestampInMillis))
    }

    fun formattedDate(timestampInMillis: Long?): String {
        if (timestampInMillis == null) {
            return "-"
        }
        return DATE_FORMAT.format(Date(timestampInMillis))
    }

    /**
     * Shows a range only when the last point of the last segment is more than a full day after
     * creation. With no segments or points, only the start date is shown.
     */
    fun formattedDate(track: Track?): String {
        if (track == null) {
            return "-"
        }

        val startDate = track.created
        // Each safe call stops at an empty list, so endDate is null when the track holds no
        // points.
        val endDate = track.trackSegments.lastOrNull()?.trackPoints?.lastOrNull()?.timestampInMillis
        return if (endDate != null && endDate - startDate > DateUtils.DAY_IN_MILLIS) {
            // show date range if more than one day
            DATE_FORMAT.format(Date(startDate)) + " - " + DATE_FORMAT.format(Date(endDate))
        } else {
            DATE_FORMAT.format(Date(startDate))
        }
    }

    /**
     * One decimal, with no unit label.
     */
    fun formattedAcceleration(acceleration: Float?): String {
        if (acceleration == null) {
            return "-"
        }
        return DECIMAL_FORMAT_ACCELERATION.format(acceleration)
    }

    /**
     * Drops the sign, which the hemisphere helpers report instead. Reads the coordinate setting on
     * every call, and a null value falls to the decimal branch. For 52.5125, degrees-minutes gives
     * 52°30.750', and degrees-minutes-seconds gives 52°30'45", with seconds truncated rather than
     * rounded.
     */
    private fun formattedDegrees(degrees: Double): String {
        val absoluteDegrees = abs(degrees)
        val format: String
        when (SettingsRepository.get().coordinateFormat.value) {
            SettingsRepository.CoordinateFormat.DEGREES_MINUTES -> {
                val deg = absoluteDegrees.toInt()
                val min = (absoluteDegrees - deg) * 60
                // %06.3f pads the minutes to width six, so 5.25 minutes prints as 05.250.
                format = String.format(Locale.getDefault(), "%d°%06.3f'", deg, min)
            }
            SettingsRepository.CoordinateFormat.DEGREES_MINUTES_SECONDS -> {
                val deg = absoluteDegrees.toInt()
                val min: Double = (absoluteDegrees - deg.toDouble()) * 60
                val minInt = min.toInt()
                val sec = (min - minInt) * 60
                format = String.format(Locale.getDefault(), "%d°%02d'%02d\"", deg, minInt, sec.toInt())
            }
            else -> {
                format = String.format(Locale.getDefault(), "%.6f°", absoluteDegrees)
            }
        }
        return format
    }

    /**
     * Zero counts as east; only strictly negative values are west.
     */
    fun longitudeWestEast(longitude: Double?): String {
        if (longitude == null) {
            return ""
        }
        return if (longitude < 0) {
            west
        } else {
            east
        }
    }

    /**
     * Zero counts as north; only strictly negative values are south.
     */
    fun latitudeSouthNorth(latitude: Double?): String {
        if (latitude == null) {
            return ""
        }
        return if (latitude < 0) {
            south
        } else {
            north
        }
    }

    /**
     * For -13.4 in decimal mode with the flag set, the result is "13.400000°" followed by a space
     * and the west label.
     */
    fun formattedLongitude(longitude: Double, includeWestEast: Boolean = false): String {
        val westEast = if (includeWestEast) " ${longitudeWestEast(longitude)}" else ""
        return formattedDegrees(longitude) + westEast
    }

    fun formattedLatitude(latitude: Double, includeSouthNorth: Boolean = false): String {
        val southNorth = if (includeSouthNorth) " ${latitudeSouthNorth(latitude)}" else ""
        return formattedDegrees(latitude) + southNorth
    }

    /**
     * Divides by 1024 twice with integer math, so 1572864 bytes shows as 1. A null input returns
     * an empty string.
     */
    fun formattedSize(sizeBytes: Long?, includeUnits: Boolean = false): String {
        if (sizeBytes != null) {
            val value = sizeBytes / 1024 / 1024 // in MB
            return if (includeUnits) "$value $sizeUnit" else "$value"
        }
        return ""
    }

    /**
     * Produces "first/second", with the unit only after the second value. If the first value is
     * null, only the second is shown. If the second is null, the result is empty even when the
     * first is present.
     */
    fun formattedSizes(sizeBytes1: Long?, sizeBytes2: Long?, includeUnits: Boolean = false): String =
        when {
            sizeBytes1 != null && sizeBytes2 != null -> "${formattedSize(sizeBytes1)}/${formattedSize(sizeBytes2, includeUnits)}"
            sizeBytes2 != null -> formattedSize(sizeBytes2, includeUnits)
            else -> ""
        }
}
