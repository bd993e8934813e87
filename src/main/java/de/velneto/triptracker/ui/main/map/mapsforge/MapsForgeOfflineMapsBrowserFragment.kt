/*
 * Shows the offline map download page in a WebView and turns taps on .zip links into map
 * downloads. onCreateView sets up the WebView and its two clients. Every link the page opens
 * passes through startDownload, which either starts a download and shows a snackbar or lets the
 * WebView load the link as usual. While resumed, the fragment takes the activity's back presses so
 * they step back through web history first. A help menu item navigates to the instructions page.
 */
package de.velneto.triptracker.ui.main.map.mapsforge

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import de.velneto.triptracker.R
import de.velneto.triptracker.databinding.FragmentMapOfflineMapsBrowserBinding
import de.velneto.triptracker.repository.MapsForgeMapRepository
import de.velneto.triptracker.ui.common.BaseFragment
import de.velneto.triptracker.ui.main.MainActivity
import de.velneto.triptracker.ui.map.mapsforge.MapsForgeDownloadUtil
import java.util.logging.Logger

class MapsForgeOfflineMapsBrowserFragment : BaseFragment<FragmentMapOfflineMapsBrowserBinding>(),
    MainActivity.OnBackPressedHandler {
    @SuppressLint("SetJavaScriptEnabled") // The loaded URL comes from a string resource
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The listeners below use this local binding; the field is only assigned after the WebView
        // is fully configured.
        val binding = FragmentMapOfflineMapsBrowserBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.fragment = this

        // Enable JavaScript as the download page needs it.
        binding.webview.settings.javaScriptEnabled = true

        // Do not enable new window opening
        binding.webview.settings.javaScriptCanOpenWindowsAutomatically = false

        // Allow to show the progress
        binding.webview.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                with(binding.progress) {
                    progress = newProgress
                    // The bar hides once loading reaches 100; at 40 it shows 40 and stays visible.
                    isVisible = newProgress < 100
                }
            }
        }

        // Allow to intercept URLs opened inside the web view.
        binding.webview.webViewClient = object : WebViewClient() {
            // On API 24 and later the platform calls this overload, and older versions call the
            // String overload below. Both route to startDownload.
            @TargetApi(Build.VERSION_CODES.N)
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest):
                    Boolean = startDownload(request.url)

            @Suppress("deprecation")
            override fun shouldOverrideUrlLoading(view: WebView, url: String):
                    Boolean = startDownload(Uri.parse(url))
        }

        // Open the download page (the system property points it at a stand-in site on this machine)
        binding.webview.loadUrl(System.getProperty("triptracker.mapsforge.download.url") ?: getString(R.string.mapsforge_download_url))

        // Kept so that onBackPressed and startDownload can reach the views later; both treat a
        // missing binding as nothing to do.
        this.binding = binding
        // Without this, onCreateOptionsMenu is not called and the help item never appears.
        setHasOptionsMenu(true)

        return this.binding?.root
    }

    override fun onResume() {
        super.onResume()
        (activity as? MainActivity)?.onBackPressedHandler = this
    }

    /**
     * Cleared before super.onPause so that back presses stop reaching this fragment once it is no
     * longer in front.
     */
    override fun onPause() {
        (activity as? MainActivity)?.onBackPressedHandler = null
        super.onPause()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.map_offline_maps_browser, menu)
    }

    /**
     * Returns true after handling help, and defers every other item to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.help -> {
            findNavController().navigate(
                MapsForgeOfflineMapsBrowserFragmentDirections.showHelp(
                    getString(R.string.mapsforge_download_instructions_url)
                )
            )
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * True means the back press was used to go back in web history. False, also when the view is
     * gone, leaves the press to the activity.
     */
    override fun onBackPressed(): Boolean = binding?.webview?.let { wv ->
        if (wv.canGoBack()) {
            binding?.webview?.goBack()
            true
        } else false
    } ?: false

    /**
     * True stops the WebView from loading the URL. It requires a valid scheme, a path ending in
     * ".zip" and success from downloadMap. For example, ".../germany.zip" passes the path check,
     * while ".../germany.html" fails it and loads as a page.
     */
    private fun startDownload(uri: Uri): Boolean {
        if (MapsForgeDownloadUtil.hasValidScheme(uri) && uri.path?.endsWith(".zip") == true &&
            MapsForgeDownloadUtil.downloadMap(uri)
        ) {
            // The label is looked up by file name, such as "germany.zip".
            val mapLabel = MapsForgeMapRepository.get().getMapLabel(uri.pathSegments.last())
            binding?.root?.let {
                Snackbar.make(it, getString(R.string.map_download_started, mapLabel), Snackbar.LENGTH_SHORT)
                    .show()
            }

            return true
        }
        return false
    }

    companion object {
        private val LOGGER = Logger.getLogger("MapsForgeOfflineMapsBrowserFragment")
    }
}
