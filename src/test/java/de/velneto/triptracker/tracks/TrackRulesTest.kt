package de.velneto.triptracker.tracks

import de.velneto.triptracker.db.model.Track
import de.velneto.triptracker.db.model.TrackPoint
import de.velneto.triptracker.db.model.TrackSegment
import de.velneto.triptracker.util.SpeedAltitudeProfileGenerator
import de.velneto.triptracker.util.TrackPaceUtil
import de.velneto.triptracker.util.TrackUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules the pace list and the track filters rest on. */
@RunWith(RobolectricTestRunner::class)
class TrackRulesTest {

    /** Points 100 m and 10 s apart from [start], without an accuracy, as imported tracks have them. */
    private fun points(start: Long, count: Int) = (0 until count).map {
        TrackPoint(timestampInMillis = start + it * 10_000L, offsetOnTrackSegmentInMeters = it * 100,
            latitudeInMicroDegrees = 47_000_000 + it * 900, longitudeInMicroDegrees = 11_000_000, altitudeInMeters = 500)
    }

    private fun segment(start: Long, count: Int) = TrackSegment(lengthInMeters = (count - 1) * 100,
        totalTimeInMillis = (count - 1) * 10_000L).apply { trackPoints += points(start, count) }

    @Test
    fun combinedSegmentsLoseEveryPauseAndACutKeepsThePointAfterIt() {
        val track = Track(1).apply { trackSegments += listOf(segment(0, 2), segment(60_000, 2), segment(120_000, 2)) }
        assertEquals(listOf(30_000L), TrackUtil.generateSegments(track, 1000, true).map { it.totalTimeInMillis })

        val cut = TrackUtil.generateSegments(points(0, 2) + points(0, 3).last().copy(offsetOnTrackSegmentInMeters = 250), 150)
        assertEquals(listOf(150, 100), cut.map { it.lengthInMeters })
    }

    @Test
    fun evenSpeedsGiveAZeroPaceAndShortPiecesAFiniteSpeed() {
        val track = Track(1).apply { trackSegments += segment(0, 4) }
        val pace = TrackPaceUtil(track, 100, false).calculatePace()
        assertTrue(pace.isNotEmpty() && pace.all { it.pacePercentage == 0.0 })
        assertEquals(10f, TrackPaceUtil.TrackSegmentPace(0, TrackSegment(lengthInMeters = 5, totalTimeInMillis = 500), 0.0).speed)
    }

    @Test
    fun pointsWithoutAccuracyPassTheFilter() {
        assertEquals(4, SpeedAltitudeProfileGenerator.filterTrackPoints(points(0, 4)).size)
    }
}
