/*
 * Adapts the app's abstract map view to the mapsforge library: an inner mapsforge view is created
 * in onCreate, and the app's polylines, markers, location and camera calls become mapsforge layers
 * and map-position updates. The inner view owns one base tile layer and swaps it when the map type
 * changes, using rendered tiles from local map files with an asset theme or downloaded tiles for
 * online sources. Calls must run onCreate, then onResume/onPause, then onDestroy; before onCreate
 * and after onDestroy the inner view is null and most calls do nothing. Overlays are inserted just
 * before the current location overlay in the layer list, so that overlay is drawn over them. Each
 * polyline's or marker's nativeMapObject keeps its mapsforge objects so they can be removed later.
 */
package de.velneto.triptracker.ui.map.mapsforge

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.google.android.material.snackbar.Snackbar

import de.velneto.triptracker.R
import de.velneto.triptracker.TripTrackerApplication
import de.velneto.triptracker.service.location.Location
import de.velneto.triptracker.ui.map.MapStatus
import de.velneto.triptracker.ui.map.MapType
import de.velneto.triptracker.ui.map.MapView
import de.velneto.triptracker.ui.map.MapViewLatLng
import de.velneto.triptracker.ui.map.MapViewLatLngBounds
import de.velneto.triptracker.ui.map.MapViewMarker
import de.velneto.triptracker.ui.map.MapViewPolyline
import de.velneto.triptracker.ui.map.TileServerSetting
import de.velneto.triptracker.ui.map.offscreen.mapsforge.CurrentLocationOverlay
import de.velneto.triptracker.ui.map.offscreen.mapsforge.MapsForgeMapUtil
import de.velneto.triptracker.ui.map.offscreen.mapsforge.MapsForgeRenderTheme
import de.velneto.triptracker.ui.map.offscreen.mapsforge.OnlineTileProvider

import java.util.Locale
import java.util.logging.Logger

import org.mapsforge.core.graphics.Canvas
import org.mapsforge.core.graphics.Style
import org.mapsforge.core.model.BoundingBox
import org.mapsforge.core.model.LatLong
import org.mapsforge.core.model.MapPosition
import org.mapsforge.core.model.Point
import org.mapsforge.core.util.LatLongUtils
import org.mapsforge.map.android.graphics.AndroidGraphicFactory
import org.mapsforge.map.android.rendertheme.AssetsRenderTheme
import org.mapsforge.map.android.util.AndroidPreferences
import org.mapsforge.map.android.util.AndroidUtil
import org.mapsforge.map.layer.Layer
import org.mapsforge.map.layer.LayerManager
import org.mapsforge.map.layer.Layers
import org.mapsforge.map.layer.TileLayer
import org.mapsforge.map.layer.cache.TileCache
import org.mapsforge.map.layer.download.TileDownloadLayer
import org.mapsforge.map.layer.overlay.Marker
import org.mapsforge.map.layer.overlay.Polyline

class MapsForgeMapView @JvmOverloads constructor(context: Context, private val attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) :
    MapView(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Owns the base tile layer and its cache, the mapsforge model and touch handling; the outer
     * view reaches it only through the mapView field.
     */
    private inner class InnerMapView : org.mapsforge.map.android.view.MapView {

        /**
         * Setting a different value rebuilds the tile layer at once, even before onCreate;
         * assigning the same value does nothing.
         */
        var mapType: MapType? = null
            set(value) {
                if (field != value) {
                    field = value
                    applyMapType(value)
                }
            }
        /**
         * The type the current tile layer really shows; applyMapType compares against it, so
         * clearing it forces a rebuild.
         */
        var appliedMapType: MapType? = null
        var tileLayer: TileLayer<*>? = null
        private val preferences =
            AndroidPreferences(context.getSharedPreferences("mapsforge.internal", Context.MODE_PRIVATE))
        /**
         * Map center captured at ACTION_DOWN, compared on later move/up events to tell a drag from
         * a plain tap.
         */
        private var touchDownLocation: LatLong

        constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
            touchDownLocation = LatLong(0.0, 0.0)
        }

        /**
         * One cache per map type, so switching types does not mix tiles; for OSM the cache id is
         * "mapsforge.cache.osm".
         */
        private fun createTileCache(mapType: MapType): TileCache {
            val context = TripTrackerApplication.instance
            return AndroidUtil.createTileCache(
                context,
                "mapsforge.cache.${mapType.name.lowercase(Locale.getDefault())}",
                model.displayModel.tileSize,
                1f,
                model.frameBufferModel.overdrawFactor,
                true)
        }

        /**
         * Four mapsforge theme types render offline from local map files; OCM and OSM download
         * tiles; any other type downloads from the OSM source.
         */
        private fun createTileLayer(mapType: MapType): TileLayer<*> =
            when (mapType) {
                MapType.MAPSFORGE_HIGH_CONTRAST,
                MapType.MAPSFORGE_HIGH_CONTRAST_INVERSE,
                MapType.MAPSFORGE_ELEMENTS,
                MapType.MAPSFORGE_ELEVATE -> {
                    val renderTheme = MapsForgeRenderTheme.getThemeForMapType(mapType)
                    val theme = AssetsRenderTheme(context.assets, renderTheme.prefix, renderTheme.xmlName)

                    val mapDataStore = MapsForgeMapUtil.getMapDataStore(context, mapType, renderTheme)

                    // No local map files means the user must set up maps first; the flag reaches
                    // the listener through setMapSetupRequired.
                    this@MapsForgeMapView.setMapSetupRequired(mapDataStore.mapFiles.isEmpty())

                    val layer = AndroidUtil.createTileRendererLayer(
                        createTileCache(mapType),
                        model.mapViewPosition,
                        mapDataStore.mapDataStore,
                        theme,
                        false,
                        true,
                        true)

                    // Cached tiles were rendered from the old theme or files, so they are dropped
                    // to avoid showing stale tiles.
                    if (mapDataStore.themeOrMapsChanged) {
                        LOGGER.fine("Maps have changed, clearing tile cache")
                        layer.tileCache.purge()
                    }

                    layer
                }
                MapType.OCM,
                MapType.OSM -> {
                    TileDownloadLayer(
                        createTileCache(mapType), model.mapViewPosition,
                        TileServerSetting.apply(OnlineTileProvider.getTileSource(mapType)), AndroidGraphicFactory.INSTANCE,
                    )
                }
                else -> {
                    TileDownloadLayer(
                        createTileCache(mapType), model.mapViewPosition,
                        TileServerSetting.apply(OnlineTileProvider.getTileSource(MapType.OSM)), AndroidGraphicFactory.INSTANCE,
                    )
                }
            }

        /**
         * Stops the layer, frees its tile cache when it has one, then takes it out of the layer
         * list.
         */
        private fun destroyLayer(layer: Layer) {
            LOGGER.fine("destroyLayer ${System.identityHashCode(this)}: $layer")
            layer.onDestroy()
            (layer as? TileLayer<*>)?.tileCache?.destroy()
            layerManager.layers.remove(layer)
        }

        /**
         * Synchronized because the type can be set from the setter, onCreate and reloadMapFiles; a
         * null type keeps the current layer.
         */
        @Synchronized
        private fun applyMapType(mapType: MapType?) {
            if (appliedMapType == mapType) {
                return
            }
            if (mapType == null) {
                return
            }
            LOGGER.fine("applyMapType $mapType ${System.identityHashCode(this)}")

            // Cleared first so a leftover flag from a previous offline type does not stick; the
            // offline branch sets it again when files are missing.
            this@MapsForgeMapView.setMapSetupRequired(false)

            tileLayer?.let {
                destroyLayer(it)
            }

            val layer = createTileLayer(mapType)

            // Index 0 puts the base tiles under markers, polylines and the location overlay.
            layerManager.layers.add(0, layer)
            (layer as? TileDownloadLayer)?.let {
                LOGGER.fine("applyMapType ${System.identityHashCode(this)}: resume $it")
                it.onResume()
            }
            tileLayer = layer
            appliedMapType = mapType
        }

        /**
         * Must run after the view is attached; model.init restores the saved position from the
         * "mapsforge.internal" preferences, and zoom is limited to levels 2 to 17.
         */
        fun onCreate() {
            LOGGER.fine("onCreate ${System.identityHashCode(this)}")
            isClickable = true
            mapScaleBar.isVisible = true
            setBuiltInZoomControls(false)
            model.init(preferences)
            model.mapViewPosition.zoomLevelMin = 2.toByte()
            model.mapViewPosition.zoomLevelMax = 17.toByte()

            // Returns early when the type was already applied by the setter before this call.
            applyMapType(mapType)
        }


        fun onResume() {
            LOGGER.fine("onResume ${System.identityHashCode(this)}")
            (tileLayer as? TileDownloadLayer)?.onResume()
        }

        fun onPause() {
            LOGGER.fine("onPause ${System.identityHashCode(this)}")
            (tileLayer as? TileDownloadLayer)?.onPause()
        }

        @Synchronized
        fun onDestroy() {
            LOGGER.fine("onDestroy ${System.identityHashCode(this)}")
            for (layer in layerManager.layers) {
                destroyLayer(layer)
            }
            tileLayer = null
            super.destroy()
        }

        /**
         * Clearing appliedMapType defeats the early return in applyMapType, so the same type is
         * rebuilt and its map files are read again.
         */
        fun reloadMapFiles() {
            val mapType = appliedMapType
            appliedMapType = null
            applyMapType(mapType)
        }

        /**
         * Notifies on every move or up event once the center differs from the one at touch-down;
         * the event is always reported as consumed.
         */
        override fun onTouchEvent(event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchDownLocation = model.mapViewPosition.center
                }
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_MOVE -> {
                    if (touchDownLocation != model.mapViewPosition.center) {
                        notifyOnMapMoved()
                    }
                }
            }

            super.onTouchEvent(event)
            return true
        }

        /**
         * Returning true claims every touch gesture for this view, so events go to onTouchEvent
         * instead of child views.
         */
        override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
            // keep parent views from intercepting touch events meant for the map
            parent.requestDisallowInterceptTouchEvent(true)
            return true
        }
    }

    /**
     * Kept so a listener attached later still learns the current state, through the setter below.
     */
    private var isMapSetupRequired: Boolean = false

    private fun setMapSetupRequired(value: Boolean) {
        isMapSetupRequired = value
        onMapSetupRequiredListener?.onMapSetupRequired(value)
    }

    override var onMapSetupRequiredListener: MapView.OnMapSetupRequiredListener? = null
        set(value) {
            field = value
            // A new listener is told the current state at once instead of waiting for the next
            // change.
            value?.onMapSetupRequired(isMapSetupRequired)
        }

    private var mapView: InnerMapView? = null

    private var currentLocationOverlay: CurrentLocationOverlay? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        LOGGER.fine("onCreate, mapStatus=$mapStatus")
        super.onCreate(savedInstanceState)

        // The graphic factory must exist before the mapsforge view, paints or bitmaps are created.
        AndroidGraphicFactory.createInstance(TripTrackerApplication.instance)
        val mapView = InnerMapView(context, attrs)

        // Setting the type here builds the tile layer before onCreate runs on the inner view.
        mapType?.let { mapView.mapType = it }

        val currentLocationOverlay = CurrentLocationOverlay(context)
        currentLocationOverlay.isVisible = showCurrentLocation

        addView(mapView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        mapView.onCreate()
        val layerManager: LayerManager = mapView.layerManager
        val layers: Layers = layerManager.layers
        // Added after the base layer so it is drawn above it; later markers and polylines are
        // inserted before it.
        layers.add(currentLocationOverlay)

        this.mapView = mapView
        this.currentLocationOverlay = currentLocationOverlay

        // Content and status are applied only now, because the add methods return early while
        // mapView is null.
        applyMapContent(mapContent)
        applyMapStatus(mapStatus)
    }

    override fun onResume() {
        LOGGER.fine("onResume")
        super.onResume()
        mapView?.onResume()
        // Re-applies the outer type; the inner setter ignores it when nothing changed.
        applyMapType(mapType)
    }

    override fun onPause() {
        LOGGER.fine("onPause")
        super.onPause()
        mapView?.onPause()
    }

    override fun onDestroy() {
        LOGGER.fine("onDestroy")
        super.onDestroy()
        mapView?.let {
            removeView(it)
            it.onDestroy()
        }
        mapView = null
        // Detaching native objects lets the content be added again to a newly created inner view
        // without pointing at destroyed layers.
        mapContent?.polylines?.forEach {
            it.nativeMapObject = null
        }
        mapContent?.markers?.forEach {
            it.nativeMapObject = null
        }
    }

    override fun applyShowScale(showScale: Boolean) {
    }

    /**
     * Types mapsforge cannot show, such as the Google ones and NO_MAP, fall back to OSM; a null
     * type changes nothing.
     */
    override fun applyMapType(mapType: MapType?) {
        LOGGER.fine("applyMapType: $mapType")
        when (mapType ?: return) {

            MapType.MAPSFORGE_HIGH_CONTRAST,
            MapType.MAPSFORGE_HIGH_CONTRAST_INVERSE,
            MapType.MAPSFORGE_ELEMENTS,
            MapType.MAPSFORGE_ELEVATE,
            MapType.OCM,
            MapType.OSM -> {
                mapView?.mapType = mapType
            }

            MapType.NO_MAP,
            MapType.GOOGLE_ROADMAP,
            MapType.GOOGLE_TERRAIN,
            MapType.GOOGLE_SATELLITE,
            MapType.GOOGLE_HYBRID -> {
                mapView?.mapType = MapType.OSM
            }

            else -> {
            }
        }
    }


    override fun clearCache() {
        super.clearCache()
        // Purging first empties the current cache; reloadMapFiles then destroys the layer and
        // builds a new one for the same type.
        mapView?.tileLayer?.tileCache?.purge()
        mapView?.reloadMapFiles()
    }

    /**
     * Builds up to two mapsforge polylines over the same points: an outline and the main line,
     * each only when its width is above zero. With outlineWidth 6 and width 3 the list holds two
     * lines; with both widths at 0 it is empty.
     */
    override fun addPolyline(mapViewPolyline: MapViewPolyline) {
        val outerPolyline = ArrayList<Polyline>()
        // Stored before the early return below, so removePolyline works even when nothing was
        // added to layers.
        mapViewPolyline.nativeMapObject = outerPolyline

        val points = mapViewPolyline.points.map { it.toLatLong() }

        if (mapViewPolyline.outlineWidth > 0f) {
            val paint = AndroidGraphicFactory.INSTANCE.createPaint()
            paint.color = mapViewPolyline.outlineColor
            paint.strokeWidth = mapViewPolyline.outlineWidth
            paint.setStyle(Style.STROKE)

            val polyline = Polyline(paint, AndroidGraphicFactory.INSTANCE)
            polyline.latLongs.addAll(points)
            outerPolyline.add(polyline)
        }

        if (mapViewPolyline.width > 0f) {
            val paint = AndroidGraphicFactory.INSTANCE.createPaint()
            paint.color = mapViewPolyline.color
            paint.strokeWidth = mapViewPolyline.width
            paint.setStyle(Style.STROKE)

            val polyline = Polyline(paint, AndroidGraphicFactory.INSTANCE)
            polyline.latLongs.addAll(points)
            outerPolyline.add(polyline)
        }

        val layers = mapView?.layerManager?.layers ?: return

        // Each line is inserted at the overlay's current index, pushing the overlay up; the
        // outline goes in first, so the main line ends up drawn over it.
        outerPolyline.forEach { polyline ->
            layers.add(layers.indexOf(currentLocationOverlay), polyline)
        }
    }

    /**
     * Removes each mapsforge polyline stored by addPolyline, then detaches the list; a polyline
     * without a stored list is left as is.
     */
    override fun removePolyline(mapViewPolyline: MapViewPolyline) {
        (mapViewPolyline.nativeMapObject as? List<*>)?.let { polylines ->
            polylines.forEach {
                (it as? Polyline)?.let { outlinePolyline ->
                    mapView?.layerManager?.layers?.remove(outlinePolyline)
                }
            }
            mapViewPolyline.nativeMapObject = null
        }
    }

    override fun addMarker(mapViewMarker: MapViewMarker) {
        val text: String? = mapViewMarker.name

        // The offset of -height/2 lifts the pin so its tip, not its center, sits on the position;
        // a 72 px tall bitmap is drawn 36 px higher.
        val bitmap = AndroidGraphicFactory.convertToBitmap(ContextCompat.getDrawable(context, R.drawable.ic_location_on_black_24dp))
        val marker = object : Marker(mapViewMarker.position.toLatLong(), bitmap, 0, -bitmap.height / 2) {
            override fun onTap(tapLatLong: LatLong, layerXY: Point, tapXY: Point): Boolean {
                // A tap on the pin is consumed even when the name is blank, but only a non-empty
                // trimmed name shows a snackbar.
                if (contains(layerXY, tapXY)) {
                    text?.trim()?.ifEmpty { null }?.let {
                        Snackbar.make(this@MapsForgeMapView, it, Snackbar.LENGTH_SHORT).show()
                    }
                    return true
                }
                return false
            }

            @Synchronized
            override fun draw(boundingBox: BoundingBox?, zoomLevel: Byte, canvas: Canvas, topLeftPoint: Point) {
                // Any error while drawing this marker is caught, so it does not propagate to
                // mapsforge's drawing code.
                try {
                    super.draw(boundingBox, zoomLevel, canvas, topLeftPoint)
                } catch (t: Throwable) {
                    // ignore
                }
            }
        }

        // Unlike addPolyline, nativeMapObject stays unset when there is no inner view, so
        // removeMarker then has nothing to remove.
        val layers = mapView?.layerManager?.layers ?: return

        layers.add(layers.indexOf(currentLocationOverlay), marker)

        mapViewMarker.nativeMapObject = marker
    }

    override fun removeMarker(mapViewMarker: MapViewMarker) {
        (mapViewMarker.nativeMapObject as? Marker)?.let {
            mapView?.layerManager?.layers?.remove(it)
            mapViewMarker.nativeMapObject = null
        }
    }

    /**
     * The zoom is fitted to the view's pixel size and tile size; if the view has no dimension yet,
     * the position stays unchanged.
     */
    override fun zoomToBounds(mapViewLatLngBounds: MapViewLatLngBounds, animated: Boolean) {
        mapView?.model?.let { model ->
            val boundingBox = BoundingBox(
                mapViewLatLngBounds.southWest.latitude,
                mapViewLatLngBounds.southWest.longitude,
                mapViewLatLngBounds.northEast.latitude,
                mapViewLatLngBounds.northEast.longitude,
            )

            model.mapViewDimension.dimension?.let { dimension ->
                model.mapViewPosition.mapPosition = MapPosition(
                    boundingBox.centerPoint,
                    LatLongUtils.zoomForBounds(
                        dimension,
                        boundingBox,
                        model.displayModel.tileSize,
                    )
                )
            }
        }
    }

    /**
     * The overlay is updated only when position, heading or availability changed, or when
     * forceCenter is set.
     */
    override fun setCurrentLocation(location: Location, forceCenter: Boolean) {

        val currentLatLong = location.toLatLong()
        val isAvailable = location.locationStatus != Location.LocationStatus.UNAVAILABLE

        if (currentLocationOverlay?.latLong != currentLatLong ||
            currentLocationOverlay?.heading != location.headingInDegrees ||
            currentLocationOverlay?.available != isAvailable ||
            forceCenter
        ) {
            currentLocationOverlay?.setCurrentLocation(
                currentLatLong, location.headingInDegrees, isAvailable
            )

            // The map follows the location only when centerOnCurrentLocation is on, even with
            // forceCenter set.
            if (centerOnCurrentLocation) {
                mapView?.model?.mapViewPosition?.center = currentLatLong
            } else {
                // keep the position, only refresh the map
                mapView?.model?.mapViewPosition?.let { it.center = it.center }
            }
        }
    }

    override fun applyShowCurrentLocation(showCurrentLocation: Boolean) {
        // The second argument asks mapsforge to redraw right away.
        currentLocationOverlay?.setVisible(showCurrentLocation, true)
    }

    override fun zoomIn() {
        mapView?.model?.mapViewPosition?.zoomIn()
    }

    override fun zoomOut() {
        mapView?.model?.mapViewPosition?.zoomOut()
    }

    override fun setCenter(center: MapViewLatLng, zoom: Float?, tilt: Float?, bearing: Float?) {
        LOGGER.fine("setCenter: $center, zoom=$zoom")
        if (zoom != null) {
            // Mapsforge zoom levels are whole bytes, so a zoom of 14.7 becomes level 14.
            mapView?.model?.mapViewPosition?.mapPosition = MapPosition(center.toLatLong(), zoom.toInt().toByte())
        } else {
            mapView?.model?.mapViewPosition?.center = center.toLatLong()
        }
    }

    /**
     * Mapsforge has no tilt or bearing here, so both are reported as 0; the result is null without
     * an inner view.
     */
    override val currentMapStatus: MapStatus? get() {
        return mapView?.model?.mapViewPosition?.run {
            MapStatus(
                MapViewLatLng(center.latitude, center.longitude),
                zoomLevel.toFloat(),
                0f,
                0f,
            )
        }
    }

    /**
     * Converts the app's coordinates to mapsforge LatLong, keeping latitude and longitude in
     * degrees.
     */
    private fun MapViewLatLng.toLatLong() = LatLong(latitude, longitude)

    private fun Location.toLatLong() = LatLong(latitude, longitude)

    companion object {
        private val LOGGER = Logger.getLogger(MapsForgeMapView::class.java.simpleName)
    }
}
