/*
 * Simulates a provider that reports the same hard-coded position once per second from a daemon
 * timer thread, so listeners receive callbacks on that thread. Start and stop are synchronized on
 * the instance, and the started flag turns repeated starts into no-ops.
 */
package de.velneto.triptracker.service.location

import android.content.Context
import java.util.Timer
import java.util.TimerTask

class LocationProviderFixed: LocationProvider() {

    private var timer: Timer? = null
    private var started: Boolean = false

    @Synchronized
    override fun startLocationProvider(context: Context) {
        if (started) {
            return
        }

        val timerTask = object : TimerTask() {
            override fun run() {
                simulateLocation()
            }
        }

        val timer = Timer("LocationProviderFixed", true)
        // With a delay of 0 and a period of 1000 ms, the first fix is sent at once and then every
        // second.
        timer.schedule(timerTask, 0, 1000)
        this.timer = timer

        notifyOnLocationProviderStatusChanged(LocationProviderStatus.STARTED)

        started = true
    }

    @Synchronized
    override fun stopLocationProvider(context: Context) {
        started = false
        timer?.let {
            it.purge()
            it.cancel()
        }
        timer = null

        // Sent even when the provider was not running.
        notifyOnLocationProviderStatusChanged(LocationProviderStatus.STOPPED)
    }

    private fun simulateLocation() {
        // Only the timestamp varies between fixes; heading, source and status keep their defaults.
        val location = Location(System.currentTimeMillis())
        location.latitudeInMicroDegrees = 46515508
        location.longitudeInMicroDegrees = 11767847
        location.horizontalAccuracyInMeters = 15
        location.verticalAccuracyInMeters = 30
        location.altitudeInMeters = 534
        location.speedInMetersPerSecond = 8.3F

        notifyOnLocationChanged(location)
    }
}
