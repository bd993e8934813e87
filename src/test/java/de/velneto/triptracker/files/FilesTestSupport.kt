package de.velneto.triptracker.files

import android.app.Activity
import android.app.Service
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.PreferenceFragmentCompat
import de.velneto.triptracker.R
import de.velneto.triptracker.TripTrackerApplication
import de.velneto.triptracker.db.TripTrackerDatabase
import de.velneto.triptracker.db.model.Track
import de.velneto.triptracker.db.model.TrackPoint
import de.velneto.triptracker.db.model.TrackSegment
import de.velneto.triptracker.start.finishOnboarding
import de.velneto.triptracker.start.launchMainScreen
import de.velneto.triptracker.start.launcherIntent
import de.velneto.triptracker.start.offMain
import de.velneto.triptracker.start.waitUntil
import de.velneto.triptracker.ui.main.MainActivity
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

/** Start of the hand-written tracks: 2020-05-17 08:30:00 UTC; points 10 s apart. */
const val T0 = 1589704200000L

/** Points go north from 47°N 11°E in steps of 0.001° (about 111.2 m each). */
const val STEP_METERS = 111.2

val db: TripTrackerDatabase get() = TripTrackerApplication.instance.tripTrackerDatabase

/** The tracks in the database with their points, oldest first. */
fun storedTracks(): List<Track> = offMain {
    db.trackDao().getAllTracks().sortedBy { it.created }.map { db.loadTrack(it.id, true)!! }
}

fun Track.points() = trackSegments.flatMap { it.trackPoints }

/** Asserts [count] points and [steps] point-to-point steps of STEP_METERS in total, within 1 %. */
fun assertTrack(track: Track, count: Int, steps: Int) {
    assertEquals(count, track.points().size)
    assertEquals(steps * STEP_METERS, track.lengthInMeters.toDouble(), steps * STEP_METERS / 100)
}

/** Latitude of point [i] as GPX and KML write it, and in micro-degrees. */
fun lat(i: Int) = String.format(Locale.US, "47.%03d", i)

fun micro(i: Int) = 47_000_000 + i * 1000

fun iso(i: Int): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
    .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(T0 + i * 10_000L)

/** A track of [count] points in one segment, as the recorder stores it. */
fun recordedTrack(id: Long, count: Int = 4, name: String? = "Track $id") = Track(id, created = id, modified = id, name = name).apply {
    trackSegments.add(TrackSegment(created = id).apply {
        for (i in 0 until count) trackPoints.add(TrackPoint(timestampInMillis = id + i * 10_000L,
            offsetOnTrackSegmentInMeters = (i * STEP_METERS).toInt(), latitudeInMicroDegrees = micro(i), longitudeInMicroDegrees = 11_000_000,
            altitudeInMeters = 500 + i, speedInMetersPerSecond = 11f, horizontalAccuracyInMeters = 5))
    })
    lengthInMeters = ((count - 1) * STEP_METERS).toInt()
    drivingTimeInMillis = (count - 1) * 10_000L
    totalTimeInMillis = drivingTimeInMillis
}

fun storeTracks(vararg tracks: Track) = offMain { tracks.forEach { db.importTrack(it, it.id) } }

/** A binary WADL file (magic, JSON header block, one block of START and DATA events) of [count] points. */
fun wadlFile(file: File, count: Int): File {
    val out = DataOutputStream(file.outputStream())
    out.write(byteArrayOf(0x57, 0x41, 0x44, 0x4c, 0x21, 0, 0, 0))
    val header = ByteArrayOutputStream().also {
        DataOutputStream(it).writeUTF("{\"id\":$T0,\"created\":$T0,\"name\":\"Old trip\",\"type\":\"CAR\",\"clientModifiedTime\":$T0}")
    }.toByteArray()
    out.writeInt(header.size)
    out.write(header)
    val events = ByteArrayOutputStream()
    DataOutputStream(events).apply {
        writeLong(T0); writeLong(T0); writeInt(0); writeInt(0) // START
        writeLong(T0); writeLong(T0 + 1); writeInt(3); writeInt(26 * count) // DATA
        write(wadlPoints(count))
    }
    out.writeInt(events.size())
    out.write(events.toByteArray())
    out.close()
    return file
}

/** DATA payload: per point time, fix, unused, accuracy*10, lat, lon (micro-degrees), altitude, speed*10, heading. */
fun wadlPoints(count: Int): ByteArray = ByteArrayOutputStream().also { bytes ->
    DataOutputStream(bytes).apply {
        for (i in 0 until count) {
            writeLong(T0 + i * 10_000L); writeByte(1); writeByte(0); writeShort(50)
            writeInt(micro(i)); writeInt(11_000_000)
            writeShort(500); writeShort(110); writeShort(0)
        }
    }
}.toByteArray()

/** Launcher (onboarding done) -> main screen with its service bound -> a tab; returns the shown fragment. */
fun openTab(tab: Int?, launch: Intent = launcherIntent()): Pair<MainActivity, Fragment> {
    finishOnboarding()
    val activity = launchMainScreen(launch, tab).first.get()
    val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
    return activity to host.childFragmentManager.primaryNavigationFragment!!
}

/** Clicks a preference of the More tab. */
fun clickMorePreference(more: Fragment, key: Int) {
    val prefs = more.childFragmentManager.fragments.filterIsInstance<PreferenceFragmentCompat>().single()
    val preference = prefs.findPreference<androidx.preference.Preference>(more.getString(key))!!
    preference.performClick()
    waitUntil { true }
}

/** Answers the document picker the screen started with [file], as Android does. */
fun pickDocument(activity: Activity, file: File) {
    val request = shadowOf(activity).nextStartedActivityForResult
    assertTrue(request.intent.action!!.startsWith("android.intent.action."))
    shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(file)))
    waitUntil { true }
}

/** Runs the service of class [cls] that the app started (others started meanwhile are passed over). */
fun <T : Service> runStartedService(cls: Class<T>): ServiceController<T> {
    var intent = shadowOf(TripTrackerApplication.instance).nextStartedService
    while (intent != null && intent.component?.className != cls.name) {
        intent = shadowOf(TripTrackerApplication.instance).nextStartedService
    }
    assertEquals(cls.name, intent?.component?.className)
    return Robolectric.buildService(cls, intent).create().startCommand(0, 1)
}

/** Destroys a service that stopped itself, as Android does. */
fun <T : Service> ServiceController<T>.destroyWhenStopped(): T {
    waitUntil { shadowOf(get()).isStoppedBySelf }
    return destroy().get()
}
