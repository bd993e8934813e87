package de.velneto.triptracker.exports

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.MediaFormat
import androidx.preference.PreferenceManager
import de.velneto.stubs.download.MapDownloadSite
import de.velneto.stubs.tiles.LoopbackTileServer
import de.velneto.triptracker.R
import de.velneto.triptracker.TripTrackerApplication
import de.velneto.triptracker.db.model.Track
import de.velneto.triptracker.serializer.TrackSerializerType
import de.velneto.triptracker.start.FreshApp
import de.velneto.triptracker.start.offMain
import de.velneto.triptracker.start.waitUntil
import de.velneto.triptracker.ui.map.MapType
import de.velneto.triptracker.ui.map.offscreen.OffscreenMapActivity
import de.velneto.triptracker.ui.map.offscreen.mapsforge.MapsForgeMapUtil
import de.velneto.triptracker.util.Formatter
import de.velneto.triptracker.util.TrackAnalyzer
import de.velneto.triptracker.util.TrackShareUtil
import java.io.ByteArrayInputStream
import java.io.File
import java.nio.ByteBuffer
import java.util.zip.ZipInputStream
import kotlin.math.abs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaCodec

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PictureExportsTest {
    @get:Rule val freshApp = FreshApp()

    private val app: TripTrackerApplication = RuntimeEnvironment.getApplication() as TripTrackerApplication

    /** Per frame the encoder was given (end of stream excluded): how many luma values it holds. */
    private val frames = mutableListOf<Int>()

    @Before
    fun setUp() {
        // The offline map that the Mapsforge type renders from, and that type chosen for sharing
        File(MapsForgeMapUtil.getMapsForgeDir(app), "Berlin_Mitte.map").writeBytes(MapDownloadSite.mapFile())
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString(app.getString(R.string.settings_share_map_type_key), app.getString(R.string.settings_map_type_value_mapsforge_elevate))
            .commit()
        // The device's H.264 encoder: takes whole NV12 frames of the 640x480 video, gives 4 bytes each
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, ShadowMediaCodec.CodecConfig(640 * 480 * 3 / 2, 4) { input: ByteBuffer, output: ByteBuffer ->
            if (input.remaining() > 0) {
                val seen = BooleanArray(256)
                repeat(640 * 480) { seen[input.get().toInt() and 0xff] = true }
                frames += seen.count { it }
                output.putInt(frames.size)
            }
        })
    }

    @After
    fun tearDown() = ShadowMediaCodec.clearCodecs()

    private fun decode(bytes: ByteArray): Bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)

    private fun near(color: Int, pixel: Int) = abs(Color.red(color) - Color.red(pixel)) < 12 &&
            abs(Color.green(color) - Color.green(pixel)) < 12 && abs(Color.blue(color) - Color.blue(pixel)) < 12

    /** Pixels of the track's colour (the share colour setting's default) in rows top until bottom. */
    private fun trackPixels(bitmap: Bitmap, top: Int, bottom: Int): Set<Pair<Int, Int>> {
        val result = mutableSetOf<Pair<Int, Int>>()
        for (y in top until bottom) for (x in 0 until bitmap.width) {
            val p = bitmap.getPixel(x, y)
            if (abs(Color.red(p) - 0xE5) < 40 && abs(Color.green(p) - 0x39) < 40 && abs(Color.blue(p) - 0x35) < 40) result += x to y
        }
        return result
    }

    /** The profile of the stored track, whose points the video draws one by one. */
    private fun storedProfile(): Track {
        val track = offMain { app.tripTrackerDatabase.let { db -> db.loadTrack(db.trackDao().getAllTracks().single().id)!! } }
        return TrackAnalyzer(app, Formatter.get()).apply { analyze(track) }.speedAltitudeProfileTrack!!
    }

    /** One frame per step of the profile, plus 30 to fade out and 30 to fade in. */
    private fun expectedFrames() = 60 + storedProfile().trackSegments.sumOf { maxOf(0, it.trackPoints.size - 1) }

    @Test
    fun imageExportDrawsTrackOnMapsforgeMapAndWithoutMap() {
        val (activity, details) = importAndOpenDetails(gpxFile(app.filesDir))
        val mapsforge = decode(share(activity, details, R.id.track_share_image))
        val trackId = offMain { app.tripTrackerDatabase.trackDao().getAllTracks().single().id }
        val noMap = decode(share(activity) { TrackShareUtil().exportAndShareTrack(activity, trackId, TrackSerializerType.JPG, MapType.NO_MAP) })

        for (image in listOf(mapsforge, noMap)) assertTrackOnMap(image)
        // Both fit the track the same way, over the render theme's land or over nothing.
        val shared = trackPixels(mapsforge, 0, mapsforge.height).intersect(trackPixels(noMap, 0, noMap.height))
        assertTrue(shared.size > 400)
        val corner = mapsforge.height - 800
        assertTrue(near(0xfff8f4ec.toInt(), mapsforge.getPixel(0, corner)) || near(0xffe8e4dc.toInt(), mapsforge.getPixel(0, corner)))
        assertTrue(near(Color.WHITE, noMap.getPixel(0, corner)))
    }

    /** The 800x600 map sits right above the 200 px chart at the bottom and shows the track's line. */
    private fun assertTrackOnMap(image: Bitmap) {
        assertEquals(800, image.width)
        val onMap = trackPixels(image, image.height - 800, image.height - 200)
        assertTrue("track line on the map: ${onMap.size}", onMap.size > 500)
        assertTrue(trackPixels(image, 0, image.height - 800).isEmpty())
    }

    @Test
    fun imageExportOfDefaultGoogleTypeTilesTheWholeMap() {
        LoopbackTileServer.start().use { server ->
            PreferenceManager.getDefaultSharedPreferences(app).edit().remove(app.getString(R.string.settings_share_map_type_key)).commit()
            val (activity, details) = importAndOpenDetails(gpxFile(app.filesDir))
            val image = decode(share(activity, details, R.id.track_share_image))

            // 800 px is wider than one static map, so 256 px tiles of the service cover the map.
            assertTrackOnMap(image)
            val top = image.height - 800
            for ((x, y) in listOf(0 to top, 799 to top, 0 to top + 599, 799 to top + 599)) {
                assertTrue(near(LoopbackTileServer.TILE_COLOR, image.getPixel(x, y)))
            }
            assertTrue(server.requestCount() in 12..20)
        }
    }

    @Test
    fun kmzExportHoldsDocumentAndChart() {
        val (activity, details) = importAndOpenDetails(gpxFile(app.filesDir))
        val entries = mutableMapOf<String, ByteArray>()
        ZipInputStream(ByteArrayInputStream(share(activity, details, R.id.track_share_kml))).use { zip ->
            while (true) entries[(zip.nextEntry ?: break).name] = zip.readBytes()
        }

        assertEquals(setOf("chart.png", "doc.kml"), entries.keys)
        val kml = String(entries.getValue("doc.kml"))
        assertTrue(kml.contains("<ScreenOverlay>") && kml.contains("<href>chart.png</href>") && kml.contains("Berlin walk"))
        val chart = decode(entries.getValue("chart.png"))
        assertEquals(600 to 200, chart.width to chart.height)
    }

    @Test
    fun videoExportEncodesOneFramePerStep() {
        val (activity, details) = importAndOpenDetails(gpxFile(app.filesDir))
        val mp4 = share(activity, details, R.id.track_share_video)

        assertEquals(expectedFrames(), frames.size)
        // The muxer got every encoded frame; the frames are pictures, not blank.
        assertEquals(4 * frames.size, mp4.size)
        assertTrue(frames.all { it > 10 })
    }

    @Test
    fun videoExportOfTrackWithPointsLackingAltitude() {
        val (activity, details) = importAndOpenDetails(gpxFile(app.filesDir, noAltitude = setOf(3, 4)))
        val mp4 = share(activity, details, R.id.track_share_video)

        // Parts of the drawn line have no altitude, so the chart has fewer entries than points.
        assertTrue(storedProfile().trackSegments.flatMap { it.trackPoints }.any { it.altitudeInMeters == null })
        assertEquals(expectedFrames(), frames.size)
        assertEquals(4 * frames.size, mp4.size)
    }

    @Test
    fun debugScreenShowsHighContrastVectorMapAtBaselineDensity() {
        val activity = Robolectric.buildActivity(OffscreenMapActivity::class.java).setup().get()
        waitUntil { true }

        assertEquals(160, activity.resources.configuration.densityDpi)
        assertEquals(MapType.VTM_HIGH_CONTRAST, activity.mapFragment.getMapType())
        // The status comes back from the vector map view, which has the fixed spot.
        val center = activity.mapFragment.mapStatus!!.center
        assertEquals(47.863, center.latitude, 1e-6)
        assertEquals(11.750, center.longitude, 1e-6)
    }
}
