/*
 * Drives the offline-map screens end to end through OfflineMapsScreen. Each test builds that
 * helper, which finishes onboarding, picks the Mapsforge elements map type and starts the download
 * site. It then opens the list and acts both as the user and as the system downloader. A .zip link
 * on the browser page becomes a DownloadManager request, which the test moves by hand to running,
 * success or failure. waitUntil lets the repository's own polling threads catch up. FreshApp
 * clears singletons and the site's server around each test, so no test sees another's files or
 * requests.
 */
package de.velneto.triptracker.offline

import android.app.DownloadManager
import de.velneto.stubs.download.MapDownloadSite
import de.velneto.triptracker.R
import de.velneto.triptracker.repository.MapsForgeMapRepository.Status
import de.velneto.triptracker.start.FreshApp
import de.velneto.triptracker.ui.map.MapType
import de.velneto.triptracker.ui.map.offscreen.mapsforge.MapsForgeMapUtil
import de.velneto.triptracker.ui.map.offscreen.mapsforge.MapsForgeRenderTheme
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 24: offline maps list, download through the browser page, delete, stop, help page. */
@RunWith(RobolectricTestRunner::class)
class OfflineMapsTest {
    /**
     * Resets process-wide statics before and after each test; the OfflineMapsScreen helpers are
     * created inside the test methods, so they come after that reset.
     */
    @get:Rule val freshApp = FreshApp()

    /**
     * The label the list shows for the Berlin_Mitte map files used below; status(label) returns
     * null until such a row exists.
     */
    private val label = "Berlin Mitte"

    /**
     * True when the Mapsforge data store built for the elements map type reads the file, so an
     * install or delete is checked as far as the renderer, not just the folder.
     */
    private fun mapTypesFind(screen: OfflineMapsScreen, file: File) = MapsForgeMapUtil.getMapDataStore(
        screen.app, MapType.MAPSFORGE_ELEMENTS, MapsForgeRenderTheme.getThemeForMapType(MapType.MAPSFORGE_ELEMENTS)
    ).mapFiles.any { it.path == file.absolutePath }

    @Test
    fun zipLinkOfBrowserDownloadsAndInstallsMap() {
        // open() asserts it reached the offline list; with an empty maps folder the list starts
        // empty.
        val screen = OfflineMapsScreen().open()
        assertEquals(emptyList<Any>(), screen.maps)

        screen.openBrowser()
        // The browser must load exactly the URL that MapDownloadSite.start() returns.
        assertEquals(MapDownloadSite.start(), shadowOf(screen.webView).lastLoadedUrl)
        // tapZipLink returns the WebViewClient's answer: true means the app took the .zip link
        // itself instead of letting the page load it, and exactly one downloader request must
        // follow.
        assertTrue(screen.tapZipLink())
        val request = screen.requests.single()
        assertEquals("/maps/Berlin_Mitte.zip", shadowOf(request).uri.path)
        // The zip is downloaded straight into the Mapsforge maps folder under its own file name.
        assertEquals(File(screen.mapsDir, "Berlin_Mitte.zip").path, shadowOf(request).destination.path)

        // Marks the request as running (100 of 1000 bytes) before going back, so the list has an
        // active download to report.
        screen.running(request)
        screen.back()
        assertEquals(R.id.mapsForgeOfflineMapsFragment, screen.destination)
        // Sleeps and idles the main looper until the row shows DOWNLOADING, failing after 20 s
        // with the current maps in the message.
        screen.waitUntil { screen.status(label) == Status.DOWNLOADING }

        screen.complete(request)
        // The installed map is expected at the zip's name with .map appended; the asserts below
        // also require its bytes to equal the site's map file and the zip to be gone.
        val installed = File(screen.mapsDir, "Berlin_Mitte.zip.map")
        screen.waitUntil { screen.status(label) == Status.INSTALLED }
        assertEquals(1, screen.maps.size)
        assertTrue(installed.readBytes().contentEquals(MapDownloadSite.mapFile()))
        assertFalse(File(screen.mapsDir, "Berlin_Mitte.zip").exists())
        assertTrue(mapTypesFind(screen, installed))
    }

    @Test
    fun deletingInstalledMapAsksFirstAndRemovesFile() {
        val screen = OfflineMapsScreen()
        // Written before open(), so the list finds the map already installed without any download.
        val map = File(screen.mapsDir, "Berlin_Mitte.map").apply { writeBytes(MapDownloadSite.mapFile()) }
        screen.open()
        screen.waitUntil { screen.status(label) == Status.INSTALLED }

        // Cancel first, which must leave the file and its status unchanged; OK below then removes
        // the row once the file is deleted.
        screen.tapRowAndAnswer(label, ok = false)
        assertTrue(map.exists())
        assertEquals(Status.INSTALLED, screen.status(label))

        screen.tapRowAndAnswer(label, ok = true)
        screen.waitUntil { screen.maps.isEmpty() }
        assertFalse(map.exists())
        assertFalse(mapTypesFind(screen, map))
    }

    @Test
    fun stoppingDownloadRemovesItFromListAndDownloader() {
        // Stopping an active download uses the same row tap and confirmation as deleting a map.
        val screen = OfflineMapsScreen().open()
        screen.openBrowser()
        screen.tapZipLink()
        screen.running(screen.requests.single())
        screen.back()
        screen.waitUntil { screen.status(label) == Status.DOWNLOADING }

        screen.tapRowAndAnswer(label, ok = true)
        screen.waitUntil { screen.maps.isEmpty() }
        // The request must also be gone from the shadow downloader; requests reads ids 0 to 50.
        assertEquals(emptyList<DownloadManager.Request>(), screen.requests)
    }

    @Test
    fun failedDownloadShowsFailedStatus() {
        val screen = OfflineMapsScreen().open()
        screen.openBrowser()
        screen.tapZipLink()
        // The request fails without ever being reported as running.
        screen.fail(screen.requests.single())
        screen.back()
        screen.waitUntil { screen.status(label) == Status.DOWNLOAD_FAILED }
        // A failed download still counts as downloading in the map model, with DOWNLOAD_FAILED as
        // its status.
        assertTrue(screen.maps.single().isDownloading)
    }

    @Test
    fun backWalksPageHistoryAndHelpOpensInstructions() {
        val screen = OfflineMapsScreen().open()
        val web = screen.openBrowser()
        val page = shadowOf(web).lastLoadedUrl
        // Any other link is left to the page itself, which loads it: the page history then holds both.
        val other = page.replace("/downloads", "/about.html")
        // false means the app leaves this non-zip URL to the WebView.
        @Suppress("DEPRECATION")
        assertFalse(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, other))
        // The history is built by hand with the page first, so back returns to page instead of
        // leaving the browser fragment.
        shadowOf(web).pushEntryToHistory(page)
        shadowOf(web).pushEntryToHistory(other)

        screen.back()
        assertEquals(R.id.mapsForgeOfflineMapsBrowserFragment, screen.destination)
        assertEquals(page, web.url)

        // The help menu item opens the help fragment on the download instructions URL.
        shadowOf(screen.main.get()).clickMenuItem(R.id.help)
        screen.idle()
        assertEquals(R.id.helpFragment, screen.destination)
        assertEquals(screen.app.getString(R.string.mapsforge_download_instructions_url), shadowOf(screen.webView).lastLoadedUrl)

        // The first back leaves help for the browser page, which has no earlier history entry; the
        // second leaves the browser for the list.
        screen.back()
        screen.back()
        assertEquals(R.id.mapsForgeOfflineMapsFragment, screen.destination)
    }
}
