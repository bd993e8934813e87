package de.velneto.triptracker.ui.map.offscreen.mapsforge

import android.content.Context

import org.mapsforge.core.graphics.Canvas
import org.mapsforge.core.model.BoundingBox
import org.mapsforge.core.model.LatLong
import org.mapsforge.core.model.Point
import org.mapsforge.core.util.MercatorProjection
import org.mapsforge.map.layer.Layer

/**
 * This [Layer] shows the current location marker on the map.
 *
 */
class CurrentLocationOverlay(private val context: Context) : Layer() {

    var heading: Int = 0
        private set

    // the bounding box of the last drawn view
    var boundingBox: BoundingBox? = null
        private set

    // the current location
    var latLong: LatLong? = null
        private set

    private var topLeftPoint: Point? = null

    var available = true

    override fun onAdd() {
        super.onAdd()
        MapsForgeCurrentLocationIconUtil.init(context)
    }

    /**
     * Draws the current location overlay on the canvas.
     *
     * @param canvas The canvas to draw on.
     * @param topLeftPoint The top left point of the visible area.
     * @param boundingBox The bounding box visible on the MapView.
     * @param zoomLevel The zoom level of the MapView.
     */
    @Synchronized
    override fun draw(
        boundingBox: BoundingBox,
        zoomLevel: Byte,
        canvas: Canvas,
        topLeftPoint: Point
    ) {
        if (!isVisible) {
            return
        }

        // Read the property once, so the null check and the drawing use the same value even if
        // setCurrentLocation runs meanwhile.
        val currentLatLong = latLong
        if (currentLatLong != null) {
            // Only updated when a location exists; otherwise both keep the values of the last
            // frame drawn with a location, or null.
            this.boundingBox = boundingBox
            this.topLeftPoint = topLeftPoint

            // convert pivot point to pixel coordinates
            val latitude = currentLatLong.latitude
            val longitude = currentLatLong.longitude

            // The world is tileSize * 2^zoom pixels wide, e.g. 256 at zoom 10 gives 262144;
            // subtracting topLeftPoint turns world pixels into canvas pixels.
            val mapSize = MercatorProjection.getMapSize(zoomLevel, displayModel.tileSize)
            val x = (MercatorProjection.longitudeToPixelX(longitude, mapSize) - topLeftPoint.x).toInt()
            val y = (MercatorProjection.latitudeToPixelY(latitude, mapSize) - topLeftPoint.y).toInt()

            // Bitmap on screen with correct rotation
            val currentLocationMapsForgeBitmap =
                MapsForgeCurrentLocationIconUtil.getCurrentLocationMapsForgeBitmap(
                    context, heading.toFloat(), available
                )
            if (currentLocationMapsForgeBitmap != null) {
                // Offset by half the bitmap size so the icon is centred on the location, e.g. a 48
                // px icon is drawn 24 px up and left.
                canvas.drawBitmap(
                    currentLocationMapsForgeBitmap,
                    x - currentLocationMapsForgeBitmap.width / 2,
                    y - currentLocationMapsForgeBitmap.height / 2
                )
            }
        }
    }

    /**
     * This method returns the position of this overlay.
     *
     * @return the current location of this overlay, null if no location has been set yet.
     */
    @Synchronized
    override fun getPosition(): LatLong? {
        return latLong
    }

    /**
     * @param location The current location of this overlay
     */
    fun setCurrentLocation(
        location: LatLong,
        heading: Int? = null,
        available: Boolean = true
    ) {
        this.latLong = location
        this.available = available
        // A null heading keeps the previous one, so updates without a bearing do not snap the
        // marker back to 0.
        if (heading != null) {
            this.heading = heading
        }
    }
}
