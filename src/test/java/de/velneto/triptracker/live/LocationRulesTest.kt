/*
 * Checks the location rules that the live-trip code depends on, using Robolectric. The fix helper
 * builds synthetic fixes that lie a given number of metres north of one base point. The tests feed
 * these fixes straight into LocationAnalyzer and AverageSpeed. They also push them through
 * LocationProviderNull into LiveTripInfoRepository and TrackRecorder. LocationProviderGps gets
 * real android.location fixes through the shadow LocationManager instead. Tests that pass through
 * a provider run the main looper, or wait on latches, before they assert.
 */
package de.velneto.triptracker.live

import android.Manifest
import android.content.Context
import android.location.LocationManager
import android.os.Looper
import de.velneto.triptracker.repository.LiveTripInfoRepository
import de.velneto.triptracker.service.location.Location
import de.velneto.triptracker.service.location.LocationProvider
import de.velneto.triptracker.service.location.LocationProvider.LocationProviderStatus
import de.velneto.triptracker.service.location.LocationProviderGps
import de.velneto.triptracker.service.location.LocationProviderNull
import de.velneto.triptracker.service.recorder.TrackRecorder
import de.velneto.triptracker.start.FreshApp
import de.velneto.triptracker.util.AverageSpeed
import de.velneto.triptracker.util.LocationAnalyzer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The rules the live-trip jobs rest on: fix selection, trip statistics, averages, persistence, batching. */
@RunWith(RobolectricTestRunner::class)
class LocationRulesTest {
    @get:Rule val freshApp = FreshApp()

    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Only the latitude varies. northMeters is turned into degrees with
     * LiveTrip.METERS_PER_DEGREE, then into microdegrees, then truncated by toInt and added to the
     * base latitude. Distances between two fixes therefore come only from the difference in
     * northMeters. The defaults give an available fix moving at 10 m/s with 5 m accuracy.
     */
    private fun fix(time: Long, northMeters: Double, speed: Float? = 10f, accuracy: Int? = 5,
                    status: Location.LocationStatus = Location.LocationStatus.AVAILABLE) = Location(
        timestampInMillis = time,
        latitudeInMicroDegrees = (46_500_000 + northMeters / LiveTrip.METERS_PER_DEGREE * 1e6).toInt(),
        longitudeInMicroDegrees = 11_770_000,
        altitudeInMeters = 1500,
        speedInMetersPerSecond = speed,
        horizontalAccuracyInMeters = accuracy,
        locationStatus = status
    )

    @Test
    fun gpsProviderPrefersFreshGpsFixesAndReportsSilenceAndErrors() {
        val received = mutableListOf<Location>()
        val statuses = mutableListOf<LocationProviderStatus>()
        // Each delivered fix is stored as a copy, and each status change is recorded, so the
        // assertions can check the whole sequence afterwards.
        val listener = object : LocationProvider.LocationListener {
            override fun onLocationChanged(location: Location) { received.add(location.copy()) }
            override fun onLocationProviderStatusChanged(status: LocationProviderStatus) { statuses.add(status) }
        }
        val manager = shadowOf(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        manager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        manager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        val main = shadowOf(Looper.getMainLooper())
        val provider = LocationProviderGps()
        // No location permission has been granted yet, so adding the listener must report
        // ERROR_MISSING_PERMISSIONS.
        provider.addListener(context, listener)
        assertEquals(LocationProviderStatus.ERROR_MISSING_PERMISSIONS, statuses.last())

        // Starting only reports STARTED once fine-location permission has been granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        provider.startLocationProvider(context)
        assertEquals(LocationProviderStatus.STARTED, statuses.last())

        // Fixes from minutes ago; the watchdog stamps its repeated fix with the current time.
        val t = System.currentTimeMillis() - 200_000
        // elapsedRealtimeNanos is the fix's offset from t plus 1 ms, in nanoseconds. For example,
        // t + 30_000 gives 30_001_000_000. Idling the main looper afterwards delivers the fix to
        // the listener before send returns.
        fun send(source: String, time: Long, bearing: Float? = null) {
            manager.simulateLocation(android.location.Location(source).apply {
                latitude = 46.5; longitude = 11.77; this.time = time; accuracy = 5f
                elapsedRealtimeNanos = (time - t + 1) * 1_000_000
                bearing?.let { this.bearing = it }
            })
            main.idle()
        }
        send(LocationManager.GPS_PROVIDER, t, bearing = 270f)
        send(LocationManager.NETWORK_PROVIDER, t + 30_000) // GPS is fresh: dropped
        // The watchdog repeats the GPS fix as unavailable; that doesn't make it fresh.
        main.idleFor(java.time.Duration.ofSeconds(5))
        send(LocationManager.NETWORK_PROVIDER, t + 91_000) // GPS is stale: taken, with the GPS heading
        // Only AVAILABLE fixes are compared here, so the watchdog's unavailable repeats are left
        // out. The network fix at t + 30_000 must be missing from the list.
        assertEquals(listOf(Location.LocationSource.GPS, Location.LocationSource.NETWORK),
            received.filter { it.locationStatus == Location.LocationStatus.AVAILABLE }.map { it.locationSource })
        assertEquals(270, received.last().headingInDegrees)

        // Five seconds without a fix: the last position is repeated as unavailable.
        main.idleFor(java.time.Duration.ofSeconds(5))
        assertEquals(Location.LocationStatus.UNAVAILABLE, received.last().locationStatus)
        // The repeated fix must keep the latitude of the fix received just before it.
        assertEquals(received[received.size - 2].latitudeInMicroDegrees, received.last().latitudeInMicroDegrees)

        // Disabling the GPS provider must surface ERROR_PROVIDER_DISABLED. After removeListener,
        // the provider's status must read STOPPED.
        manager.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        main.idle()
        assertEquals(LocationProviderStatus.ERROR_PROVIDER_DISABLED, statuses.last())
        provider.removeListener(context, listener)
        assertEquals(LocationProviderStatus.STOPPED, provider.locationProviderStatus)
    }

    @Test
    fun analyzerCountsOnlyGoodFixes() {
        // The expected total time later equals the last fix's timestamp, 16 000 ms, measured from
        // the 0L given here.
        val analyzer = LocationAnalyzer(0L)
        assertFalse(analyzer.pushLocation(Location(timestampInMillis = 1000)))           // no position
        assertFalse(analyzer.pushLocation(fix(1000, 0.0, accuracy = 80)))                // too inaccurate
        assertTrue(analyzer.pushLocation(fix(10_000, 0.0)))
        // The three fixes arrive at 11, 12 and 13 s. The steps of 5, 4 and 4 m add up to the same
        // 13 m as the straight line from 0 m. So this assertion holds whether or not the analyzer
        // merges small steps.
        listOf(5.0, 9.0, 13.0).forEachIndexed { i, m -> analyzer.pushLocation(fix(11_000L + i * 1000, m)) }
        assertEquals(13.0, analyzer.lengthInMeters, 0.5)                                 // jitter is not summed
        analyzer.pushLocation(fix(14_000, 40.0, speed = 0.2f))                           // standing: no driving time
        analyzer.pushLocation(fix(15_000, 60.0))
        // This fix lies 440 m further on but is UNAVAILABLE. The length staying at 60 m shows that
        // unavailable fixes add no distance.
        analyzer.pushLocation(fix(16_000, 500.0, status = Location.LocationStatus.UNAVAILABLE))
        assertEquals(60.0, analyzer.lengthInMeters, 0.5)
        // The available fixes span 10 s to 15 s, but only 3 s of that counts as driving.
        assertEquals(3_000L, analyzer.drivingTimeInMillis)
        // The total time reaches the unavailable fix at 16 s, even though the first accepted fix
        // came at 10 s.
        assertEquals(16_000L, analyzer.totalTimeInMillis)
    }

    @Test
    fun averageSpeedUsesItsWindowAtLeast() {
        // Both samples report the same 50 m, so no distance was covered in the window and there is
        // no speed to give.
        val standing = AverageSpeed().apply { pushDistance(50, 0); pushDistance(50, 10_000) }
        assertNull(standing.getAverageSpeed(60_000))
        val average = AverageSpeed()
        assertNull(average.getAverageSpeed(60_000))
        // This pushes cumulative distances of 0, 300, 600 and 900 m at 0, 30, 60 and 90 s.
        listOf(0, 300, 600, 900).forEachIndexed { i, meters -> average.pushDistance(meters, i * 30_000L) }
        // The minute before the last sample runs from 30 s to 90 s. That gives (900 − 300) m / 60
        // s = 10 m/s.
        assertEquals(10f, average.getAverageSpeed(60_000)!!, 0.01f)                      // 600 m in the last minute
        // Only 90 s of history exists, yet the 900 m is divided by the full 300 s, which gives 3
        // m/s rather than 10 m/s.
        assertEquals(3f, average.getAverageSpeed(5 * 60_000)!!, 0.01f)                   // short history, whole window
    }

    @Test
    fun liveTotalsSurviveARestartAndTheChartSamplesEvery100Meters() {
        val provider = LocationProviderNull()
        val repository = LiveTripInfoRepository(provider)
        // Fixes from minutes ago; the watchdog stamps its repeated fix with the current time.
        val t = System.currentTimeMillis() - 200_000
        repository.start(context)
        (0..20).forEach { provider.injectLocation(fix(t + it * 1000L, it * 15.0, speed = 15f + it)) }
        provider.injectLocation(fix(t + 21_000, 500.0).also { it.locationSource = Location.LocationSource.NETWORK })
        // 35 m/s is 15 + 20 from the last GPS fix. The network fix carries only the default 10
        // m/s.
        assertEquals(35f, repository.maxSpeedInMetersPerSecond.value)
        // a chart point after each 100 m (at 105 and 210 m); the network fix adds none
        assertEquals(2, repository.altitudeSpeedData.value!!.speedDataSet.entryCount)
        repository.stop(context)

        // This is a new repository over the same provider. Its totals after start must match the
        // ones the first repository held when it stopped.
        val restarted = LiveTripInfoRepository(provider)
        restarted.start(context)
        assertEquals(repository.totalDistanceInMeters.value, restarted.totalDistanceInMeters.value)
        assertEquals(repository.drivingTimeInMillis.value, restarted.drivingTimeInMillis.value)
        assertEquals(35f, restarted.maxSpeedInMetersPerSecond.value)
        // the last fix is replayed on start, so the way on from it counts
        provider.injectLocation(fix(t + 30_000, 515.0))
        assertEquals(repository.totalDistanceInMeters.value!! + 15.0, restarted.totalDistanceInMeters.value!!.toDouble(), 1.0)
    }

    @Test
    fun recorderWritesLongTripsInBatches() {
        val trip = LiveTrip()
        val provider = LocationProviderNull()
        val recorder = TrackRecorder(trip.app, trip.app.tripTrackerDatabase, provider)
        val started = CountDownLatch(1)
        var id = 0L
        // The callback supplies the new track's id and releases the latch. Fixes are injected only
        // after recording has started.
        recorder.startRecording({ id = it!!.id; started.countDown() })
        started.await(10, TimeUnit.SECONDS)
        // Fixes from minutes ago; the watchdog stamps its repeated fix with the current time.
        val t = System.currentTimeMillis() - 200_000
        // 2500 fixes, one second and 15 m apart.
        repeat(2500) { provider.injectLocation(fix(t + it * 1000L, it * 15.0)) }
        val stopped = CountDownLatch(1)
        recorder.stopRecording { stopped.countDown() }
        stopped.await(30, TimeUnit.SECONDS)

        val track = trip.background { trip.app.tripTrackerDatabase.loadTrack(id)!! }
        val points = track.trackSegments.single().trackPoints
        assertEquals(2500, points.size)
        // Every timestamp must be stored once and in injection order, so no fix may be lost or
        // reordered across batches.
        assertEquals((0 until 2500).map { t + it * 1000L }, points.map { it.timestampInMillis })
        // 2499 steps of 15 m give 37 485 m, with 30 m of tolerance.
        assertEquals(2499 * 15.0, track.lengthInMeters.toDouble(), 30.0)
    }
}
