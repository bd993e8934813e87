/*
 * Provides map tiles for the offscreen renderer by requesting, for each mapsforge tile, a static
 * map image centered on that tile at the tile's zoom level. The tile's center pixel is converted
 * to latitude and longitude with the Mercator projection, the request is signed by the renderer's
 * shared helper, and the decoded PNG becomes the tile bitmap. No maptype is sent, so the service's
 * default style is used.
 */
package de.velneto.triptracker.ui.map.offscreen.google

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import de.velneto.triptracker.ui.map.offscreen.OffscreenMapRenderer
import java.io.IOException
import java.net.URL
import org.mapsforge.core.model.Tile
import org.mapsforge.core.util.MercatorProjection

internal class GoogleMapsTileProvider(private val density: Int) : OffscreenMapRenderer.TileProvider {

    @Throws(IOException::class)
    override fun getTile(tile: Tile): Bitmap {
        // Center pixel is absolute left or top plus half the tile size; tile size 256 with left
        // 512 gives x 640, converted against the full map size at that zoom.
        val longitude = MercatorProjection.pixelXToLongitude((tile.boundaryAbsolute.left + tile.tileSize / 2).toDouble(),
                MercatorProjection.getMapSize(tile.zoomLevel, tile.tileSize))
        val latitude = MercatorProjection.pixelYToLatitude((tile.boundaryAbsolute.top + tile.tileSize / 2).toDouble(),
                MercatorProjection.getMapSize(tile.zoomLevel, tile.tileSize))

        var scale = 1
        var pixels = tile.tileSize
        // At density 2 the service doubles each logical pixel, so a 512-pixel tile requests
        // size=256x256&scale=2 and still receives 512 pixels; every other density uses scale 1 at
        // full size.
        if (density == 2) {
            scale = 2
            pixels /= 2
        }

        val url = GoogleMapsOffscreenMapRenderer.BASE_URL + "/maps/api/staticmap?" +
                "format=" + "png" +
                "&scale=" + scale +
                "&size=" + pixels + "x" + pixels +
                "&sensor=" + false +
                "&zoom=" + tile.zoomLevel +
                "&center=" + latitude + "," + longitude

        val signedUrl = GoogleMapsOffscreenMapRenderer.getUrlWithKeyAndSignature(url)

        val stream = URL(signedUrl).openStream()
        stream.use { inputStream ->
            val drawable = Drawable.createFromStream(inputStream, "map") as? BitmapDrawable
                    ?: throw IOException("Map image could not be decoded")
            // Returning from inside use still closes the stream; an undecodable response throws
            // IOException instead of yielding a blank tile.
            return drawable.bitmap
        }
    }

    override fun destroy() {

    }
}
