/*
 * Collects the parameters for a map snapshot through chained setters, then picks a renderer by map
 * type and returns the rendered bitmap. No setter is required: any value that was not set keeps
 * its default below. Both build methods pass the same fields to the renderer; they differ only in
 * where the base map image comes from.
 */
package de.velneto.triptracker.ui.map.offscreen

import android.content.Context
import android.graphics.Bitmap
import de.velneto.triptracker.ui.map.MapContent
import de.velneto.triptracker.ui.map.MapType
import de.velneto.triptracker.ui.map.MapViewLatLng
import de.velneto.triptracker.ui.map.offscreen.bitmap.BitmapOffscreenMapRenderer
import de.velneto.triptracker.ui.map.offscreen.google.GoogleMapsOffscreenMapRenderer
import de.velneto.triptracker.ui.map.offscreen.vtm.VtmOffscreenMapRenderer
import java.io.IOException

class OffscreenMap(private val context: Context) {
    private var background: Bitmap? = null

    private var content: MapContent? = null

    private var width = 500

    private var height = 500

    private var center: MapViewLatLng = MapViewLatLng(0.0, 0.0)

    /**
     * -1 means no zoom has been set; it is passed to the renderer unchanged.
     */
    private var zoom: Int = -1

    private var density = 1

    /**
     * A Google road map is rendered unless setMapType changes this.
     */
    private var mapType: MapType = MapType.GOOGLE_ROADMAP

    fun setWidth(width: Int): OffscreenMap {
        this.width = width
        return this
    }

    fun setHeight(height: Int): OffscreenMap {
        this.height = height
        return this
    }

    fun setCenter(center: MapViewLatLng): OffscreenMap {
        this.center = center
        return this
    }

    fun setZoom(zoom: Int): OffscreenMap {
        this.zoom = zoom
        return this
    }

    fun setDensity(density: Int): OffscreenMap {
        this.density = density
        return this
    }

    fun setMapType(mapType: MapType): OffscreenMap {
        this.mapType = mapType
        return this
    }

    fun setContent(mapContent: MapContent): OffscreenMap {
        content = mapContent
        return this
    }

    /**
     * Used only when the map type is NO_MAP; for all other types the renderers are not given this
     * bitmap.
     */
    fun setBackground(background: Bitmap): OffscreenMap {
        this.background = background
        return this
    }

    @Throws(IOException::class)
    fun build(): Bitmap {
        // NO_MAP draws on the background bitmap, which may still be null if setBackground was
        // never called.
        val offscreenMapRenderer: OffscreenMapRenderer? = if (mapType == MapType.NO_MAP) {
            BitmapOffscreenMapRenderer(
                background, context, mapType, width, height, density, center, zoom, content
            )
        } else {
            when (mapType.mapTypeRenderer) {
                // The Mapsforge case uses the base OffscreenMapRenderer class itself rather than a
                // subclass.
                MapType.MapTypeRenderer.MAPSFORGE -> OffscreenMapRenderer(
                    context, mapType, width, height, density, center, zoom, content
                )
                MapType.MapTypeRenderer.GOOGLE -> GoogleMapsOffscreenMapRenderer(
                    context, mapType, width, height, density, center, zoom, content
                )
                MapType.MapTypeRenderer.VTM -> VtmOffscreenMapRenderer(
                    context, mapType, width, height, density, center, zoom, content
                )
                else -> null
            }
        }

        return offscreenMapRenderer!!.build()
    }

    /**
     * Draws over a map image the caller supplies, whatever the map type; the stored background is
     * ignored.
     */
    @Throws(IOException::class)
    fun build(map: Bitmap): Bitmap {

        val offscreenMapRenderer: OffscreenMapRenderer =
            BitmapOffscreenMapRenderer(
                map, context, mapType, width, height, density, center, zoom, content
            )

        return offscreenMapRenderer.build()
    }
}
