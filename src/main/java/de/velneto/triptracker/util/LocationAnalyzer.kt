package de.velneto.triptracker.util

import de.velneto.triptracker.service.location.Location
import java.util.logging.Logger
import kotlin.math.max
import kotlin.math.min

/**
 * Analyzes recorded locations to provide helpful information like length, time and speed of the trip.
 *
 * @property firstLocationTimestampInMillis timestamp of the first location. used to calculate the total time.
 */
class LocationAnalyzer(var firstLocationTimestampInMillis: Long? = null) {

    companion object {
        private val LOGGER = Logger.getLogger(LocationAnalyzer::class.java.simpleName)


        /** Locations with a higher horizontal accuracy are ignored. */
        private const val MIN_HORIZONTAL_ACCURACY_METERS = 50

        /** Minimum distance between two points to increase the length of the track */
        private const val MIN_DISTANCE_BETWEEN_POINTS_METERS = 12

        /** Minimum speed for driving to increase the driving time */
        private const val MIN_SPEED_FOR_DRIVING_TIME_METERS_PER_SECOND = 0.5f
    }

    /**
     * Length of the trip in meters
     */
    var lengthInMeters = 0.0

    /**
     * Total time of the trip in milliseconds
     */
    var totalTimeInMillis = 0L

    /**
     * Time spent driving the trip in milliseconds
     */
    var drivingTimeInMillis = 0L

    /**
     * Maximum speed in meter per second
     */
    var maxSpeedInMetersPerSecond = 0f

    /**
     * Minimum altitude in meters above mean sea level
     */
    var minAltitudeInMeters: Int? = null

    /**
     * Maximum altitude in meters above mean sea level
     */
    var maxAltitudeInMeters: Int? = null

    /**
     * Average speed based on the total time (start/stop) of the trip in meters per second
     */
    val averageSpeedForTotalTimeInMetersPerSecond: Float
        get() = (if (totalTimeInMillis != 0L) lengthInMeters * 1000 / totalTimeInMillis else 0.0).toFloat()


    /** Average speed based on the driving time (moving speed >= [MIN_SPEED_FOR_DRIVING_TIME_METERS_PER_SECOND]) of the trip in meters per second */
    val averageSpeedForDrivingTimeInMetersPerSecond: Float
        get() = (if (drivingTimeInMillis != 0L) lengthInMeters * 1000 / drivingTimeInMillis else 0.0).toFloat()


    private var firstLocation: Location? = null
    private var lastDrivingLocation: Location? = null

    private var oldLocationForDistanceCalculation: Location? = null

    /**
     * Pushes a location and calculates the length, speed, ... of all pushed locations.
     *
     * To get helpful values in the end make sure all locations are inserted without breaks.
     *
     * @return returns true if the location was inserted and the statistics were updated.
     */
    fun pushLocation(location: Location): Boolean {
        // Rejected fixes return false before any statistic changes.
        if (!location.isValid()) {
            return false
        }
        val horizontalAccuracyInMeters = location.horizontalAccuracyInMeters
        if (horizontalAccuracyInMeters != null && horizontalAccuracyInMeters > MIN_HORIZONTAL_ACCURACY_METERS) {
            return false
        }

        val locCopy = location.copy()

        if (firstLocation == null) {
            firstLocation = locCopy
        }

        // Only the first accepted fix sets the start time, and only if none was given to the
        // constructor.
        if (firstLocationTimestampInMillis == null) {
            firstLocationTimestampInMillis = locCopy.timestampInMillis
        }

        // UNAVAILABLE fixes still extend the total time but leave min/max, length and driving time
        // alone.
        if (location.locationStatus != Location.LocationStatus.UNAVAILABLE) {
            updateMinMaxValues(location)

            updateLength(location)

            updateDrivingTime(location)
        }

        updateTotalTime(location)

        return true
    }


    /**
     * maxSpeed starts at 0. The first altitude sets both the minimum and the maximum.
     */
    private fun updateMinMaxValues(location: Location) {
        location.speedInMetersPerSecond?.let {
            maxSpeedInMetersPerSecond = maxOf(maxSpeedInMetersPerSecond, it)
        }
        location.altitudeInMeters?.let { altitude ->
            minAltitudeInMeters = min(minAltitudeInMeters ?: altitude, altitude)
            maxAltitudeInMeters = max(maxAltitudeInMeters ?: altitude, altitude)
        }
    }


    private fun updateLength(location: Location) {
        // Keep last location for distance calculation
        oldLocationForDistanceCalculation.let { locationForDistanceCalculation ->
            if (locationForDistanceCalculation == null) {
                // The first usable fix only becomes the anchor and adds no length.
                this.oldLocationForDistanceCalculation = location
            } else {
                val distanceFromLastValidPointInMeters =
                    locationForDistanceCalculation.distanceInMetersTo(location)
                // Shorter steps leave the anchor in place, so jitter is not summed. For example,
                // fixes 5 m, 9 m, then 13 m from the anchor add 13 m once.
                if (distanceFromLastValidPointInMeters >= MIN_DISTANCE_BETWEEN_POINTS_METERS) {
                    lengthInMeters += distanceFromLastValidPointInMeters
                    this.oldLocationForDistanceCalculation = location
                }
            }
        }
    }


    private fun updateTotalTime(location: Location) {
        // This overwrites rather than adds and is clamped at 0. For example, a start of 1000 and a
        // fix at 61000 give 60000 ms.
        firstLocationTimestampInMillis?.let { startTimeInMillis ->
            totalTimeInMillis = max(0L, location.timestampInMillis - startTimeInMillis)
        }
    }

    private fun updateDrivingTime(location: Location) {
        // A null speed counts as not driving. Only gaps between consecutive driving fixes are
        // added. For example, driving at 0 s and 10 s, slow at 20 s, then driving at 30 s and 40 s
        // gives 20 s.
        if ((location.speedInMetersPerSecond ?: 0.0f) >= MIN_SPEED_FOR_DRIVING_TIME_METERS_PER_SECOND) {
            val lastDrivingLocation = lastDrivingLocation
            if (lastDrivingLocation != null) {
                drivingTimeInMillis += location.timestampInMillis - lastDrivingLocation.timestampInMillis
            }
            this.lastDrivingLocation = location
        } else {
            this.lastDrivingLocation = null
        }
    }
}
