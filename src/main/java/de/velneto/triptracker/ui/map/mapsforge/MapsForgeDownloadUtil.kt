/*
 * Recognises view intents that point at a .zip map archive under one of the accepted schemes,
 * rewrites the link to plain http or https and passes it to the map repository's download.
 * isDownloadIntent gates the intent entry point, downloadMap(Uri) does the rewrite through
 * getDownloadUri, and getMapFile names the local file in the Mapsforge directory.
 */
package de.velneto.triptracker.ui.map.mapsforge

import android.content.Context
import android.content.Intent
import android.net.Uri
import de.velneto.triptracker.repository.MapsForgeMapRepository
import de.velneto.triptracker.ui.map.offscreen.mapsforge.MapsForgeMapUtil
import java.io.File
import java.util.logging.Logger

object MapsForgeDownloadUtil {

    private val LOGGER = Logger.getLogger(MapsForgeDownloadUtil::class.java.simpleName)

    /**
     * Both the app-specific schemes and plain web links count as downloads; anything else is
     * rejected by hasValidScheme.
     */
    private val KNOWN_SCHEMES: Set<String> = setOf("bikecomputer-map", "mf-v3-map", "http", "https")

    fun isDownloadIntent(intent: Intent): Boolean {
        val uri = intent.data
        return Intent.ACTION_VIEW == intent.action &&
            uri != null &&
            uri.path?.endsWith(".zip") ?: false &&
            hasValidScheme(uri)
    }

    /**
     * The Boolean from downloadMap(Uri) is dropped here, so callers cannot tell whether a download
     * was started.
     */
    fun downloadMap(intent: Intent) {
        if (isDownloadIntent(intent)) {
            val uri = intent.data
            downloadMap(uri)
        }
    }

    /**
     * Downloads the map referenced by the given uri.
     */
    fun downloadMap(uri: Uri?): Boolean {
        val downloadUri = getDownloadUri(uri)
        if (downloadUri != null) {
            MapsForgeMapRepository.get().downloadMap(downloadUri)
            return true
        }
        return false
    }

    /**
     * The local file takes the URI's last path segment as its name, e.g. .../maps/region.zip
     * becomes region.zip in the Mapsforge directory.
     */
    fun getMapFile(context: Context, uri: Uri) =
        File(MapsForgeMapUtil.getMapsForgeDir(context), uri.lastPathSegment)

    private fun getDownloadUri(uri: Uri?): Uri? {
        val uriAsString = uri?.toString() ?: return null
        // Keeps https, replaces any other scheme with http.
        val scheme = if (uri?.scheme == "https") "https" else "http"
        return Uri.parse(scheme + "://" + uriAsString.substring(uriAsString.indexOf("://") + 3))
    }

    fun hasValidScheme(uri: Uri) = KNOWN_SCHEMES.contains(uri.scheme ?: "")
}
