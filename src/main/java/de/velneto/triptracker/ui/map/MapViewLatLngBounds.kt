/*
 * An immutable box given by its south-west and north-east corners; each extend returns a new box
 * rather than changing this one.
 */
package de.velneto.triptracker.ui.map

import kotlin.math.max
import kotlin.math.min

data class MapViewLatLngBounds(
    val southWest: MapViewLatLng,
    val northEast: MapViewLatLng
) {
    /**
     * Gives the smallest box holding both boxes by taking the lower south-west and higher
     * north-east values on each axis.
     */
    fun extend(other: MapViewLatLngBounds): MapViewLatLngBounds {
        return MapViewLatLngBounds(
            MapViewLatLng(
                min(southWest.latitude, other.southWest.latitude),
                min(southWest.longitude, other.southWest.longitude)
            ),
            MapViewLatLng(
                max(northEast.latitude, other.northEast.latitude),
                max(northEast.longitude, other.northEast.longitude)
            )
        )
    }
    /**
     * For example, sw(1,2)/ne(3,4) extended by (5,0) gives sw(1,0)/ne(5,4); a point already inside
     * returns equal corners.
     */
    fun extend(position: MapViewLatLng): MapViewLatLngBounds {
        return MapViewLatLngBounds(
            MapViewLatLng(
                min(southWest.latitude, position.latitude),
                min(southWest.longitude, position.longitude)
            ),
            MapViewLatLng(
                max(northEast.latitude, position.latitude),
                max(northEast.longitude, position.longitude)
            )
        )
    }
}
