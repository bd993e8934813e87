package de.velneto.triptracker.ui.map.offscreen.mapsforge

import android.graphics.Bitmap

import de.velneto.triptracker.ui.map.MapType
import de.velneto.triptracker.ui.map.offscreen.OffscreenMapRenderer

import java.net.HttpURLConnection
import java.net.URLConnection
import java.io.IOException
import java.io.InputStream
import java.util.zip.GZIPInputStream

import org.mapsforge.core.graphics.CorruptedInputStreamException
import org.mapsforge.core.graphics.GraphicFactory
import org.mapsforge.core.graphics.TileBitmap
import org.mapsforge.core.model.Tile
import org.mapsforge.core.util.IOUtils
import org.mapsforge.map.android.graphics.AndroidGraphicFactory
import org.mapsforge.map.layer.download.DownloadJob
import org.mapsforge.map.layer.download.tilesource.OnlineTileSource
import org.mapsforge.map.layer.download.tilesource.TileSource

/**
 * A [OffscreenMapRenderer.TileProvider] which provides tiles from an online map
 * source.
 */
class OnlineTileProvider(
  private val tileSource: TileSource,
) : OffscreenMapRenderer.TileProvider {

  /**
   * Connection and read failures propagate as IOException; only undecodable image data yields the
   * 1x1 placeholder.
   */
  @Throws(IOException::class)
  override fun getTile(tile: Tile): Bitmap {
    // A new job and downloader per call: nothing is cached, so every request goes to the network.
    val downloadJob = DownloadJob(tile, tileSource)
    val tileDownloader = TileDownloader(downloadJob, AndroidGraphicFactory.INSTANCE)
    val bitmap = tileDownloader.downloadImage()
    if (bitmap != null) {
      return OffscreenMapRenderer.toBitmap(bitmap)
    }
    // Empty 1x1 bitmap if the tile could not be decoded
    return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
  }

  override fun destroy() {
    // There is nothing to destroy
  }

  companion object {
    /**
     * Get a [TileSource] for some [MapType].
     *
     * @param mapType The [MapType] to get a [TileSource] for.
     * @return The created [TileSource], or `null` if there is no (online)
     * tile source for this [MapType].
     */
    fun getTileSource(mapType: MapType): TileSource? = when (mapType) {
      // Three hosts let the tile source spread requests; port 80 goes with the default http
      // protocol.
      MapType.OCM -> OnlineTileSource(
        arrayOf(
          "a.tile.thunderforest.com", "b.tile.thunderforest.com",
          "c.tile.thunderforest.com"
        ), 80
      ).apply {
        baseUrl = "/cycle/"
        apiKey = "YOUR_THUNDERFOREST_API_KEY"
        // The API key is sent under the request parameter name "apikey".
        keyName = "apikey"
        userAgent = "Android"
      }
      // All three entries name the same host, so every request reaches one server; port 443 must
      // match the https protocol.
      MapType.OSM -> OnlineTileSource(
        arrayOf(
          "tile.openstreetmap.org",
          "tile.openstreetmap.org", "tile.openstreetmap.org"
        ), 443
      ).apply {
        protocol = "https"
      }
      // No (online) tile source for this map type
      else -> null
    }
  }

  // Downloads and decodes a single tile image from the job's tile source.
  private class TileDownloader(
    private val downloadJob: DownloadJob,
    private val graphicFactory: GraphicFactory,
  ) {

    @Throws(IOException::class)
    private fun getInputStream(urlConnection: URLConnection): InputStream {
      // Only the exact encoding "gzip" is unwrapped; any other encoding is handed to the decoder
      // as received.
      return if ("gzip" == urlConnection.contentEncoding) {
        GZIPInputStream(urlConnection.inputStream)
      } else {
        urlConnection.inputStream
      }
    }

    @Throws(IOException::class)
    fun downloadImage(): TileBitmap? {
      val urlConnection: URLConnection = downloadJob.tileSource.getTileUrl(
        downloadJob.tile
      ).openConnection()
      val tileSource = downloadJob.tileSource
      urlConnection.connectTimeout = tileSource.timeoutConnect
      urlConnection.readTimeout = tileSource.timeoutRead
      if (tileSource.userAgent != null) {
        urlConnection.setRequestProperty("User-Agent", tileSource.userAgent)
      }
      if (tileSource.referer != null) {
        urlConnection.setRequestProperty("Referer", tileSource.referer)
      }
      // Redirect behaviour can only be set on HTTP connections; other URL schemes keep their
      // defaults.
      if (urlConnection is HttpURLConnection) {
        urlConnection.instanceFollowRedirects = tileSource.isFollowRedirects
      }
      // Opened before the try block: if opening fails, the IOException propagates and no stream
      // needs closing.
      val inputStream = getInputStream(urlConnection)
      var result: TileBitmap? = null
      try {
        result = graphicFactory.createTileBitmap(
          inputStream, downloadJob.tile.tileSize, downloadJob.hasAlpha
        )
        // Carries the expiry from the response headers along with the bitmap.
        result.setExpiration(urlConnection.expiration)
      } catch (e: CorruptedInputStreamException) {
        // Undecodable tile: no bitmap
        result = null
      } finally {
        // Runs on every path, including exceptions other than CorruptedInputStreamException, which
        // still propagate.
        IOUtils.closeQuietly(inputStream)
      }
      return result
    }
  }
}
