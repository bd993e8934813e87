/*
 * Writes hand-made track files in GPX, KML, KMZ, VLX, WADL and WADL2 form into the app's files
 * directory and imports them in three ways. The first is the Tracks screen's document picker into
 * the database. The second is a VIEW intent given to the launcher, shown on the map. The third is
 * TracksImporterUtil.loadTrack called directly through load. Point i always lies at 47.00i° north,
 * 11° east, with altitude 500 + i and time T0 + i·10 s, so each expected length is a whole number
 * of 111.2 m steps. Names, segments, waypoints, timestamps and the null result for unusable files
 * are checked.
 */
package de.velneto.triptracker.files

import android.content.Intent
import android.net.Uri
import de.velneto.triptracker.R
import de.velneto.triptracker.TripTrackerApplication
import de.velneto.triptracker.db.model.ActivityType
import de.velneto.triptracker.db.model.Track
import de.velneto.triptracker.serializer.wadl2.TrackExporterWadl2
import de.velneto.triptracker.service.importer.TracksImporterUtil
import de.velneto.triptracker.start.FreshApp
import de.velneto.triptracker.start.offMain
import de.velneto.triptracker.start.waitUntil
import de.velneto.triptracker.ui.main.map.MapFragment
import de.velneto.triptracker.ui.main.map.MapViewModel
import de.velneto.triptracker.ui.main.tracks.TracksFragment
import java.io.DataOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TrackImportTest {
    @get:Rule val freshApp = FreshApp()

    /**
     * Files written here are handed over as file URIs built by Uri.fromFile.
     */
    private val dir: File = RuntimeEnvironment.getApplication().filesDir

    /**
     * Builds the trkpt elements for the given indexes. For example, trkpts(3..5) gives three
     * points from 47.003° to 47.005° with elevations 503 to 505.
     */
    private fun trkpts(range: IntRange) = range.joinToString("") {
        "<trkpt lat=\"${lat(it)}\" lon=\"11.0\"><ele>${500 + it}</ele><time>${iso(it)}</time></trkpt>"
    }

    /**
     * The metadata name "Two segments" is the one the tests expect, not the trk name "Ignored".
     * The waypoint "Break" sits at 47.0025°, between points 2 and 3, and has point 3's time. The
     * two segments hold three points each.
     */
    private fun gpx(name: String) = File(dir, name).apply {
        writeText("""<?xml version="1.0" encoding="UTF-8"?>
            <gpx version="1.1" creator="hand" xmlns="http://www.topografix.com/GPX/1/1">
            <metadata><name>Two segments</name><author><name>Someone</name></author></metadata>
            <wpt lat="47.0025" lon="11.0"><time>${iso(3)}</time><name>Break</name></wpt>
            <trk><name>Ignored</name><trkseg>${trkpts(0..2)}</trkseg><trkseg>${trkpts(3..5)}</trkseg></trk>
            </gpx>""")
    }

    /**
     * A document named "Kml trip" with a single Point placemark "Start" and a LineString of
     * [count] space-separated lon,lat,alt tuples.
     */
    private fun kml(count: Int) = """<?xml version="1.0" encoding="UTF-8"?>
        <kml xmlns="http://www.opengis.net/kml/2.2"><Document><name>Kml trip</name>
        <Placemark><name>Start</name><Point><coordinates>11.0,47.0,0</coordinates></Point></Placemark>
        <Placemark><LineString><coordinates>
        ${(0 until count).joinToString(" ") { "11.0,${lat(it)},${500 + it}" }}
        </coordinates></LineString></Placemark></Document></kml>"""

    /** 24-byte VLX records: gps flag, altitude, speed km/h, direction, satellites, lat/lon * 600000, yyMMdd, HHmmss. */
    private fun vlx(file: File, count: Int) = file.apply {
        // Each record takes 1+2+2+2+1+4+4+4+4 = 24 bytes. The latitude 47 · 600000 = 28,200,000
        // grows by 600 per point, which is 0.001°, and 083000 + i·10 gives 08:30:00, 08:30:10 and
        // so on on 2020-05-17, the same times as T0 + i·10 s.
        DataOutputStream(outputStream()).use { out ->
            for (i in 0 until count) {
                out.writeByte(1); out.writeShort(500 + i); out.writeShort(40); out.writeShort(0); out.writeByte(7)
                out.writeInt(28_200_000 + i * 600); out.writeInt(11 * 600000)
                out.writeInt(200517); out.writeInt(83000 + i * 10)
            }
        }
    }

    /**
     * loadTrack reports through a callback whose second argument is ignored here. The flag is
     * polled until the callback has run, so a null track is returned as null instead of hanging.
     */
    private fun load(file: File): Track? {
        var loaded: Track? = null
        var done = false
        TracksImporterUtil.loadTrack(RuntimeEnvironment.getApplication(), Uri.fromFile(file)) { track, _ ->
            loaded = track
            done = true
        }
        waitUntil { done }
        return loaded
    }

    @Test
    fun importsGpxFromTracksScreen() {
        // openTab returns the activity and the fragment the Tracks tab shows.
        val (activity, tracks) = openTab(R.id.tracksFragment)
        (tracks as TracksFragment).onImportTrackClicked()
        // Answers the picker that onImportTrackClicked started with this file's URI.
        pickDocument(activity, gpx("trip.gpx"))
        // The import writes to the database off the main thread, so the test polls until a track
        // row exists.
        waitUntil { offMain { db.trackDao().getAllTracks() }.isNotEmpty() }

        val track = storedTracks().single()
        assertEquals("Two segments", track.name)
        // The created time is the first point's time, iso(0) = T0.
        assertEquals(T0, track.created)
        assertEquals(ActivityType.IMPORTED, track.activityType)
        assertEquals(listOf(3, 3), track.trackSegments.map { it.trackPoints.size })
        // Six points but only four steps. The gap between point 2 at the end of the first segment
        // and point 3 at the start of the second is not counted, so the length is 4 · 111.2 =
        // 444.8 m ±1 %.
        assertTrack(track, 6, 4)
        // The last point has i = 5, giving T0 + 50 s and altitude 505.
        assertEquals(T0 + 50_000, track.points().last().timestampInMillis)
        assertEquals(505, track.points().last().altitudeInMeters)
        assertEquals("Break", offMain { db.trackWaypointDao().getAll(track) }.single().name)
    }

    @Test
    fun showsFileSentToLauncherOnTheMap() {
        // Launches with a VIEW intent for a GPX file instead of the launcher intent, and with no
        // tab chosen.
        val (main, shown) = openTab(null, Intent(Intent.ACTION_VIEW, Uri.fromFile(gpx("shared.gpx"))))
        assertTrue(shown is MapFragment)
        val content = MapViewModel.getModel(main).mapContent
        // The map content is filled in after launch, so the test waits for a track to appear.
        waitUntil { content.value?.tracks?.isNotEmpty() == true }
        assertTrack(content.value!!.tracks.single(), 6, 4)
        // Once handled, the launch intent is no longer held by the application.
        assertNull(TripTrackerApplication.instance.launchIntent)
    }

    @Test
    fun importsEveryFormatByNameOrContent() {
        // A zip whose single entry doc.kml holds a five-point KML.
        val kmz = File(dir, "trip.kmz").apply {
            ZipOutputStream(outputStream()).use { it.putNextEntry(ZipEntry("doc.kml")); it.write(kml(5).toByteArray()) }
        }
        // Made with the app's own WADL2 exporter from a six-point recorded track.
        val wadl2 = File(dir, "trip.wadl2").apply { outputStream().use { TrackExporterWadl2().export(recordedTrack(T0, 6), it) } }
        // Without a known extension the type is taken from the content. Values: points, steps.
        val expected = mapOf(File(dir, "trip.kml").apply { writeText(kml(4)) } to (4 to 3), kmz to (5 to 4),
            vlx(File(dir, "trip.vlx"), 5) to (5 to 4), wadlFile(File(dir, "trip.wadl"), 6) to (6 to 5), wadl2 to (6 to 5),
            gpx("gpx-without-extension") to (6 to 4), File(dir, "kml-data").apply { writeText(kml(3)) } to (3 to 2),
            File(dir, "wadl2-data").apply { writeBytes(wadl2.readBytes()) } to (6 to 5))

        // A single-segment file always has count − 1 steps. Only the two-segment GPX differs, with
        // 6 points and 4 steps. The index also gives each stored track a distinct id, T0 + index.
        for ((index, entry) in expected.entries.withIndex()) {
            val (count, steps) = entry.value
            val track = load(entry.key)!!
            assertTrack(track, count, steps)
            // Storing and reloading with points checks that the length survives the database as
            // well as parsing.
            val stored = offMain { db.importTrack(track, T0 + index)!!.let { db.loadTrack(it.id, true)!! } }
            assertTrack(stored, count, steps)
        }
        assertEquals("Kml trip", load(File(dir, "trip.kml"))!!.name)
        // The WADL header's JSON sets the type to CAR, which becomes the activity type.
        assertEquals(ActivityType.CAR, load(File(dir, "trip.wadl"))!!.activityType)
        // Plain text with no extension matches no format, so no track is returned.
        assertNull(load(File(dir, "unknown").apply { writeText("neither a track nor xml") }))
    }

    @Test
    fun kmlWaypointsTakeOnlyTheirOwnNamesAndTuplesWithoutCommaAreSkipped() {
        // Three placemarks: a named Point, an unnamed Point, and a LineString with a lone "7"
        // between two comma tuples.
        val file = File(dir, "marks.kml").apply {
            writeText("""<kml><Document>
                <Placemark><name>Start</name><Point><coordinates>11.0,47.0</coordinates></Point></Placemark>
                <Placemark><Point><coordinates>11.0,47.001</coordinates></Point></Placemark>
                <Placemark><LineString><coordinates>11.0,${lat(0)} 7 11.0,${lat(1)}</coordinates></LineString></Placemark>
                </Document></kml>""")
        }
        val track = load(file)!!
        // Two waypoints. The unnamed one keeps a null name and does not take "Start" or the
        // document's name.
        assertEquals(listOf("Start", null), track.trackWaypoints.map { it.name?.trim() })
        // Only the two comma tuples become points, giving 47.000° to 47.001°, one step of 111.2 m.
        assertTrack(track, 2, 1)
    }

    @Test
    fun gpxTimesVersionsAndPointsOutsideSegments() {
        // Times in UTC, with an offset, with a fraction; a time in another form counts as none.
        val times = listOf("2020-05-17T08:30:00Z", "2020-05-17T10:30:00+02:00", " 2020-05-17T08:30:00.25 ", "17.05.2020")
        // Point i lies at 47.i° with the i-th time string.
        val timed = File(dir, "times.gpx").apply {
            writeText("<gpx><trk><trkseg>" + times.mapIndexed { i, time ->
                """<trkpt lat="47.${i}" lon="11"><time>$time</time></trkpt>""" }.joinToString("") + "</trkseg></trk></gpx>")
        }
        // "+02:00" at 10:30 is 08:30 UTC, which equals T0. The fraction .25 adds 250 ms,
        // surrounding spaces are ignored, and "17.05.2020" gives 0.
        assertEquals(listOf(T0, T0, T0 + 250, 0L), load(timed)!!.trackSegments[0].trackPoints.map { it.timestampInMillis })

        // GPX 1.0 names the file directly under gpx; a trkpt outside a trkseg and points without a
        // position are skipped; a file without points and waypoints gives no track.
        val gpx10 = File(dir, "v10.gpx").apply {
            // The first trkpt sits outside any trkseg, the one with lat="x" has no valid position,
            // and the empty trkseg holds nothing. Only one segment of four points remains.
            writeText("""<gpx version="1.0" xmlns="http://www.topografix.com/GPX/1/0"><name>Old</name>
                <trk><trkpt lat="1" lon="1"/><trkseg>${trkpts(0..3)}<trkpt lat="x" lon="1"/></trkseg><trkseg/></trk></gpx>""")
        }
        val track = load(gpx10)!!
        assertEquals("Old", track.name)
        assertEquals(1, track.trackSegments.size)
        assertTrack(track, 4, 3)
        // A file whose only segment is empty gives no track.
        assertNull(load(File(dir, "empty.gpx").apply { writeText("<gpx><trk><trkseg/></trk></gpx>") }))
        // XML cut off mid-attribute gives null rather than an exception reaching the test.
        assertNull(load(File(dir, "broken.gpx").apply { writeText("<gpx><trk><trkseg><trkpt lat=") }))
    }
}
