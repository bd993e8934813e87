package de.velneto.triptracker.ui.map.offscreen

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import de.velneto.triptracker.ui.map.MapContent
import de.velneto.triptracker.ui.map.MapType
import de.velneto.triptracker.ui.map.MapViewLatLng
import de.velneto.triptracker.ui.map.TileServerSetting
import de.velneto.triptracker.ui.map.offscreen.google.GoogleMapsTileProvider
import de.velneto.triptracker.ui.map.offscreen.mapsforge.OnlineTileProvider
import de.velneto.triptracker.ui.map.offscreen.mapsforge.RendererTileProvider
import java.io.IOException
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import org.mapsforge.core.graphics.TileBitmap
import org.mapsforge.core.model.BoundingBox
import org.mapsforge.core.model.Dimension
import org.mapsforge.core.model.Tile
import org.mapsforge.core.util.LatLongUtils
import org.mapsforge.core.util.MercatorProjection
import org.mapsforge.map.android.graphics.AndroidGraphicFactory
import org.mapsforge.map.model.DisplayModel

/**
 * Renders a map of width x height pixels into a bitmap: the map itself (a mosaic of tiles from the
 * [TileProvider] that fits the map type), then the content's lines and markers on top. Tiles are
 * 256 pixels times the density. A zoom of -1 fits the content's bounds into the bitmap.
 */
open class OffscreenMapRenderer(
    protected val context: Context,
    protected val mapType: MapType,
    width: Int,
    height: Int,
    protected val density: Int,
    center: MapViewLatLng,
    zoom: Int,
    private val content: MapContent?
) {
    protected val bitmap: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

    private val tileSize = TILE_SIZE * max(1, density)

    protected val zoom: Int = if (zoom >= 0) zoom else fittingZoom(content, width, height, tileSize)

    protected val center: MapViewLatLng = if (zoom >= 0) center else content?.bounds?.let {
        MapViewLatLng((it.southWest.latitude + it.northEast.latitude) / 2,
            (it.southWest.longitude + it.northEast.longitude) / 2)
    } ?: center

    private val mapSize = MercatorProjection.getMapSize(this.zoom.toByte(), tileSize)

    // Absolute pixel position of the bitmap's top-left corner at this zoom
    private val left = MercatorProjection.longitudeToPixelX(this.center.longitude, mapSize) - width / 2.0
    private val top = MercatorProjection.latitudeToPixelY(this.center.latitude, mapSize) - height / 2.0

    interface TileProvider {
        @Throws(IOException::class)
        fun getTile(tile: Tile): Bitmap

        fun destroy()
    }

    /**
     * Draws the map as a mosaic of the tiles that cover the bitmap.
     */
    @Throws(IOException::class)
    open fun renderMap(canvas: Canvas) {
        // Online tiles are decoded and offline tiles rendered through Mapsforge's graphic factory,
        // which no map view may have made yet in this process.
        if (AndroidGraphicFactory.INSTANCE == null) {
            AndroidGraphicFactory.createInstance(context.applicationContext)
        }
        // Google types use the static map service, OSM/OCM their tile servers, and the offline
        // types (Mapsforge and VTM) render tiles from the installed .map files.
        val tileProvider: TileProvider = if (mapType.mapTypeRenderer == MapType.MapTypeRenderer.GOOGLE) {
            GoogleMapsTileProvider(density)
        } else {
            TileServerSetting.apply(OnlineTileProvider.getTileSource(mapType))?.let { OnlineTileProvider(it) }
                ?: RendererTileProvider(context, DisplayModel().apply { setFixedTileSize(tileSize) }, mapType)
        }
        try {
            val maxTile = Tile.getMaxTileNumber(zoom.toByte())
            val firstX = max(0, floor(left / tileSize).toInt())
            val lastX = min(maxTile, floor((left + bitmap.width - 1) / tileSize).toInt())
            val firstY = max(0, floor(top / tileSize).toInt())
            val lastY = min(maxTile, floor((top + bitmap.height - 1) / tileSize).toInt())
            for (tileY in firstY..lastY) {
                for (tileX in firstX..lastX) {
                    val tileBitmap = tileProvider.getTile(Tile(tileX, tileY, zoom.toByte(), tileSize))
                    val x = (tileX.toLong() * tileSize - left).toFloat()
                    val y = (tileY.toLong() * tileSize - top).toFloat()
                    canvas.drawBitmap(tileBitmap, null, RectF(x, y, x + tileSize, y + tileSize), null)
                }
            }
        } finally {
            tileProvider.destroy()
        }
    }

    /**
     * Draws the map, then the content's polylines (outline below the line) and markers.
     */
    @Throws(IOException::class)
    fun build(): Bitmap {
        val canvas = Canvas(bitmap)
        renderMap(canvas)

        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
        }
        content?.polylines?.forEach { polyline ->
            val path = Path()
            polyline.points.forEachIndexed { index, point ->
                val x = pixelX(point)
                val y = pixelY(point)
                if (index == 0) path.moveTo(x, y) else path.lineTo(x, y)
            }
            if (polyline.outlineWidth > 0f) {
                paint.color = polyline.outlineColor
                paint.strokeWidth = polyline.outlineWidth
                canvas.drawPath(path, paint)
            }
            if (polyline.width > 0f) {
                paint.color = polyline.color
                paint.strokeWidth = polyline.width
                canvas.drawPath(path, paint)
            }
        }
        paint.style = Paint.Style.FILL
        content?.markers?.forEach { marker ->
            paint.color = marker.color
            canvas.drawCircle(pixelX(marker.position), pixelY(marker.position), MARKER_RADIUS * max(1, density), paint)
        }
        return bitmap
    }

    private fun pixelX(point: MapViewLatLng) =
        (MercatorProjection.longitudeToPixelX(point.longitude, mapSize) - left).toFloat()

    private fun pixelY(point: MapViewLatLng) =
        (MercatorProjection.latitudeToPixelY(point.latitude, mapSize) - top).toFloat()

    companion object {
        private const val TILE_SIZE = 256

        private const val MAX_ZOOM = 18

        private const val MARKER_RADIUS = 6f

        /** Part of the bitmap's width and height the content's bounds may fill. */
        private const val FIT = 0.9

        fun toBitmap(tileBitmap: TileBitmap): Bitmap = AndroidGraphicFactory.getBitmap(tileBitmap)

        /**
         * The highest zoom at which the content's bounds fit into the bitmap; 0 without bounds.
         */
        private fun fittingZoom(content: MapContent?, width: Int, height: Int, tileSize: Int): Int {
            val bounds = content?.bounds ?: return 0
            val boundingBox = BoundingBox(bounds.southWest.latitude, bounds.southWest.longitude,
                bounds.northEast.latitude, bounds.northEast.longitude)
            val fitInto = Dimension((width * FIT).toInt(), (height * FIT).toInt())
            return min(MAX_ZOOM, LatLongUtils.zoomForBounds(fitInto, boundingBox, tileSize).toInt())
        }
    }
}
