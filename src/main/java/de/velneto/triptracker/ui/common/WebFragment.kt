package de.velneto.triptracker.ui.common

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.Fragment

import de.velneto.triptracker.databinding.FragmentWebBinding
import de.velneto.triptracker.extension.writeTo
import de.velneto.triptracker.repository.SettingsRepository

import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.nio.charset.Charset
import java.util.Locale
import java.util.logging.Logger

private val LOGGER = Logger.getLogger(WebFragment::class.java.simpleName)

/**
 * Fragment to show either a local html pages from Android assets, or any Uri handled by a WebViewClient.
 */
class WebFragment : Fragment() {

    private lateinit var binding: FragmentWebBinding

    /**
     * True if Uri's scheme starts with "http" or "https".
     */
    fun useExternalBrowser(uri: Uri?): Boolean = useExternalBrowser(uri?.toString())

    /**
     * True if url starts with "http" or "https".
     */
    fun useExternalBrowser(url: String?): Boolean = url?.startsWith("http") == true

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View {
        binding = FragmentWebBinding.inflate(inflater, container, false)

        /**
         * Only links that start with "http" will be opened externally, all others should stay in the WebView. */
        binding.webview.webViewClient = object : WebViewClient() {

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                return if (useExternalBrowser(request.url)) {
                    // Returning true keeps the WebView from loading the link itself; if the
                    // fragment is detached, nothing opens.
                    activity?.startActivity(Intent(Intent.ACTION_VIEW, request.url))
                    true
                } else {
                    super.shouldOverrideUrlLoading(view, request)
                }
            }

            @Suppress("DEPRECATION")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return if (useExternalBrowser(url)) {
                    activity?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    true
                } else {
                    super.shouldOverrideUrlLoading(view, url)
                }
            }
        }
        // Passing true also deletes cached disk files, so assets and pages are fetched fresh.
        binding.webview.clearCache(true)
        // An assets page takes precedence when both keys are present; with no arguments, the
        // WebView stays empty.
        arguments?.let { args ->
            if (args.containsKey(ARGS_ASSETS_HTML)) {
                loadHtmlFromAssets(args.getString(ARGS_ASSETS_HTML))
            } else {
                if (args.containsKey(ARGS_URI)) {
                    val uri = args.getString(ARGS_URI)
                    if (uri != null) {
                        binding.webview.loadUrl(uri)
                    }
                }
            }
        }
        return binding.root
    }

    fun InputStream.readAll(): ByteArray {
        val outputStream = ByteArrayOutputStream()
        writeTo(outputStream)
        outputStream.close()
        return outputStream.toByteArray()
    }

    // Returns null when the fragment has no context, so the caller falls back to loadUrl.
    private fun loadFromAssets(asset: String): String? {
        val context = context ?: return null
        context.assets?.let {
            it.open(asset).use { inputStream ->
                val assetsHtml = String(inputStream.readAll(), Charset.defaultCharset())
                // for black theme, the black version of css will be loaded
                val theme = SettingsRepository.get(context).displayTheme.value ?: SettingsRepository.DisplayTheme.LIGHT
                // A null theme counts as LIGHT; every other theme gets the black stylesheet.
                return if (theme == SettingsRepository.DisplayTheme.LIGHT) {
                    assetsHtml
                } else {
                    // Every occurrence of "style.css" in the page is replaced, not only the link
                    // tag.
                    assetsHtml.replace("style.css", "style_black.css")
                }
            }
        }
        return null
    }

    private fun loadHtmlFromAssets(name: String?) {
        name ?: return
        val locale = Locale.getDefault()
        context?.assets?.let {
            // for en-US or en_PA the locale.language is "en" and the path of html will be "html/en", e.g. "html/en/settings.html"
            val base = "html/${locale.language.toLowerCase()}"
            // now try to find html in the locale language directory
            var localizedFile = it.list(base)?.filter { it == name }?.map { "$base/$it" }?.firstOrNull()
            // fallback is english, if file is not found
            if (localizedFile == null) {
                // When the file is missing from the language directory, the English copy is used.
                localizedFile = it.list("html/en")?.filter { it == name }?.map { "html/en/$it"}?.firstOrNull()
            }
            // if the localized version has been found, then it can be loaded from assets
            localizedFile?.let {
                // The base URL is always html/en, so relative links in a localized page resolve
                // against the English directory.
                val assetsHtml = loadFromAssets(localizedFile)
                if (assetsHtml != null) {
                    // The path of the en directory is passed as base path for relative links.
                    binding.webview.loadDataWithBaseURL("file:///android_asset/html/en/", assetsHtml, "text/html", "UTF-8", null)
                } else {
                    // Otherwise the asset file is loaded directly by the WebView.
                    binding.webview.loadUrl("file:///android_asset/$localizedFile")
                }
            }
        }
    }

    companion object {

        private const val ARGS_URI = "uri"

        private const val ARGS_ASSETS_HTML = "assetsHtml"

        /**
         * Load html from assets. Language specific subdirectories will be used when present.
         */
        fun newInstance(assetsHtml: String): WebFragment {
            val bundle = Bundle()
            bundle.putString(ARGS_ASSETS_HTML, assetsHtml)
            return WebFragment().apply {
                arguments = bundle
            }
        }

        /**
         * No arguments are set, so onCreateView loads nothing.
         */
        fun newInstance() = WebFragment()
    }
}
