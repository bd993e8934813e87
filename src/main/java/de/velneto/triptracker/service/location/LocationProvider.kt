/*
 * Base for location sources that pass fixes and status changes on to registered listeners. Adding
 * a listener triggers startLocationProvider, and removing the last one triggers
 * stopLocationProvider. Subclasses report through the two notify methods, which also record the
 * latest status and a copy of the latest fix.
 */
package de.velneto.triptracker.service.location

import android.content.Context
import java.util.concurrent.CopyOnWriteArraySet
import java.util.logging.Logger

abstract class LocationProvider {

    companion object {
        private val LOGGER = Logger.getLogger("LocationProvider")
    }

    /**
     * Copy-on-write lets the notify loops iterate a snapshot while listeners are added or removed
     * from other threads. The set ignores duplicates.
     */
    private val locationListeners: CopyOnWriteArraySet<LocationListener> = CopyOnWriteArraySet()

    var locationProviderStatus: LocationProviderStatus = LocationProviderStatus.STOPPED

    var lastLocation: Location? = null

    fun addListener(context: Context, locationListener: LocationListener) {
        locationListeners.add(locationListener)
        // Called on every add, so implementations must tolerate start requests while they are
        // already running.
        startLocationProvider(context)
    }

    fun removeListener(context: Context, locationListener: LocationListener) {
        locationListeners.remove(locationListener)
        if (locationListeners.isEmpty()) {
            stopLocationProvider(context)
        }
    }

    abstract fun startLocationProvider(context: Context)

    abstract fun stopLocationProvider(context: Context)

    protected fun notifyOnLocationChanged(location: Location) {
        // Stored as a copy so that listeners changing the passed object do not alter lastLocation.
        this.lastLocation = location.copy()

        for (locationListener in locationListeners) {
            locationListener.onLocationChanged(location)
        }
    }

    protected fun notifyOnLocationProviderStatusChanged(status: LocationProviderStatus) {
        this.locationProviderStatus = status

        for (locationListener in locationListeners) {
            locationListener.onLocationProviderStatusChanged(status)
        }
    }

    interface LocationListener {
        fun onLocationChanged(location: Location)

        fun onLocationProviderStatusChanged(status: LocationProviderStatus)
    }

    enum class LocationProviderStatus {
        STARTED,
        STARTED_TEMPORARILY_UNAVAILABLE,
        STARTED_OUT_OF_SERVICE,
        STOPPED,
        ERROR_MISSING_PERMISSIONS,
        ERROR_PROVIDER_DISABLED
    }
}
