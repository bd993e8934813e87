/*
 * Supplies a ready-made image as the map background for the shared offscreen renderer: renderMap
 * only copies the given bitmap onto the canvas and fetches nothing, while every other setting goes
 * to the base class.
 */
package de.velneto.triptracker.ui.map.offscreen.bitmap

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import de.velneto.triptracker.ui.map.MapContent
import de.velneto.triptracker.ui.map.MapType
import de.velneto.triptracker.ui.map.MapViewLatLng
import de.velneto.triptracker.ui.map.offscreen.OffscreenMapRenderer
import java.util.logging.Logger

private val LOGGER: Logger = Logger.getLogger("BitmapOffscreenMapRenderer")

/**
 * [OffscreenMapRenderer] that renders map contents in an existing bitmap image.
 */
internal class BitmapOffscreenMapRenderer(private val map: Bitmap?, context: Context, mapType: MapType,
                                          width: Int, height: Int, density: Int, center: MapViewLatLng, zoom: Int, content: MapContent?) :
        OffscreenMapRenderer(context, mapType, width, height, density, center, zoom, content) {

    override fun renderMap(canvas: Canvas) {
        // A null bitmap draws nothing and raises no error; a present one is placed unscaled at the
        // top-left corner, so a mismatched size is cropped or leaves part of the canvas uncovered.
        if (map != null) {
            canvas.drawBitmap(map, 0f, 0f, null)
        }
    }
}
