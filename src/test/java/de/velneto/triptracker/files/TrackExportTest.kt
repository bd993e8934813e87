/*
 * Stores one recorded five-point track, opens the Tracks tab, then exports that track through
 * TrackShareUtil as GPX, KML, HTML and WADL2 in turn. Each export ends in a chooser activity
 * wrapping a send intent, and the test reads the shared file back from the cache directory. Each
 * format's bytes are kept by type. The KML and HTML texts are then checked for content, while GPX
 * and WADL2 are parsed again by TrackImporter and must give back the stored points unchanged.
 */
package de.velneto.triptracker.files

import android.content.Intent
import de.velneto.triptracker.R
import de.velneto.triptracker.serializer.TrackImporter
import de.velneto.triptracker.serializer.TrackSerializerType
import de.velneto.triptracker.start.FreshApp
import de.velneto.triptracker.start.waitUntil
import de.velneto.triptracker.util.TrackShareUtil
import java.io.ByteArrayInputStream
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TrackExportTest {
    @get:Rule val freshApp = FreshApp()

    @Test
    fun sharesTrackAsGpxKmlHtmlAndWadl2() {
        // The id T0 is also the created time and the id passed to exportAndShareTrack below. The
        // points run from 47.000° to 47.004° north, at altitudes 500 to 504 m, 10 s apart.
        val original = recordedTrack(T0, 5, "Evening ride")
        storeTracks(original)
        val activity = openTab(R.id.tracksFragment).first
        val shared = mutableMapOf<TrackSerializerType, ByteArray>()

        for (type in listOf(TrackSerializerType.GPX, TrackSerializerType.KML, TrackSerializerType.HTML, TrackSerializerType.WADL2)) {
            TrackShareUtil().exportAndShareTrack(activity, T0, type)
            // The export finishes later than the call returns, so the main looper is run until an
            // activity start has been recorded.
            waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
            val chooser = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            assertEquals(Intent.ACTION_SEND, share.action)
            assertEquals(share.data, share.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java))
            // The file name ends in the track name with its space turned into an underscore, plus
            // the lowercased type name. For example, WADL2 gives "_Evening_ride.wadl2".
            assertTrue(share.data.toString(), share.data!!.lastPathSegment!!.endsWith("_Evening_ride.${type.name.lowercase()}"))
            // The FileProvider serves cacheDir/share/<name> as content://<authority>/share/<name>.
            assertEquals("de.velneto.speedo.android.fileprovider", share.data!!.authority)
            // The URI path, such as /share/<name>, is resolved against cacheDir, which matches the
            // mapping the provider serves.
            shared[type] = File(activity.cacheDir, share.data!!.path!!).readBytes()
        }

        // KML writes longitude before latitude. "${11.0}" renders as "11.0" and lat(4) as
        // "47.004", so the last point must appear as "11.0,47.004".
        assertTrue(String(shared.getValue(TrackSerializerType.KML)).contains("${11.0},${lat(4)}"))
        val html = String(shared.getValue(TrackSerializerType.HTML))
        assertTrue(html.contains("Evening ride") && html.trimEnd().endsWith("</html>"))
        // GPX and WADL2 import back to the same points.
        for (type in listOf(TrackSerializerType.GPX, TrackSerializerType.WADL2)) {
            // The comparison is exact per point (latitude, longitude, altitude, time), so any
            // rounding in writing or reading would fail it.
            val back = TrackImporter.newInstance(activity, type).import(ByteArrayInputStream(shared.getValue(type)))!!
            assertEquals("Evening ride", back.name)
            assertEquals(original.points().map { listOf(it.latitudeInMicroDegrees, it.longitudeInMicroDegrees, it.altitudeInMeters, it.timestampInMillis) },
                back.points().map { listOf(it.latitudeInMicroDegrees, it.longitudeInMicroDegrees, it.altitudeInMeters, it.timestampInMillis) })
        }
    }
}
