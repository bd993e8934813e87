/*
 * Turns raw location fixes into observable trip figures: distances, driving and total time,
 * current and maximum speed, altitude, heading, rolling average speeds and an altitude/speed chart
 * plotted against distance. Each counter is published as a stored baseline plus the value the
 * current LocationAnalyzer has built up since start. start must come before updates are useful: it
 * makes a fresh analyzer, loads baselines from SharedPreferences, registers the listener and
 * replays the last known fix. stop unregisters and writes the published totals back, so the next
 * start continues from them. The reset methods and setInitialValues change only the baselines, and
 * the analyzer keeps accumulating.
 */
package de.velneto.triptracker.repository

import android.content.Context
import android.content.SharedPreferences

import androidx.lifecycle.MutableLiveData

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet

import de.velneto.triptracker.extension.setOrPostValue
import de.velneto.triptracker.service.location.Location
import de.velneto.triptracker.service.location.LocationProvider
import de.velneto.triptracker.util.AverageSpeed
import de.velneto.triptracker.util.LocationAnalyzer

import java.util.ArrayList
import java.util.logging.Logger

class LiveTripInfoRepository(private val locationProvider: LocationProvider) {

    /**
     * Every fix goes to the analyzer first; its accepted result only gates the chart update, while
     * the counters and live values are published for every fix.
     */
    private val locationListener = object : LocationProvider.LocationListener {
        override fun onLocationChanged(location: Location) {
            val locationAccepted = locationAnalyzer.pushLocation(location)

            // Session distance is added to the baseline, so with a baseline of 5000 m and 1200 m
            // driven this session the published value is 6200 m.
            this@LiveTripInfoRepository.trip1DistanceInMeters.setOrPostValue(
                initialTrip1DistanceInMeters +
                    locationAnalyzer.lengthInMeters.toInt()
            )
            this@LiveTripInfoRepository.totalDistanceInMeters.setOrPostValue(
                initialTotalDistanceInMeters +
                    locationAnalyzer.lengthInMeters.toInt()
            )
            this@LiveTripInfoRepository.drivingTimeInMillis.setOrPostValue(
                initialDrivingTimeInMillis +
                    locationAnalyzer.drivingTimeInMillis
            )
            this@LiveTripInfoRepository.totalTimeInMillis.setOrPostValue(
                initialTotalTimeInMillis +
                    locationAnalyzer.totalTimeInMillis
            )
            this@LiveTripInfoRepository.location.setOrPostValue(location)
            // A fix without speed publishes 0 but leaves the maximum untouched.
            location.speedInMetersPerSecond?.let { speedInMPS ->
                this@LiveTripInfoRepository.speedInMetersPerSecond.setOrPostValue(speedInMPS)
                // An unset maximum counts as 0, and it only changes when the new speed is strictly
                // greater.
                if ((maxSpeedInMetersPerSecond.value
                        ?: 0f) < speedInMPS
                ) {
                    this@LiveTripInfoRepository.maxSpeedInMetersPerSecond.setOrPostValue(speedInMPS)
                }
            } ?: run {
                this@LiveTripInfoRepository.speedInMetersPerSecond.setOrPostValue(0f)
            }
            // Altitude and heading keep their previous value when a fix lacks them.
            location.altitudeInMeters?.let { altitudeInM ->
                this@LiveTripInfoRepository.altitudeInMeters.setOrPostValue(altitudeInM)
            }
            location.headingInDegrees?.let { headingInDegrees ->
                this@LiveTripInfoRepository.headingInDegrees.setOrPostValue(headingInDegrees)
            }

            // The windows are in milliseconds: 60_000 is one minute, so the three values cover 1,
            // 5 and 10 minutes of pushed distance.
            averageSpeed.pushDistance(locationAnalyzer.lengthInMeters.toInt(), location.timestampInMillis)
            averageSpeed1Minute.setOrPostValue(averageSpeed.getAverageSpeed(60_000L))
            averageSpeed5Minutes.setOrPostValue(averageSpeed.getAverageSpeed(5 * 60_000L))
            averageSpeed10Minutes.setOrPostValue(averageSpeed.getAverageSpeed(10 * 60_000L))

            // Only fixes the analyzer accepted and that do not come from the network source reach
            // the chart.
            if (locationAccepted && location.locationSource != Location.LocationSource.NETWORK) {
                val altitudeM = location.altitudeInMeters
                val speedMPS = location.speedInMetersPerSecond
                val oldTimestamp = oldTimestampInMillis

                // We require good speed and altitude values
                if (altitudeM != null && altitudeM != 0 && speedMPS != null) {
                    // Update graph only after more than 100 m since last update
                    if (locationAnalyzer.lengthInMeters.toInt() - oldLengthInMeters > MIN_SPEED_ALTITUDE_DISTANCE_IN_METERS) {

                        // If timestamp of previous datapoint is unknown, use speed data from location
                        val calculatedSpeedMPS =
                            if (oldTimestamp != null && location.timestampInMillis > oldTimestamp) {
                                // Speed comes from distance over elapsed time since the previous
                                // chart point, e.g. 150 m between points 10_000 ms apart gives 150
                                // / 10.0 = 15 m/s.
                                val dtSeconds = (location.timestampInMillis - oldTimestamp) / 1_000.0f
                                val dxMeters = locationAnalyzer.lengthInMeters.toInt() - oldLengthInMeters
                                dxMeters / dtSeconds
                            } else {
                                speedMPS
                            }
                        // The datasets are mutated in place, and the x value of both entries is
                        // the session distance, so speed and altitude share one axis.
                        altitudeSpeedData.value?.apply {
                            speedDataSet.addEntry(
                                Entry(locationAnalyzer.lengthInMeters.toFloat(), calculatedSpeedMPS)
                            )
                            altitudeDataSet.addEntry(
                                Entry(locationAnalyzer.lengthInMeters.toFloat(), altitudeM.toFloat())
                            )

                            // The cap is 100 * 20 = 2000 entries; the oldest entry of both sets is
                            // dropped together so the two sets stay aligned by index.
                            if (speedDataSet.entryCount > MAX_SPEED_ALTITUDE_ENTRIES) {
                                speedDataSet.removeEntry(0)
                                altitudeDataSet.removeEntry(0)
                            }

                            // Lets MPAndroidChart recompute the LineData bounds after the sets
                            // changed.
                            altitudeSpeedLineData.notifyDataChanged()
                        }

                        // Setting the same object again is what notifies observers, since the
                        // in-place mutation alone does not.
                        altitudeSpeedData.setOrPostValue(altitudeSpeedData.value!!)
                        // These two values mark the last chart point and are the start of the next
                        // distance threshold and speed interval.
                        oldLengthInMeters = locationAnalyzer.lengthInMeters.toInt()
                        oldTimestampInMillis = location.timestampInMillis
                    }
                }
            }
        }

        override fun onLocationProviderStatusChanged(status: LocationProvider.LocationProviderStatus) {
            // The provider status is forwarded unchanged.
            this@LiveTripInfoRepository.locationProviderStatus.setOrPostValue(status)
        }
    }

    val locationProviderStatus =
        MutableLiveData<LocationProvider.LocationProviderStatus>()
    val location = MutableLiveData<Location?>()
    val speedInMetersPerSecond = MutableLiveData<Float>()
    val maxSpeedInMetersPerSecond = MutableLiveData<Float>()
    val altitudeInMeters = MutableLiveData<Int>()
    val headingInDegrees = MutableLiveData<Int?>()
    val trip1DistanceInMeters = MutableLiveData<Int>()
    val totalDistanceInMeters = MutableLiveData<Int>()
    val drivingTimeInMillis = MutableLiveData<Long>()
    val totalTimeInMillis = MutableLiveData<Long>()
    /**
     * Starts with an empty chart object so the value is non-null before any fix arrives.
     */
    val altitudeSpeedData = MutableLiveData<AltitudeSpeedData>().apply { value = AltitudeSpeedData() }
    val averageSpeed1Minute = MutableLiveData<Float?>()
    val averageSpeed5Minutes = MutableLiveData<Float?>()
    val averageSpeed10Minutes = MutableLiveData<Float?>()

    /**
     * Replaced by a new instance in start, which passes the current time; the counters derive from
     * whichever instance is current.
     */
    private var locationAnalyzer: LocationAnalyzer = LocationAnalyzer()
    private var averageSpeed: AverageSpeed = AverageSpeed()

    /**
     * Session distance and timestamp of the last chart point; a null timestamp makes the next
     * point use the fix's own speed.
     */
    private var oldLengthInMeters: Int = 0
    private var oldTimestampInMillis: Long? = null

    private var preferences: SharedPreferences? = null

    /**
     * Baselines added to the analyzer's session values; they come from preferences, resets or
     * setInitialValues.
     */
    private var initialTrip1DistanceInMeters = 0
    private var initialTotalDistanceInMeters = 0
    private var initialDrivingTimeInMillis = 0L
    private var initialTotalTimeInMillis = 0L

    fun start(context: Context) {
        locationAnalyzer = LocationAnalyzer(System.currentTimeMillis())
        averageSpeed.reset()
        // With -1 the first chart point appears once the session length minus -1 exceeds 100, i.e.
        // at 100 m or more.
        oldLengthInMeters = -1
        oldTimestampInMillis = null
        altitudeSpeedData.value = AltitudeSpeedData()

        // The application context is used so the stored preferences object does not hold the
        // caller's context.
        preferences = context.applicationContext
            .getSharedPreferences(PREFS, Context.MODE_PRIVATE)

        preferences?.let { preferences ->
            initialTrip1DistanceInMeters = preferences.getInt(PREFS_TRIP1_DISTANCE_IN_METERS, 0)
            initialTotalDistanceInMeters = preferences.getInt(PREFS_TOTAL_DISTANCE_IN_METERS, 0)
            initialDrivingTimeInMillis = preferences.getLong(PREFS_DRIVING_TIME_IN_MILLIS, 0L)
            initialTotalTimeInMillis = preferences.getLong(PREFS_TOTAL_TIME_IN_MILLIS, 0L)

            // Published right away so observers see the stored totals before any fix arrives.
            this.trip1DistanceInMeters.setOrPostValue(
                initialTrip1DistanceInMeters +
                    locationAnalyzer.lengthInMeters.toInt()
            )
            this.totalDistanceInMeters.setOrPostValue(
                initialTotalDistanceInMeters +
                    locationAnalyzer.lengthInMeters.toInt()
            )
            this.drivingTimeInMillis.setOrPostValue(
                initialDrivingTimeInMillis +
                    locationAnalyzer.drivingTimeInMillis
            )
            this.totalTimeInMillis.setOrPostValue(
                initialTotalTimeInMillis +
                    locationAnalyzer.totalTimeInMillis
            )
            // The persisted maximum is restored as is, since only new higher speeds replace it.
            maxSpeedInMetersPerSecond.setOrPostValue(
                preferences.getFloat(
                    PREFS_MAX_SPEED_IN_METERS_PER_SECOND,
                    0f
                )
            )
        }

        // Status is published before the listener is added, so observers have a value even if the
        // provider never reports a change.
        locationProviderStatus.setOrPostValue(locationProvider.locationProviderStatus)
        locationProvider.addListener(context, locationListener)

        // Replaying the last known fix fills the live values immediately instead of waiting for
        // the next update.
        locationProvider.lastLocation?.let {
            locationListener.onLocationChanged(it)
        }
    }

    fun stop(context: Context) {
        // Stops updates before saving, so the saved totals are the final ones of this session.
        locationProvider.removeListener(context, locationListener)

        // Nothing is saved if start never ran, because preferences is only set there.
        preferences?.let {
            val editor = it.edit()
            // The published totals (baseline plus session) are saved, and a missing value is
            // stored as 0; apply writes asynchronously.
            editor.putInt(PREFS_TRIP1_DISTANCE_IN_METERS, trip1DistanceInMeters.value ?: 0)
            editor.putInt(PREFS_TOTAL_DISTANCE_IN_METERS, totalDistanceInMeters.value ?: 0)
            editor.putLong(PREFS_DRIVING_TIME_IN_MILLIS, drivingTimeInMillis.value ?: 0L)
            editor.putLong(PREFS_TOTAL_TIME_IN_MILLIS, totalTimeInMillis.value ?: 0L)
            editor.putFloat(
                PREFS_MAX_SPEED_IN_METERS_PER_SECOND,
                maxSpeedInMetersPerSecond.value ?: 0f
            )
            editor.apply()
        }
    }

    fun resetTrip1Distance() {
        // The baseline becomes the negative of the session distance so the sum is 0, e.g. 1200 m
        // driven gives -1200, and after 300 more metres the trip shows 300.
        initialTrip1DistanceInMeters = -locationAnalyzer.lengthInMeters.toInt()
        trip1DistanceInMeters.setOrPostValue(
            initialTrip1DistanceInMeters +
                locationAnalyzer.lengthInMeters.toInt()
        )
    }

    fun resetTotalDistance() {
        initialTotalDistanceInMeters = -locationAnalyzer.lengthInMeters.toInt()
        totalDistanceInMeters.setOrPostValue(
            initialTotalDistanceInMeters +
                locationAnalyzer.lengthInMeters.toInt()
        )
    }

    /**
     * Same negative baseline trick as the distances, applied to driving time.
     */
    fun resetDrivingTime() {
        initialDrivingTimeInMillis = -locationAnalyzer.drivingTimeInMillis
        drivingTimeInMillis.setOrPostValue(initialDrivingTimeInMillis + locationAnalyzer.drivingTimeInMillis)
    }

    fun resetTotalTime() {
        // Likewise for total time: shown as 0 now, counting up from here.
        initialTotalTimeInMillis = -locationAnalyzer.totalTimeInMillis
        totalTimeInMillis.setOrPostValue(initialTotalTimeInMillis + locationAnalyzer.totalTimeInMillis)
    }

    fun resetMaxSpeed() {
        // The next fix with any speed above 0 becomes the new maximum.
        maxSpeedInMetersPerSecond.setOrPostValue(0f)
    }

    fun resetAverageSpeed() {
        // Null signals to observers that no average is available until new distances are pushed.
        averageSpeed.reset()
        averageSpeed1Minute.setOrPostValue(null)
        averageSpeed5Minutes.setOrPostValue(null)
        averageSpeed10Minutes.setOrPostValue(null)
    }

    /**
     * Publishes the given values, then computes baselines by subtracting the current session
     * values so later fixes continue from them, e.g. 5000 m requested with 800 m in the session
     * gives a baseline of 4200. The values are also written to preferences at once, using the
     * passed context rather than the stored preferences object.
     */
    fun setInitialValues(
        context: Context,
        trip1DistanceInMeters: Int,
        totalDistanceInMeters: Int,
        drivingTimeInMillis: Long,
        totalTimeInMillis: Long,
        maxSpeedInMetersPerSecond: Float,
    ) {
        this.trip1DistanceInMeters.setOrPostValue(trip1DistanceInMeters)
        this.totalDistanceInMeters.setOrPostValue(totalDistanceInMeters)
        this.drivingTimeInMillis.setOrPostValue(drivingTimeInMillis)
        this.totalTimeInMillis.setOrPostValue(totalTimeInMillis)

        this.maxSpeedInMetersPerSecond.setOrPostValue(maxSpeedInMetersPerSecond)

        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)?.let { preferences ->
            val editor = preferences.edit()

            initialTrip1DistanceInMeters = trip1DistanceInMeters - locationAnalyzer.lengthInMeters.toInt()
            initialTotalDistanceInMeters = totalDistanceInMeters - locationAnalyzer.lengthInMeters.toInt()
            initialDrivingTimeInMillis = drivingTimeInMillis - locationAnalyzer.drivingTimeInMillis
            initialTotalTimeInMillis = totalTimeInMillis - locationAnalyzer.totalTimeInMillis

            editor.putInt(PREFS_TRIP1_DISTANCE_IN_METERS, trip1DistanceInMeters)
            editor.putInt(PREFS_TOTAL_DISTANCE_IN_METERS, totalDistanceInMeters)
            editor.putLong(PREFS_DRIVING_TIME_IN_MILLIS, drivingTimeInMillis)
            editor.putLong(PREFS_TOTAL_TIME_IN_MILLIS, totalTimeInMillis)
            editor.putFloat(PREFS_MAX_SPEED_IN_METERS_PER_SECOND, maxSpeedInMetersPerSecond)
            editor.apply()
        }
    }

    /**
     * Chart data holder: altitude is the first dataset and speed the second, both with empty
     * labels and distance in metres on the x axis.
     */
    class AltitudeSpeedData {
        val altitudeDataSet = LineDataSet(ArrayList<Entry>(), "")
        val speedDataSet = LineDataSet(ArrayList<Entry>(), "")
        val altitudeSpeedLineData = LineData(altitudeDataSet, speedDataSet)
    }

    companion object {

        /**
         * Preference file name and keys shared by start, stop and setInitialValues.
         */
        private const val PREFS = "LiveTripInfoRepository"
        private const val PREFS_TRIP1_DISTANCE_IN_METERS = "trip1DistanceInMeters"
        private const val PREFS_TOTAL_DISTANCE_IN_METERS = "totalDistanceInMeters"
        private const val PREFS_DRIVING_TIME_IN_MILLIS = "drivingTimeInMillis"
        private const val PREFS_TOTAL_TIME_IN_MILLIS = "totalTimeInMillis"
        private const val PREFS_MAX_SPEED_IN_METERS_PER_SECOND = "maxSpeedInMetersPerSecond"

        private const val MIN_SPEED_ALTITUDE_DISTANCE_IN_METERS = 100
        /**
         * Chart points are at least 100 m apart, so the 2000-entry cap covers a stretch of at
         * least 200 km.
         */
        private const val MAX_SPEED_ALTITUDE_ENTRIES = MIN_SPEED_ALTITUDE_DISTANCE_IN_METERS * 20

        private val LOGGER = Logger.getLogger("LiveTripInfoRepository")

        private var instance: LiveTripInfoRepository? = null

        /**
         * Synchronized so only one instance is created; after the first call the locationProvider
         * argument is ignored and the existing instance returned.
         */
        @Synchronized
        fun get(locationProvider: LocationProvider): LiveTripInfoRepository {
            val instance = instance ?: LiveTripInfoRepository(locationProvider)
            Companion.instance = instance

            return instance
        }

    }

}
