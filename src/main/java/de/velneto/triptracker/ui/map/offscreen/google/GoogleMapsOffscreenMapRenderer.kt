/*
 * Renders the offscreen map background by downloading a single static map image rather than
 * composing tiles, and holds the URL signing that the tile provider reuses. renderMap checks that
 * the bitmap fits the service's size limit for its density, builds a query from map type, scale,
 * size, zoom and center, and adds key and HMAC-SHA1 signature through getUrlWithKeyAndSignature.
 * It then draws the decoded PNG at the origin. Sizes outside the limits go to the base class
 * rendering instead.
 */
package de.velneto.triptracker.ui.map.offscreen.google

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Base64
import de.velneto.triptracker.ui.map.MapContent
import de.velneto.triptracker.ui.map.MapType
import de.velneto.triptracker.ui.map.MapViewLatLng
import de.velneto.triptracker.ui.map.TileServerSetting
import de.velneto.triptracker.ui.map.offscreen.OffscreenMapRenderer
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URL
import java.nio.charset.Charset
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.logging.Level
import java.util.logging.Logger
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * [OffscreenMapRenderer] that renders an offscreen view using the Static Google Maps API.
 */
internal class GoogleMapsOffscreenMapRenderer(context: Context, mapType: MapType, width: Int, height: Int,
                                              density: Int, center: MapViewLatLng, zoom: Int, content: MapContent?) :
        OffscreenMapRenderer(context, mapType, width, height, density, center, zoom, content) {

    override fun renderMap(canvas: Canvas) {
        // Check if we can use the Google API
        if (isSizeSupported(bitmap.width, bitmap.height, density)) {

            // The mapType parameter defines the style of the map and can take the following values: roadmap (default), satellite, terrain, hybrid.
            val mapTypeParameter = when (mapType) {
                MapType.GOOGLE_HYBRID -> "hybrid"
                MapType.GOOGLE_TERRAIN -> "terrain"
                MapType.GOOGLE_SATELLITE -> "satellite"
                else -> "roadmap"
            }

            // size is in logical pixels and scale multiplies them, so a 1280x960 bitmap at density
            // 2 requests size=640x480&scale=2 and receives 1280x960 pixels; integer division drops
            // odd remainders.
            val url = BASE_URL + "/maps/api/staticmap?" +
                    "format=" + "png" +
                    "&scale=" + density +
                    "&maptype=" + mapTypeParameter +
                    "&size=" + bitmap.width / density + "x" + bitmap.height / density +
                    "&sensor=" + false +
                    "&zoom=" + zoom +
                    "&center=" + center.latitude + "," + center.longitude
            val signedUrl = getUrlWithKeyAndSignature(url)
            LOGGER.fine("Loading " + url)
            // Network or decoding failures propagate as IOException to the caller; no fallback to
            // the base rendering happens on this path.
            val stream = URL(signedUrl).openStream()
            stream.use { inputStream ->
                val drawable = Drawable.createFromStream(inputStream, "map") as? BitmapDrawable
                        ?: throw IOException("Map image could not be decoded")
                canvas.drawBitmap(drawable.bitmap, 0f, 0f, null)
            }
        } else {
            super.renderMap(canvas) // Call super class method as fallback
        }
    }

    private fun isSizeSupported(width: Int, height: Int, density: Int): Boolean {
        // Only densities 1 and 2 qualify; an 800x600 bitmap exceeds 640 at density 1 and falls
        // back, but passes at density 2.
        return density == 1 && width <= MAX_SIZE && height <= MAX_SIZE ||
                density == 2 && width <= MAX_SIZE_HIGH_DENSITY && height <= MAX_SIZE_HIGH_DENSITY
    }

    companion object {

        private val LOGGER = Logger.getLogger("GoogleOffscreenMapRenderer")

        // The static map service, or the server the tile setting names (runs and tests)
        val BASE_URL: String
            get() = System.getProperty(TileServerSetting.PROPERTY) ?: "https://maps.googleapis.com"

        private const val KEY = "YOUR_API_KEY"


                private val SIGNING_SECRET = Base64.decode("SIGNING_SECRET_PLACEHOLDER", Base64.URL_SAFE)

        /**
         * Largest bitmap edge, in pixels, requested at density 1.
         */
        private const val MAX_SIZE = 640

        /**
         * Limit at density 2, twice MAX_SIZE because scale=2 doubles the returned pixels.
         */
        private const val MAX_SIZE_HIGH_DENSITY = 1280

        @Throws(NoSuchAlgorithmException::class, InvalidKeyException::class, UnsupportedEncodingException::class)
        fun getSignature(path: String): String {
            // Signs only the path-and-query text, not the host, so verification depends on that
            // exact string including the appended key.
            val keySpec = SecretKeySpec(SIGNING_SECRET, "HmacSHA1")

            val mac = Mac.getInstance("HmacSHA1")
            mac.init(keySpec)

            val rawHmac = mac.doFinal(path.toByteArray(Charset.forName("UTF-8")))
            // URL-safe Base64 without line breaks, so the result can be appended as a query value
            // as it is.
            return String(Base64.encode(rawHmac, Base64.URL_SAFE or Base64.NO_WRAP))
        }

        fun getUrlWithKeyAndSignature(url: String): String {
            // URLs not starting with BASE_URL come back unchanged, with neither key nor signature.
            if (url.startsWith(BASE_URL)) {
                val host = url.substring(0, BASE_URL.length)
                // Separate the path and query parameters
                val pathAndQuery = url.substring(host.length) + "&key=" + KEY
                // The key is appended before signing, so the signature covers it and the signature
                // parameter must come last.
                try {
                    val signature = getSignature(pathAndQuery)
                    return host + pathAndQuery + "&signature=" + signature
                } catch (e: NoSuchAlgorithmException) {
                    LOGGER.log(Level.SEVERE, "Unable to generate signature", e)
                } catch (e: InvalidKeyException) {
                    LOGGER.log(Level.SEVERE, "Unable to generate signature", e)
                } catch (e: UnsupportedEncodingException) {
                    LOGGER.log(Level.SEVERE, "Unable to generate signature", e)
                }
            }
            // Also reached after any of the three signing exceptions is logged, which yields the
            // URL without key or signature.
            return url
        }
    }
}
