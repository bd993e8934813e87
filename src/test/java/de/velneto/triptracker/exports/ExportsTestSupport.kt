package de.velneto.triptracker.exports

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.navigation.fragment.NavHostFragment
import de.velneto.triptracker.R
import de.velneto.triptracker.start.finishOnboarding
import de.velneto.triptracker.start.launchMainScreen
import de.velneto.triptracker.start.waitUntil
import de.velneto.triptracker.ui.main.MainActivity
import de.velneto.triptracker.ui.main.tracks.TrackDetailsFragment
import de.velneto.triptracker.ui.main.tracks.TracksFragment
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog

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

/**
 * Starts the app from its launcher with onboarding done, then imports [gpx] from the Tracks screen
 * as the app does (menu, document picker), which opens the new track's details; returns the main
 * activity and the details screen.
 */
fun importAndOpenDetails(gpx: File): Pair<MainActivity, TrackDetailsFragment> {
    finishOnboarding()
    val activity = launchMainScreen(tab = R.id.tracksFragment).first.get()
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
