package de.velneto.triptracker.offline

import android.app.DownloadManager
import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.velneto.stubs.download.MapDownloadSite
import de.velneto.triptracker.R
import de.velneto.triptracker.TripTrackerApplication
import de.velneto.triptracker.repository.MapsForgeMapRepository
import de.velneto.triptracker.repository.SettingsRepository
import de.velneto.triptracker.start.finishOnboarding
import de.velneto.triptracker.start.launchMainScreen
import de.velneto.triptracker.ui.main.MainActivity
import de.velneto.triptracker.ui.map.MapType
import de.velneto.triptracker.ui.map.offscreen.mapsforge.MapsForgeMapUtil
import java.io.File
import java.net.URL
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowDownloadManager

/**
 * The offline-map screens as a user reaches them: an offline map type, the launcher, the Map tab,
 * its "offline maps" menu item. The download site is the loopback stand-in; the shadow DownloadManager is the system's
 * downloader, and [complete] / [fail] play its part.
 */
internal class OfflineMapsScreen {
    val app = RuntimeEnvironment.getApplication() as TripTrackerApplication
    lateinit var main: ActivityController<MainActivity>
    val mapsDir: File get() = MapsForgeMapUtil.getMapsForgeDir(app)
    private val downloads: ShadowDownloadManager get() = shadowOf(app.getSystemService(DownloadManager::class.java))

    init {
        finishOnboarding()
        SettingsRepository.get(app).setMapType(MapType.MAPSFORGE_ELEMENTS)
        MapDownloadSite.start()
    }

    /** Launcher -> main screen -> Map tab -> menu "offline maps". */
    fun open(): OfflineMapsScreen {
        main = launchMainScreen(tab = R.id.mapFragment).first
        shadowOf(main.get()).clickMenuItem(R.id.map_download)
        idle()
        assertEquals(R.id.mapsForgeOfflineMapsFragment, destination)
        return this
    }

    val destination: Int? get() = main.get().findNavController(R.id.nav_host_fragment).currentDestination?.id

    /** The fragment the navigation host shows. */
    val screen: Fragment
        get() = main.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment!!

    private val list: RecyclerView get() = screen.requireView().findViewById(R.id.recycler_view)

    @Suppress("UNCHECKED_CAST")
    val maps: List<MapsForgeMapRepository.MapsForgeMap>
        get() = (list.adapter as ListAdapter<MapsForgeMapRepository.MapsForgeMap, *>).currentList

    fun status(label: String) = maps.singleOrNull { it.label == label }?.status

    /** The download button of the list opens the browser page. */
    fun openBrowser(): WebView {
        screen.requireView().findViewById<View>(R.id.fab_download_maps).performClick()
        idle()
        assertEquals(R.id.mapsForgeOfflineMapsBrowserFragment, destination)
        return webView
    }

    val webView: WebView get() = screen.requireView().findViewById(R.id.webview)

    /** Fetches the page the browser opened and taps its .zip link: the URL goes to the page's client. */
    fun tapZipLink(): Boolean {
        val page = URL(shadowOf(webView).lastLoadedUrl)
        val href = Regex("href=\"([^\"]+\\.zip)\"").find(page.readText())!!.groupValues[1]
        @Suppress("DEPRECATION")
        val handled = shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, URL(page, href).toString())
        idle()
        return handled
    }

    /** The downloads the app handed to the system downloader. */
    val requests: List<DownloadManager.Request>
        get() = (0L..50L).mapNotNull { downloads.getRequest(it) }

    /** The system downloader reports a request as running. */
    fun running(request: DownloadManager.Request) {
        shadowOf(request).apply { status = DownloadManager.STATUS_RUNNING; totalSize = 1000; bytesSoFar = 100 }
    }

    /** The system downloader fetches the request's file from the site and reports success. */
    fun complete(request: DownloadManager.Request) {
        val shadow = shadowOf(request)
        val bytes = URL(shadow.uri.toString()).readBytes()
        File(shadow.destination.path!!).apply { parentFile?.mkdirs() }.writeBytes(bytes)
        shadow.apply { totalSize = bytes.size.toLong(); bytesSoFar = totalSize; status = DownloadManager.STATUS_SUCCESSFUL }
    }

    fun fail(request: DownloadManager.Request) {
        shadowOf(request).status = DownloadManager.STATUS_FAILED
    }

    /** Taps the row of [label] and answers the confirmation dialog. */
    fun tapRowAndAnswer(label: String, ok: Boolean) {
        list.findViewHolderForAdapterPosition(maps.indexOfFirst { it.label == label })!!.itemView.performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(if (ok) R.id.ok else R.id.cancel).performClick()
        idle()
    }

    fun back() {
        main.get().onBackPressed()
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [condition] holds; the repository polls on its own threads. */
    fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out; maps: $maps" }
            Thread.sleep(20)
            idle()
        }
    }
}
