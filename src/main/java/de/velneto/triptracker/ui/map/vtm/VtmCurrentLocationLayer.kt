package de.velneto.triptracker.ui.map.vtm

import android.content.Context

import de.velneto.triptracker.service.location.Location

import org.oscim.android.canvas.AndroidBitmap
import org.oscim.layers.LocationTextureLayer
import org.oscim.map.Map
import org.oscim.renderer.LocationCallback

/**
 * Map layer which displays the current device location on the map
 *
 * - It switches the location icon depending on whether a location is available or not
 * - It enables the layer whenever a current location is set
 */
class VtmCurrentLocationLayer(private val context: Context, map: Map): LocationTextureLayer(map) {

    /**
     * Both bitmaps are built once at heading 0, and the renderer callback applies the rotation.
     * The non-null assertion throws if the util returns null.
     */
    val currentLocationBitmap: AndroidBitmap = AndroidBitmap(VtmCurrentLocationIconUtil.getCurrentLocationBitmap(context, 0f, true)!!)
    val currentLocationUnavailableBitmap: AndroidBitmap = AndroidBitmap(VtmCurrentLocationIconUtil.getCurrentLocationBitmap(context, 0f, false)!!)

    var latitude = 0.0
        private set
    var longitude = 0.0
        private set
    var heading = 0
        private set
    /** Whether a current location is currently available */
    var locationAvailable = false
        private set

    init {
        // Start with the location unavailable bitmap so the renderer always has a bitmap
        locationRenderer.setBitmapArrow(currentLocationUnavailableBitmap)
        locationRenderer.setBitmapMarker(currentLocationUnavailableBitmap)

        // Set location layer rotation
        locationRenderer.setCallback(object : LocationCallback {
            // Read on every render, so it always follows the latest heading set by
            // setCurrentLocation.
            override fun getRotation(): Float {
                return heading.toFloat()
            }

            override fun hasRotation(): Boolean {
                return true
            }
        })
    }

    /**
     * Sets the given current location data to be displayed on the map
     */
    fun setCurrentLocation(location: Location, locationAvailable: Boolean) {
        // A null headingInDegrees never equals the Int heading, so such an update always goes
        // through and stores heading 0.
        val sameLocation = latitude == location.latitude && longitude == location.longitude && heading == location.headingInDegrees && locationAvailable == this.locationAvailable
        if (sameLocation) { // No changes necessary
            return
        }
        // Bitmaps are swapped only when availability flips, not on every position update.
        if (locationAvailable != this.locationAvailable) {
            if (locationAvailable) {
                locationRenderer.setBitmapArrow(currentLocationBitmap)
                locationRenderer.setBitmapMarker(currentLocationBitmap)
            } else {
                locationRenderer.setBitmapArrow(currentLocationUnavailableBitmap)
                locationRenderer.setBitmapMarker(currentLocationUnavailableBitmap)
            }
        }

        latitude = location.latitude
        longitude = location.longitude
        this.locationAvailable = locationAvailable
        heading = location.headingInDegrees ?: 0

        // Any update enables the layer. Nothing here disables it again.
        isEnabled = true
        // A missing accuracy is passed as a radius of 0.
        setPosition(location.latitude, location.longitude, (location.horizontalAccuracyInMeters ?: 0).toFloat())
    }
}
