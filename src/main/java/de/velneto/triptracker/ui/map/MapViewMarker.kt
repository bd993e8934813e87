/*
 * A map marker tied to a track, built from that track's waypoints; concrete maps can store their
 * own marker object on it.
 */
package de.velneto.triptracker.ui.map

import android.graphics.Color
import de.velneto.triptracker.db.model.Track
import de.velneto.triptracker.db.model.TrackWaypoint

data class MapViewMarker(
    val track: Track,
    val name: String?,
    var color: Int = Color.RED,
    val position: MapViewLatLng
) {

    /**
     * It is declared in the body, so the data class equals, hashCode and copy ignore it.
     */
    var nativeMapObject: Any? = null

    companion object {

        fun fromTrackWaypoint(track: Track, trackWaypoint: TrackWaypoint) = MapViewMarker(
            track,
            trackWaypoint.name,
            Color.RED,
            MapViewLatLng(trackWaypoint)
        )

        /**
         * Makes one red marker per waypoint, or an empty list when the track has none.
         */
        fun fromTrack(track: Track) = track.trackWaypoints.map { fromTrackWaypoint(track, it) }

    }

}
