package de.velneto.triptracker.exports

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.core.content.FileProvider
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import de.velneto.triptracker.R
import de.velneto.triptracker.service.TripTrackerService
import de.velneto.triptracker.ui.main.MainActivity
import de.velneto.triptracker.ui.main.tracks.TrackDetailsFragment
import de.velneto.triptracker.ui.main.tracks.TracksFragment
import de.velneto.triptracker.ui.onboarding.OnboardingSettings
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog

/** Idles the main looper until [done] holds; the app's coroutines and tasks run meanwhile. */
fun waitUntil(timeoutMillis: Long = 120_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * A hand-made GPX of one segment going north-east through Berlin (inside the test .map file), a
 * point every 10 s; points whose index is in [noAltitude] have no elevation.
 */
fun gpxFile(dir: File, count: Int = 8, noAltitude: Set<Int> = emptySet()): File = File(dir, "berlin.gpx").apply {
    val points = (0 until count).joinToString("") { i ->
        val ele = if (i in noAltitude) "" else "<ele>${40 + i * 3}</ele>"
        "<trkpt lat=\"${52.510 + i * 0.002}\" lon=\"${13.380 + i * 0.003}\">$ele" +
                "<time>2021-06-01T10:00:${String.format("%02d", i * 5)}Z</time></trkpt>"
    }
    writeText("""<?xml version="1.0" encoding="UTF-8"?>
        <gpx version="1.1" creator="hand" xmlns="http://www.topografix.com/GPX/1/1">
        <metadata><name>Berlin walk</name></metadata><trk><trkseg>$points</trkseg></trk></gpx>""")
}

/** Singletons that outlive a Robolectric test's application; a fresh process has none. */
private val SINGLETONS = listOf(
    "de.velneto.triptracker.repository.LiveTripInfoRepository",
    "de.velneto.triptracker.repository.RecordingTrackRepository",
    "de.velneto.triptracker.repository.SettingsRepository",
    "de.velneto.triptracker.repository.TracksSearchRepository",
    "de.velneto.triptracker.ui.common.TapTargetSettings",
    "de.velneto.triptracker.ui.onboarding.OnboardingSettings",
    "de.velneto.triptracker.util.Formatter"
)

/**
 * Starts the app from its launcher with onboarding done, then imports [gpx] from the Tracks screen
 * as the app does (menu, document picker), which opens the new track's details; returns the main
 * activity and the details screen.
 */
fun importAndOpenDetails(gpx: File): Pair<MainActivity, TrackDetailsFragment> {
    val app = RuntimeEnvironment.getApplication()
    SINGLETONS.forEach { name ->
        runCatching { Class.forName(name).getDeclaredField("instance") }.getOrNull()?.apply {
            isAccessible = true
            set(null, null)
        }
    }
    // The share sheet's file provider keeps the paths of the first test's app directory
    FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
    OnboardingSettings.getInstance(app).apply {
        isTermsAndConditionsAccepted = true
        onboardingDoneForVersionCode = currentVersionCode
    }
    val launcher = Robolectric.buildActivity(de.velneto.speedo.android.MainActivity::class.java,
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
    val service = Robolectric.buildService(TripTrackerService::class.java).create().get()
    shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, TripTrackerService::class.java),
        service.onBind(Intent(app, TripTrackerService::class.java)))
    val activity = Robolectric.buildActivity(MainActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
    activity.findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId = R.id.tracksFragment
    waitUntil { true }
    (primaryFragment(activity) as TracksFragment).onImportTrackClicked()
    val request = shadowOf(activity).nextStartedActivityForResult
    shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(gpx)))
    shadowOf(activity).clearNextStartedActivities()
    waitUntil { primaryFragment(activity) is TrackDetailsFragment }
    return activity to primaryFragment(activity) as TrackDetailsFragment
}

private fun primaryFragment(activity: MainActivity) =
    (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment

/** Runs [block] on a worker thread, as Room refuses queries on the main thread. */
fun <T> offMain(block: () -> T): T {
    val future = Executors.newSingleThreadExecutor().submit(Callable(block))
    waitUntil { future.isDone }
    return future.get()
}

/**
 * Starts a share with [start] (a menu item, as the user picks it) and returns the file handed to
 * the share sheet once the export has finished.
 */
fun share(activity: MainActivity, start: () -> Unit): ByteArray {
    start()
    val progress = ShadowDialog.getLatestDialog()
    waitUntil { shadowOf(activity).peekNextStartedActivity() != null || !progress.isShowing }
    val chooser = shadowOf(activity).nextStartedActivity
    assertNotNull("export failed", chooser)
    assertEquals(Intent.ACTION_CHOOSER, chooser.action)
    val stream = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        .getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
    // The provider serves the app's cache directory "share" (reading through it needs java.io opened)
    return File(File(activity.cacheDir, "share"), stream.lastPathSegment!!).readBytes()
}

fun share(activity: MainActivity, details: TrackDetailsFragment, item: Int) =
    share(activity) { details.onOptionsItemSelected(RoboMenuItem(item)) }
