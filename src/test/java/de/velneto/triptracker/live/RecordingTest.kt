/*
 * Drives recording from the Home screen's start and stop buttons while fixes arrive through
 * LiveTrip. It then reads the stored track back from the database. Next it continues the same
 * track through the app's trackRecorder, as the track details screen does. It checks that the
 * continuation adds a second segment to the same track instead of creating a new one.
 */
package de.velneto.triptracker.live

import android.view.View
import de.velneto.triptracker.R
import de.velneto.triptracker.start.FreshApp
import de.velneto.triptracker.ui.main.home.HomeViewModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 6: start, stop and continue recording; points and segments stored. */
@RunWith(RobolectricTestRunner::class)
class RecordingTest {
    @get:Rule val freshApp = FreshApp()

    @Test
    fun recordingFromHomeStoresTheFixesAndContinuingAppendsASegment() {
        val trip = LiveTrip().launch()
        val model = HomeViewModel.getModel(trip.main.get())
        trip.fix(-30.0) // before recording: not part of the track

        trip.view<View>(R.id.fab_start_recording).performClick()
        trip.waitUntil { model.recordingTrackActive.value == true }
        assertEquals(View.VISIBLE, trip.view<View>(R.id.fab_stop_recording).visibility)
        // The track id is taken while recording, so the stored track can be loaded after stopping.
        val id = model.recordingTrack.value!!.id
        trip.drive(6)
        trip.view<View>(R.id.fab_stop_recording).performClick()
        trip.waitUntil { model.recordingTrackActive.value == false }
        assertEquals(View.VISIBLE, trip.view<View>(R.id.fab_start_recording).visibility)

        val db = trip.app.tripTrackerDatabase
        val recorded = trip.background { db.loadTrack(id)!! }
        val points = recorded.trackSegments.single().trackPoints
        // Only the six fixes driven while recording are stored. The first stored point is at
        // LiveTrip.START_LATITUDE.
        assertEquals(6, points.size)
        assertEquals(LiveTrip.START_LATITUDE, points.first().location.latitude, 1e-5)
        assertEquals(75.0, recorded.lengthInMeters.toDouble(), 2.0)
        // Six points span five gaps. The 5 s of driving time is those gaps at one second each.
        assertEquals(5_000L, recorded.drivingTimeInMillis)

        // Continue recording, as the track details screen does, after a gap.
        trip.app.trackRecorder.continueRecording(recorded)
        trip.waitUntil { model.recordingTrackActive.value == true }
        trip.drive(3, fromMeters = 300.0)
        trip.view<View>(R.id.fab_stop_recording).performClick()
        trip.waitUntil { model.recordingTrackActive.value == false }

        val continued = trip.background { db.loadTrack(id)!! }
        // The first segment keeps its six points, and the continuation opens a second segment
        // holding the three new ones.
        assertEquals(listOf(6, 3), continued.trackSegments.map { it.trackPoints.size })
        // The expected 105 m is the first segment's 75 m plus 30 m, so the jump to 300 m between
        // the segments is not counted.
        assertEquals(105.0, continued.lengthInMeters.toDouble(), 3.0)
        // Continuing wrote into the existing track, so the database still holds exactly one track.
        assertEquals(1, trip.background { db.trackDao().getAllTracks() }.size)
    }
}
