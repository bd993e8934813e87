package de.velneto.triptracker.ui.map.vtm

import de.velneto.triptracker.ui.map.MapViewLatLng

import org.oscim.core.GeoPoint
import org.oscim.layers.marker.MarkerInterface
import org.oscim.layers.marker.MarkerSymbol

/**
 * VTM map marker with a location, an optional label and a symbol
 */
class VtmMapMarker(
        val location: MapViewLatLng,
        val label: String?,
        private val symbol: MarkerSymbol
) : MarkerInterface {

    override fun getMarker(): MarkerSymbol {
        return symbol
    }

    /**
     * A new GeoPoint is built on every call from the stored location.
     */
    override fun getPoint(): GeoPoint {
        return GeoPoint(location.latitude, location.longitude)
    }
}
