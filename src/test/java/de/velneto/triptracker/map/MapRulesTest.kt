/*
 * Builds map content from in-memory tracks with MapContent.Builder. It checks the polylines
 * produced, their bounds, the line widths read from dimension resources, and how merged content
 * combines the bounds of its parts. The track helper converts coordinate pairs given in
 * microdegrees into track points, one segment per list.
 */
package de.velneto.triptracker.map

import de.velneto.triptracker.R
import de.velneto.triptracker.db.model.Track
import de.velneto.triptracker.db.model.TrackPoint
import de.velneto.triptracker.db.model.TrackSegment
import de.velneto.triptracker.start.FreshApp
import de.velneto.triptracker.ui.map.MapContent
import de.velneto.triptracker.ui.map.MapViewLatLng
import de.velneto.triptracker.ui.map.MapViewLatLngBounds
import de.velneto.triptracker.ui.map.MapViewPolyline
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rules the map content and the tile URLs rest on. */
@RunWith(RobolectricTestRunner::class)
class MapRulesTest {
    @get:Rule val freshApp = FreshApp()

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Each list becomes one segment, and each pair is latitude then longitude in microdegrees, so
     * 1_000_000 means 1.0°.
     */
    private fun track(id: Long, vararg segments: List<Pair<Int, Int>>) = Track(id).apply {
        segments.forEach { points ->
            trackSegments.add(TrackSegment().apply {
                points.forEach { (lat, lon) -> trackPoints.add(TrackPoint(latitudeInMicroDegrees = lat, longitudeInMicroDegrees = lon)) }
            })
        }
    }

    @Test
    fun aTrackGivesOnePolylinePerSegmentStyledFromTheResourcesAndTheContentBoundsCoverThemAll() {
        val track = track(1, listOf(1_000_000 to 2_000_000, 3_000_000 to 1_000_000), listOf(5_000_000 to 4_000_000), emptyList())
        // The same track is added twice, yet only three polylines result, so a track added again
        // adds no new lines.
        val content = MapContent.Builder(context).addTrack(track).addTrack(track).build()

        // One polyline per segment, including an empty one for the empty segment.
        assertEquals(listOf(2, 1, 0), content.polylines.map { it.points.size })
        // The first segment spans latitudes 1 to 3 and longitudes 1 to 2.
        assertEquals(MapViewLatLngBounds(MapViewLatLng(1.0, 1.0), MapViewLatLng(3.0, 2.0)), content.polylines[0].bounds)
        // A polyline without points has no bounds.
        assertNull(content.polylines[2].bounds)
        // The content bounds cover every segment, reaching 5° latitude and 4° longitude from the
        // second segment.
        assertEquals(MapViewLatLngBounds(MapViewLatLng(1.0, 1.0), MapViewLatLng(5.0, 4.0)), content.bounds)
        val line = content.polylines[0]
        assertEquals(context.resources.getDimensionPixelSize(R.dimen.track_map_line_width).toFloat(), line.width)
        assertEquals(context.resources.getDimensionPixelSize(R.dimen.track_map_outline_width).toFloat(), line.outlineWidth)
    }

    @Test
    fun mergedContentWidensTheBoundsItStartedWith() {
        val south = MapContent.Builder(context).addPolyline(MapViewPolyline(track(1), points = listOf(MapViewLatLng(1.0, 1.0)))).build()
        val north = MapContent.Builder(context).addPolyline(MapViewPolyline(track(2), points = listOf(MapViewLatLng(3.0, 4.0)))).build()

        // Merging keeps both polylines. The bounds widen from the first content's single point to
        // cover the second one.
        val merged = MapContent.Builder(context).addContent(south).addContent(north).build()

        assertEquals(2, merged.polylines.size)
        assertEquals(MapViewLatLngBounds(MapViewLatLng(1.0, 1.0), MapViewLatLng(3.0, 4.0)), merged.bounds)
    }
}
