package de.velneto.triptracker.ui.map

import android.graphics.Color
import androidx.annotation.ColorInt
import de.velneto.triptracker.db.model.Track

data class MapViewPolyline(
    val track: Track,
    @ColorInt var color: Int = Color.RED,
    var width: Float = 4f,
    @ColorInt var outlineColor: Int = Color.BLACK,
    var outlineWidth: Float = 0f,
    val points: List<MapViewLatLng>
) {

    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it.
     */
    var nativeMapObject: Any? = null

    /**
     * The box around all points, read from the points on each call; null without points.
     */
    val bounds: MapViewLatLngBounds?
        get() = points.firstOrNull()?.let { first ->
            points.fold(MapViewLatLngBounds(first, first)) { bounds, point -> bounds.extend(point) }
        }

    companion object {

        /**
         * One polyline per track segment; a track without segments yields an empty list.
         */
        fun fromTrack(track: Track) = track.trackSegments.map { trackSegment ->
            MapViewPolyline(track, points = trackSegment.trackPoints.map { MapViewLatLng(it) })
        }

    }

}
