package de.velneto.triptracker.live

import android.content.Context
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.View
import androidx.fragment.app.Fragment
import de.velneto.triptracker.R
import de.velneto.triptracker.TripTrackerApplication
import de.velneto.triptracker.service.TripTrackerService
import de.velneto.triptracker.start.LOCATION_PERMISSIONS
import de.velneto.triptracker.start.finishOnboarding
import de.velneto.triptracker.start.launchMainScreen
import de.velneto.triptracker.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * The steps the live-trip tests share: the launcher path to the main screen with the keep-alive
 * service bound, GPS fixes fed through the shadow LocationManager, and waiting for the recorder's
 * own thread.
 */
internal class LiveTrip(grantLocation: Boolean = true) {
    val app = RuntimeEnvironment.getApplication() as TripTrackerApplication
    lateinit var service: TripTrackerService
    lateinit var main: ActivityController<MainActivity>

    /** Fix times run 1 s apart from the first fix on. */
    private var fixTime = 0L

    init {
        finishOnboarding()
        if (!grantLocation) shadowOf(app).denyPermissions(*LOCATION_PERMISSIONS)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).apply {
            setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        }
    }

    /**
     * Launcher -> onboarding (nothing left to show) -> main screen, whose resume starts the service.
     * [revokeLocation] takes the permission back after onboarding, as the system settings can.
     */
    fun launch(revokeLocation: Boolean = false): LiveTrip {
        // Android creates the service on the first start call; Robolectric binds only a service
        // it is given, so it is created before the main screen asks for it.
        val launched = launchMainScreen { if (revokeLocation) shadowOf(app).denyPermissions(*LOCATION_PERMISSIONS) }
        main = launched.first
        service = launched.second
        assertEquals(TripTrackerService::class.java.name, shadowOf(app).nextStartedService?.component?.className)
        return this
    }

    /** The fragment the navigation host shows. */
    val screen: Fragment
        get() = main.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.fragments.first()

    fun <T : View> view(id: Int): T = screen.requireView().findViewById(id)

    /**
     * One GPS fix through the system LocationManager, 1 s after the previous one: [northMeters]
     * from the start point on a road due north, at [speed] m/s.
     */
    fun fix(northMeters: Double, speed: Float = 15f, altitude: Double = 1500.0, bearing: Float = 0f) {
        val location = android.location.Location(LocationManager.GPS_PROVIDER).apply {
            latitude = START_LATITUDE + northMeters / METERS_PER_DEGREE
            longitude = START_LONGITUDE
            this.altitude = altitude
            this.speed = speed
            this.bearing = bearing
            accuracy = 5f
            if (fixTime == 0L) fixTime = System.currentTimeMillis()
            time = fixTime
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }
        fixTime += 1000
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(location)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /** Fixes every 15 m along the road, from 0 m to 15 * [count - 1] m. */
    fun drive(count: Int, fromMeters: Double = 0.0) = repeat(count) { fix(fromMeters + it * 15.0) }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets pending frames run: data binding applies its changes on the next frame. */
    fun settle(millis: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Runs the main looper until [condition] holds; the recorder works on its own thread. */
    fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
            idle()
        }
    }

    /** Database reads are refused on the main thread. */
    fun <T> background(action: () -> T): T {
        val executor = Executors.newSingleThreadExecutor()
        try {
            return executor.submit(Callable { action() }).get(10, TimeUnit.SECONDS)
        } finally {
            executor.shutdown()
        }
    }

    companion object {
        const val START_LATITUDE = 46.50
        const val START_LONGITUDE = 11.77
        const val METERS_PER_DEGREE = 111_194.93
    }
}
