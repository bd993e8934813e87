/*
 * Tests the offline-map rules without UI. It checks which intents count as map download links and
 * how a link becomes a DownloadManager request into the Mapsforge folder. It also checks that a
 * file already downloading is not queued twice and how file names become labels. Robolectric's
 * shadow DownloadManager keeps the enqueued requests, which requests() reads back by id.
 */
package de.velneto.triptracker.offline

import android.app.DownloadManager
import android.content.Intent
import android.net.Uri
import de.velneto.triptracker.repository.MapsForgeMapRepository
import de.velneto.triptracker.start.FreshApp
import de.velneto.triptracker.ui.map.mapsforge.MapsForgeDownloadUtil
import de.velneto.triptracker.ui.map.offscreen.mapsforge.MapsForgeMapUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The rules the offline-map jobs rest on: map links, labels, duplicate downloads. */
@RunWith(RobolectricTestRunner::class)
class OfflineMapRulesTest {
    @get:Rule val freshApp = FreshApp()

    private val app = RuntimeEnvironment.getApplication()

    private fun repository() = MapsForgeMapRepository.get()

    /**
     * Scans ids 0 to 20 and keeps only those with a recorded request, so ids outside that range go
     * unseen.
     */
    private fun requests() = shadowOf(app.getSystemService(DownloadManager::class.java))
        .let { downloads -> (0L..20L).mapNotNull { downloads.getRequest(it) } }

    @Test
    fun mapLinksNeedViewActionZipPathAndKnownScheme() {
        fun link(uri: String, action: String = Intent.ACTION_VIEW) =
            MapsForgeDownloadUtil.isDownloadIntent(Intent(action, Uri.parse(uri)))
        // A link needs ACTION_VIEW, a path ending in .zip and one of the three accepted schemes;
        // the remaining cases each break one of these rules.
        assertTrue(link("mf-v3-map://maps.example/europe/Alps.zip"))
        assertTrue(link("bikecomputer-map://maps.example/europe/Alps.zip"))
        assertTrue(link("https://maps.example/europe/Alps.zip"))
        assertFalse(link("ftp://maps.example/europe/Alps.zip"))
        assertFalse(link("https://maps.example/europe/Alps.map"))
        assertFalse(link("https://maps.example/europe/Alps.zip", Intent.ACTION_SEND))
    }

    @Test
    fun appMapLinkDownloadsOverHttpIntoMapsFolderOnce() {
        repository()
        MapsForgeDownloadUtil.downloadMap(Intent(Intent.ACTION_VIEW, Uri.parse("mf-v3-map://maps.example/europe/Alps.zip")))
        val request = shadowOf(requests().single())
        // The mf-v3-map scheme is rewritten to http, keeping host and path.
        assertEquals("http://maps.example/europe/Alps.zip", request.uri.toString())
        // The file is saved under its own name in the Mapsforge maps folder.
        assertEquals("${MapsForgeMapUtil.getMapsForgeDir(app).path}/Alps.zip", request.destination.path)

        // The same file from another address is the same download.
        request.status = DownloadManager.STATUS_RUNNING
        // Returns false because a file of that name is already running, and no second request is
        // queued.
        assertFalse(MapsForgeMapRepository.get().downloadMap(Uri.parse("http://mirror.example/Alps.zip")))
        assertEquals(1, requests().size)
    }

    @Test
    fun labelsComeFromFileNames() {
        val repository = repository()
        // Underscores and camel case split into capitalised words, and the .zip and .map suffixes
        // are dropped: "germanyNorth.zip" gives "Germany North".
        assertEquals("Berlin Mitte", repository.getMapLabel("berlin_mitte.zip.map"))
        assertEquals("Germany North", repository.getMapLabel("germanyNorth.zip"))
        assertEquals("Alps", repository.getMapLabel("Alps.map"))
    }
}
