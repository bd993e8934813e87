/*
 * Generates fake fixes once per second on a daemon timer thread, starting from a fixed position
 * and random-walking position, speed and heading. After every 20th fix it opens a 10 s window in
 * which the last position is re-sent marked unavailable. Start creates and schedules the timer;
 * stop cancels and drops it.
 */
package de.velneto.triptracker.service.location

import android.content.Context
import java.util.Random
import java.util.Timer
import java.util.TimerTask
import kotlin.math.max
import kotlin.math.min

class LocationProviderSimulation : LocationProvider() {

    private val random = Random()

    private var location = Location().also {
        it.latitude = 48.163
        it.longitude = 11.750
        it.speedInMetersPerSecond = 0f
        it.horizontalAccuracyInMeters = 14
        it.verticalAccuracyInMeters = 30
        it.altitudeInMeters = 540
        it.headingInDegrees = 37
    }

    private var timer: Timer? = null
    private var started: Boolean = false
    private var invalidUntilTime: Long = 0L
    private var locationCounter: Int = 0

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
        // Daemon timer named after the class; the first tick runs immediately, then one every 1000
        // ms on the timer thread.
        timer = Timer(this::class.java.simpleName, true).also {
            it.schedule(timerTask, 0, 1000)
        }

        notifyOnLocationProviderStatusChanged(LocationProviderStatus.STARTED)
        started = true
    }

    @Synchronized
    override fun stopLocationProvider(context: Context) {
        // There is no started check, so STOPPED is reported even if the provider was never
        // started.
        started = false

        timer?.purge()
        timer?.cancel()
        timer = null

        notifyOnLocationProviderStatusChanged(LocationProviderStatus.STOPPED)
    }

    private fun simulateLocation() {
        val timestampInMillis = System.currentTimeMillis()
        
        // Simulate invalid information
        if (timestampInMillis < invalidUntilTime) {
            // While the window is open the position is not advanced and the counter is not
            // incremented.
            notifyOnLocationChanged(
                    location.copy(timestampInMillis = timestampInMillis, locationStatus = Location.LocationStatus.UNAVAILABLE)
            )
            return
        }

        // On the 20th, 40th, … fix the window is set to 10 s from now, giving about ten
        // unavailable ticks before valid fixes resume.
        locationCounter++
        if (locationCounter % 20 == 0) {
            invalidUntilTime = timestampInMillis + 10000
        }

        location = location.copy(timestampInMillis = timestampInMillis, locationStatus = Location.LocationStatus.AVAILABLE).also {
            // Each coordinate moves by a random amount from -25 to 24 micro-degrees.
            it.latitudeInMicroDegrees = it.latitudeInMicroDegrees!! + (random.nextInt(50) - 25)
            it.longitudeInMicroDegrees = it.longitudeInMicroDegrees!! + (random.nextInt(50) - 25)
            // Speed changes by -3 to 2 m/s per tick and is clamped to 0–50 m/s.
            it.speedInMetersPerSecond = min(50f, max(0f, (it.speedInMetersPerSecond ?: 0f) + (random.nextInt(6) - 3)))
            // The double modulo keeps the heading in 0–359 even when it goes negative: 1 + (-3) =
            // -2, and (-2 % 360 + 360) % 360 = 358.
            it.headingInDegrees = (((it.headingInDegrees ?: 0) + (random.nextInt(6) - 3)) % 360 + 360) % 360
        }

        notifyOnLocationChanged(location)
    }
}
