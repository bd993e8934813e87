/*
 * Runs LocationProviderFixed and LocationProviderSimulation, one after the other, through a
 * LiveTripInfoRepository. Each run waits until a location is published, then checks the values
 * that provider produces. A second test imports the bundled demo tracks through
 * TracksImporterUtil. It checks that a track of reasonable size arrives and that exactly one track
 * is stored.
 */
package de.velneto.triptracker.live

import de.velneto.triptracker.db.model.Track
import de.velneto.triptracker.repository.LiveTripInfoRepository
import de.velneto.triptracker.service.importer.TracksImporterUtil
import de.velneto.triptracker.service.location.LocationProviderFixed
import de.velneto.triptracker.service.location.LocationProviderSimulation
import de.velneto.triptracker.start.FreshApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Job 4 besides GPS: the fixed and simulated providers, and the demo track the demo build replays. */
@RunWith(RobolectricTestRunner::class)
class ProvidersTest {
    @get:Rule val freshApp = FreshApp()

    @Test
    fun fixedAndSimulatedProvidersFeedTheLiveValues() {
        val trip = LiveTrip()
        for (provider in listOf(LocationProviderFixed(), LocationProviderSimulation())) {
            val repository = LiveTripInfoRepository(provider)
            repository.start(trip.app)
            trip.waitUntil { repository.location.value != null }
            // The repository is stopped before the assertions, so they read the last location it
            // published.
            repository.stop(trip.app)
            val location = repository.location.value!!
            assertTrue(location.isValid())
            // The fixed provider is checked through the repository's altitude and speed values.
            // The simulated one is checked by where its position lies.
            if (provider is LocationProviderFixed) {
                assertEquals(534, repository.altitudeInMeters.value)
                assertEquals(8.3f, repository.speedInMetersPerSecond.value)
            } else {
                assertEquals(48.163, location.latitude, 0.01)
                assertEquals(11.750, location.longitude, 0.01)
            }
        }
    }

    @Test
    fun demoTrackShipsWithTheAppAndImports() {
        val trip = LiveTrip()
        val done = CountDownLatch(1)
        var imported: Track? = null
        // The callback hands over the imported track and releases the latch. The await result is
        // asserted, so a missing callback fails the test instead of hanging it.
        TracksImporterUtil.importDemoTracks(trip.app) { imported = it; done.countDown() }
        assertTrue(done.await(20, TimeUnit.SECONDS))
        val points = imported!!.trackSegments.flatMap { it.trackPoints }
        assertTrue(points.size >= 20)
        assertTrue(imported!!.lengthInMeters > 1000)
        assertEquals(1, trip.background { trip.app.tripTrackerDatabase.trackDao().getAllTracks() }.size)
    }
}
