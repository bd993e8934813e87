package de.velneto.triptracker.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import androidx.navigation.findNavController
import androidx.preference.PreferenceManager
import de.velneto.triptracker.R
import de.velneto.triptracker.TripTrackerApplication
import de.velneto.triptracker.db.model.Track
import de.velneto.triptracker.db.model.TrackPoint
import de.velneto.triptracker.db.model.TrackSegment
import de.velneto.triptracker.db.model.TrackWaypoint
import de.velneto.triptracker.repository.SettingsRepository
import de.velneto.triptracker.start.finishOnboarding
import de.velneto.triptracker.start.launchMainScreen
import de.velneto.triptracker.ui.main.MainActivity
import de.velneto.triptracker.ui.main.map.MapViewModel
import de.velneto.triptracker.ui.map.MapStatus
import de.velneto.triptracker.ui.map.MapType
import de.velneto.triptracker.ui.map.MapView
import de.velneto.triptracker.ui.map.MapViewLatLng
import de.velneto.triptracker.ui.map.offscreen.mapsforge.MapsForgeMapUtil
import java.io.File
import java.time.Duration
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The Map tab as a user reaches it, with [mapType] chosen, the camera stored at the test map's
 * centre at zoom 14, optionally the test map (tiny.map, made from tiny.osm) installed, then the
 * launcher, the main screen with the keep-alive service bound, and the Map tab. Fixes go through the shadow LocationManager.
 */
internal class MapScreen(mapType: MapType, installMap: Boolean = true, vectorTileMaps: Boolean = false) {
    val app = RuntimeEnvironment.getApplication() as TripTrackerApplication
    lateinit var main: ActivityController<MainActivity>
    private var fixTime = 0L

    init {
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        finishOnboarding()
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putBoolean(app.getString(R.string.debug_use_vector_tile_map_key), vectorTileMaps).commit()
        SettingsRepository.get(app).setMapType(mapType)
        MapViewModel.saveMapStatus(app, MapStatus(MapViewLatLng(LAT, LON), 14f, 0f, 0f), true)
        if (installMap) TEST_MAP.copyTo(File(MapsForgeMapUtil.getMapsForgeDir(app), "tiny.map"), true)
    }

    private val locationManager get() = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /** Launcher -> main screen -> Map tab. */
    fun open(): MapScreen {
        main = launchMainScreen(tab = R.id.mapFragment).first
        assertEquals(R.id.mapFragment, main.get().findNavController(R.id.nav_host_fragment).currentDestination?.id)
        return this
    }

    /** The Map tab's fragment. */
    val screen: de.velneto.triptracker.ui.main.map.MapFragment
        get() = main.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as de.velneto.triptracker.ui.main.map.MapFragment

    fun <T : View> view(id: Int): T = screen.requireView().findViewById(id)

    /** The map view the map fragment shows now. */
    val mapView: MapView
        get() = (screen.childFragmentManager.findFragmentById(R.id.map)!!.requireView() as ViewGroup).getChildAt(0) as MapView

    /** One GPS fix, 1 s after the previous one. */
    fun fix(latitude: Double, longitude: Double) {
        val location = android.location.Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude
            this.longitude = longitude
            altitude = 600.0
            speed = 10f
            accuracy = 5f
            if (fixTime == 0L) fixTime = System.currentTimeMillis()
            time = fixTime
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }
        fixTime += 1000
        shadowOf(locationManager).simulateLocation(location)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    fun clickMenu(id: Int) {
        shadowOf(main.get()).clickMenuItem(id)
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Runs the main looper until [condition] holds; maps render and tracks load on other threads.
     * The looper's clock moves [step] ms per 20 ms of real time.
     */
    fun waitUntil(step: Long = 100, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
        }
    }

    /** The map view drawn as a person sees it. */
    fun drawMap(): Bitmap {
        val view = mapView
        return Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
    }

    /** Stores a recorded track of two segments going north-east through the test map, and a waypoint. */
    fun storeTrack(id: Long): Track {
        val track = Track(id, created = id, modified = id, name = "Map track").apply {
            for (s in 0..1) trackSegments.add(TrackSegment(created = id).apply {
                for (i in 0..3) {
                    val n = s * 4 + i
                    trackPoints.add(TrackPoint(timestampInMillis = id + n * 10_000L,
                        latitudeInMicroDegrees = 47_850_000 + n * 2_000, longitudeInMicroDegrees = 11_740_000 + n * 3_000,
                        altitudeInMeters = 600, speedInMetersPerSecond = 10f, horizontalAccuracyInMeters = 5))
                }
            })
            trackWaypoints.add(TrackWaypoint(timestampInMillis = id, name = "Hut",
                latitudeInMicroDegrees = 47_856_000, longitudeInMicroDegrees = 11_746_000))
        }
        val executor = Executors.newSingleThreadExecutor()
        try {
            executor.submit(Callable { app.tripTrackerDatabase.importTrack(track, id) }).get()
        } finally {
            executor.shutdown()
        }
        return track
    }

    companion object {
        /** The centre of the test map, in a forest beside the road. */
        const val LAT = 47.86
        const val LON = 11.75

        val TEST_MAP: File = listOf("src/test/java", "../src/test/java")
            .map { File(it, "de/velneto/triptracker/map/tiny.map") }.first { it.exists() }
    }
}

/** Whether the bitmap holds a pixel near [color] (decoding and anti-aliasing shift colours a little). */
fun Bitmap.hasColor(color: Int): Boolean {
    val pixels = IntArray(width * height).also { getPixels(it, 0, width, 0, 0, width, height) }
    return pixels.any { p ->
        Math.abs((p shr 16 and 0xff) - (color shr 16 and 0xff)) + Math.abs((p shr 8 and 0xff) - (color shr 8 and 0xff)) +
            Math.abs((p and 0xff) - (color and 0xff)) < 30
    }
}
