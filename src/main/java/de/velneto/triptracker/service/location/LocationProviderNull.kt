/*
 * Produces no fixes on its own: start and stop do nothing. Locations enter only through
 * injectLocation, which hands them straight to the base class notification.
 */
package de.velneto.triptracker.service.location

import android.content.Context

class LocationProviderNull : LocationProvider() {

    @Synchronized
    override fun startLocationProvider(context: Context) {
        // no implementation needed
    }

    @Synchronized
    override fun stopLocationProvider(context: Context) {
        // no implementation needed
    }

    fun injectLocation(location: Location) {
        notifyOnLocationChanged(location)
    }

    /**
     * Builds a GPS-sourced fix from degrees; each coordinate is scaled by 1e6 and truncated to
     * Int, e.g. 48.1234567 becomes 48123456 micro-degrees.
     */
    fun injectLocation(
        timestamp: Long,
        latitude: Double,
        longitude: Double,
        headingInDegrees: Int? = null,
        altitudeInMeters: Int? = null,
        speedInMetersPerSecond: Float? = null
    ) {
        val location = Location(timestamp).also {
            it.locationSource = Location.LocationSource.GPS
            it.latitudeInMicroDegrees = (1e6 * latitude).toInt()
            it.longitudeInMicroDegrees = (1e6 * longitude).toInt()
            it.altitudeInMeters = altitudeInMeters
            it.speedInMetersPerSecond = speedInMetersPerSecond
            it.headingInDegrees = headingInDegrees
        }

        injectLocation(location)
    }
}
