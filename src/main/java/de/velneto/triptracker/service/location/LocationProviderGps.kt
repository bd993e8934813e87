/*
 * Feeds GPS and network fixes from the Android location manager into the LocationProvider
 * callbacks. It also runs a watchdog that reports an unavailable fix when no fix has been handled
 * for five seconds. startLocationProvider checks the fine-location permission, replays the last
 * known fixes and registers one listener for both providers; stopLocationProvider unregisters it.
 * Fixes from the listener, the replay and the watchdog all pass through handleOnLocationChanged.
 * That method re-arms the watchdog, fills a missing heading from the last GPS fix, and drops
 * network fixes while a GPS fix less than a minute older exists.
 */
package de.velneto.triptracker.service.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import de.velneto.triptracker.extension.toLocation
import java.util.logging.Logger

class LocationProviderGps : LocationProvider() {

    companion object {
        private val LOGGER = Logger.getLogger(LocationProviderGps::class.java.simpleName)
        /**
         * Minimum interval in milliseconds between GPS updates (1 s); network updates are
         * requested at most once a minute.
         */
        private const val GPS_PROVIDER_MIN_TIME = 1000L
        private const val NETWORK_PROVIDER_MIN_TIME = 60000L
        /**
         * Watchdog delay: 5000 ms after the last handled fix, noLocationRunnable reports an
         * unavailable location.
         */
        private const val NO_LOCATION_AGE = 5000L
        /**
         * A network fix is forwarded only if it is more than 60000 ms newer than the last GPS fix;
         * with GPS at t=0, a network fix at t=61000 passes and one at t=59000 is dropped.
         */
        private const val MAX_GPS_LOCATION_AGE = 60000L
    }

    /**
     * Keeps start from registering the listener twice and stop from unregistering or reporting
     * STOPPED twice.
     */
    private var started: Boolean = false
    /**
     * Reference GPS fix for filtering network fixes and filling missing headings; cleared once a
     * network fix wins, so later network fixes pass until GPS returns.
     */
    private var lastReceivedGpsLocation: Location? = null
    private var gpsLocationStatus: Location.LocationStatus = Location.LocationStatus.UNKNOWN
    private var networkLocationStatus: Location.LocationStatus = Location.LocationStatus.UNKNOWN
    /**
     * Bound to the main looper, so the watchdog runnable always runs on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Each run goes back through handleOnLocationChanged, which posts it again, so an unavailable
     * fix repeats every 5 s until a real fix arrives.
     */
    private val noLocationRunnable: Runnable = object : Runnable {
        override fun run() {
            notifyInvalidLocation()
        }
    }

    private val listener = object : android.location.LocationListener {
        override fun onLocationChanged(location: android.location.Location) {
            val newLocation = location.toLocation()
            newLocation.locationStatus = Location.LocationStatus.AVAILABLE
            handleOnLocationChanged(newLocation)
        }

        override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {
            // Out of service and temporarily unavailable both map to UNAVAILABLE; unrecognised
            // codes become UNKNOWN.
            val locationStatus = when (status) {
                android.location.LocationProvider.OUT_OF_SERVICE -> Location.LocationStatus.UNAVAILABLE
                android.location.LocationProvider.TEMPORARILY_UNAVAILABLE -> Location.LocationStatus.UNAVAILABLE
                android.location.LocationProvider.AVAILABLE -> Location.LocationStatus.AVAILABLE
                else -> Location.LocationStatus.UNKNOWN
            }

            // Network status is only recorded; for any other provider an UNAVAILABLE status
            // reports an invalid fix at once instead of waiting for the watchdog.
            if (provider == android.location.LocationManager.NETWORK_PROVIDER) {
                networkLocationStatus = locationStatus
            } else if (locationStatus == Location.LocationStatus.UNAVAILABLE) {
                notifyInvalidLocation()
            }
        }

        override fun onProviderEnabled(provider: String) {
            if (provider == android.location.LocationManager.NETWORK_PROVIDER) {
                networkLocationStatus = Location.LocationStatus.UNKNOWN
            } else {
                gpsLocationStatus = Location.LocationStatus.UNKNOWN
                // Re-enabling GPS restores STARTED or STOPPED depending on whether updates were
                // requested.
                notifyOnLocationProviderStatusChanged(if (started) LocationProviderStatus.STARTED else LocationProviderStatus.STOPPED)
            }
        }

        override fun onProviderDisabled(provider: String) {
            if (provider == android.location.LocationManager.NETWORK_PROVIDER) {
                networkLocationStatus = Location.LocationStatus.UNAVAILABLE
            } else {
                gpsLocationStatus = Location.LocationStatus.UNAVAILABLE
                // Only GPS being disabled is reported as an error; a disabled network provider
                // changes just the stored status.
                notifyOnLocationProviderStatusChanged(LocationProviderStatus.ERROR_PROVIDER_DISABLED)
            }
        }
    }

    @Synchronized
    private fun notifyInvalidLocation() {
        gpsLocationStatus = Location.LocationStatus.UNAVAILABLE
        // Falls back to a location at 0,0 when no fix has been seen; the timestamp is set to now
        // so the invalid fix carries the current time.
        val location = lastLocation ?: Location(latitudeInMicroDegrees = 0, longitudeInMicroDegrees = 0)
        location.timestampInMillis = System.currentTimeMillis()
        location.locationStatus = gpsLocationStatus

        // resent=true keeps this synthetic fix from replacing lastReceivedGpsLocation.
        handleOnLocationChanged(location, resent = true)
    }

    @Synchronized
    private fun handleOnLocationChanged(location: Location, resent: Boolean = false) {
        // The pending watchdog is cancelled first, so every handled fix restarts the 5 s window
        // that is re-armed at the end.
        handler.removeCallbacks(noLocationRunnable)

        // Network fixes and some GPS fixes lack a heading; the last GPS heading is copied in so
        // consumers keep a direction.
        if (location.headingInDegrees == null) {
            lastReceivedGpsLocation?.headingInDegrees?.let { headingInDegrees ->
                location.headingInDegrees = headingInDegrees
            }
        }

        if (location.locationSource == Location.LocationSource.NETWORK) {
            if (lastReceivedGpsLocation == null
                || location.timestampInMillis - lastReceivedGpsLocation!!.timestampInMillis > MAX_GPS_LOCATION_AGE
            ) {
                // Clearing the reference lets following network fixes through without the age
                // check until a new GPS fix arrives.
                lastReceivedGpsLocation = null
                notifyOnLocationChanged(location)
            }
        } else {
            // GPS fixes always pass through and become the reference for filtering network fixes
            // and filling missing headings; the watchdog's re-sent fix does not.
            if (!resent) {
                lastReceivedGpsLocation = location.copy()
            }
            notifyOnLocationChanged(location)
        }

        handler.postDelayed(noLocationRunnable, NO_LOCATION_AGE)
    }

    @Synchronized
    override fun startLocationProvider(context: Context) {
        if (started) {
            return
        }
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        // Without fine-location permission nothing is registered and started stays false, so a
        // later call tries again.
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // Last known fixes may be stale, so they are replayed marked UNAVAILABLE before live
            // updates start.
            var gpsLastLocation: Location? = null
            var networkLastLocation: Location? = null
            locationManager.getLastKnownLocation(android.location.LocationManager.GPS_PROVIDER)
                ?.let { location ->
                    gpsLastLocation = location.toLocation()
                    gpsLastLocation?.locationStatus = Location.LocationStatus.UNAVAILABLE
                }
            locationManager.getLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER)
                ?.let { location ->
                    networkLastLocation = location.toLocation()
                    networkLastLocation?.locationStatus = Location.LocationStatus.UNAVAILABLE
                }

            when {
                gpsLastLocation == null && networkLastLocation != null -> {
                    handleOnLocationChanged(networkLastLocation!!)
                }
                gpsLastLocation != null && networkLastLocation == null -> {
                    handleOnLocationChanged(gpsLastLocation!!)
                }
                // GPS is replayed first so it becomes the reference; the newer network fix is
                // still age-filtered, e.g. GPS at 0 and network at 30000 is dropped, network at
                // 90000 is forwarded.
                gpsLastLocation != null && networkLastLocation != null -> {
                    handleOnLocationChanged(gpsLastLocation!!)
                    if (gpsLastLocation!!.timestampInMillis < networkLastLocation!!.timestampInMillis) {
                        handleOnLocationChanged(networkLastLocation!!)
                    }
                }
            }

            // Updates are requested only for providers the device lists, with a minimum distance
            // of 0 so only time limits them.
            if (locationManager.allProviders.contains(android.location.LocationManager.GPS_PROVIDER)) {
                locationManager.requestLocationUpdates(
                    android.location.LocationManager.GPS_PROVIDER,
                    GPS_PROVIDER_MIN_TIME,
                    0F,
                    listener
                )
            }

            if (locationManager.allProviders.contains(android.location.LocationManager.NETWORK_PROVIDER)) {
                locationManager.requestLocationUpdates(
                    android.location.LocationManager.NETWORK_PROVIDER,
                    NETWORK_PROVIDER_MIN_TIME,
                    0F,
                    listener
                )
            }

            started = true
            notifyOnLocationProviderStatusChanged(LocationProviderStatus.STARTED)
        } else {
            notifyOnLocationProviderStatusChanged(LocationProviderStatus.ERROR_MISSING_PERMISSIONS)
        }
    }

    @Synchronized
    override fun stopLocationProvider(context: Context) {
        // The watchdog is cancelled before the started check, so no pending invalid fix fires
        // after stop.
        handler.removeCallbacks(noLocationRunnable)
        if (!started) {
            return
        }
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        locationManager.removeUpdates(listener)
        started = false
        notifyOnLocationProviderStatusChanged(LocationProviderStatus.STOPPED)
    }
}
