/*
 * Renders a map onto a given canvas for the VTM map type. A VTM MapView is created and resumed,
 * the canvas is filled with a solid color, and drawing is then handed to the base renderer. The
 * view is paused and destroyed afterwards, even when drawing fails.
 */
package de.velneto.triptracker.ui.map.offscreen.vtm

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint

import de.velneto.triptracker.ui.map.MapContent
import de.velneto.triptracker.ui.map.MapType
import de.velneto.triptracker.ui.map.MapViewLatLng
import de.velneto.triptracker.ui.map.offscreen.OffscreenMapRenderer

import java.io.IOException

import org.oscim.android.MapView

class VtmOffscreenMapRenderer(
    context: Context,
    mapType: MapType,
    width: Int,
    height: Int,
    density: Int,
    center: MapViewLatLng,
    zoom: Int,
    content: MapContent?
) : OffscreenMapRenderer(context, mapType, width, height, density, center, zoom, content) {

    @Throws(IOException::class)
    override fun renderMap(canvas: Canvas) {
        val mapView = MapView(context)
        mapView.onResume()

        val bgPaint = Paint()
        bgPaint.color = 0xff000000.toInt()
        bgPaint.style = Paint.Style.FILL
        canvas.drawColor(0xFFFF0000.toInt())

        try {
            super.renderMap(canvas)
        } finally {
            // The finally block releases the MapView even if the base renderer throws an
            // IOException.
            mapView.onPause()
            mapView.onDestroy()
        }
    }
}
