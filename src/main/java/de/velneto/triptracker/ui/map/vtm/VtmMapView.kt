/*
 * Adapts the app's MapView abstraction to the VTM (org.oscim) map engine, hosting an inner VTM
 * view that fills this FrameLayout. onCreate builds the inner view and a fixed stack of layer
 * groups, then replays the stored map content, status, location visibility and scale setting onto
 * it. Tile, label, building and marker layers depend on the map type, so InnerMapView.applyMapType
 * tears them down and rebuilds them inside the existing groups. The map type itself only takes
 * effect from onResume onward. Polylines and markers keep their VTM counterparts in
 * nativeMapObject, which removal reads back and onDestroy clears.
 */
package de.velneto.triptracker.ui.map.vtm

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
import de.velneto.triptracker.ui.map.offscreen.mapsforge.MapsForgeMapUtil
import de.velneto.triptracker.ui.map.offscreen.mapsforge.MapsForgeRenderTheme

import java.io.IOException
import java.io.InputStream
import java.util.Locale
import java.util.logging.Logger

import org.mapsforge.map.android.graphics.AndroidGraphicFactory
import org.oscim.android.cache.TileCache
import org.oscim.android.canvas.AndroidBitmap
import org.oscim.android.theme.AssetsRenderTheme
import org.oscim.backend.AssetAdapter
import org.oscim.backend.CanvasAdapter
import org.oscim.core.BoundingBox
import org.oscim.core.GeoPoint
import org.oscim.core.MapElement
import org.oscim.core.MapPosition
import org.oscim.core.Tag
import org.oscim.layers.GroupLayer
import org.oscim.layers.Layer
import org.oscim.layers.PathLayer
import org.oscim.layers.marker.ItemizedLayer
import org.oscim.layers.marker.MarkerInterface
import org.oscim.layers.marker.MarkerSymbol
import org.oscim.layers.tile.MapTile
import org.oscim.layers.tile.TileLayer
import org.oscim.layers.tile.bitmap.BitmapTileLayer
import org.oscim.layers.tile.buildings.BuildingLayer
import org.oscim.layers.tile.vector.VectorTileLayer
import org.oscim.layers.tile.vector.labeling.LabelLayer
import org.oscim.renderer.GLViewport
import org.oscim.renderer.bucket.RenderBuckets
import org.oscim.scalebar.DefaultMapScaleBar
import org.oscim.scalebar.MapScaleBar
import org.oscim.scalebar.MapScaleBarLayer
import org.oscim.theme.ThemeUtils
import org.oscim.theme.VtmThemes
import org.oscim.theme.styles.AreaStyle
import org.oscim.theme.styles.LineStyle
import org.oscim.theme.styles.RenderStyle
import org.oscim.tiling.source.bitmap.BitmapTileSource
import org.oscim.tiling.source.mapfile.MapFileTileSource
import org.oscim.tiling.source.mapfile.MultiMapFileTileSource

/**
 * Lifecycle calls from the host must arrive in order: onCreate first, since until then mapView is
 * null and nearly every method silently does nothing.
 */
class VtmMapView
@JvmOverloads
constructor(
    context: Context,
    private val attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : MapView(context, attrs, defStyleAttr, defStyleRes) {

    companion object {
        /**
         * Tags matched by the theme hook in InnerMapView.applyMapType to pick out sea areas.
         */
        private val LOGGER = Logger.getLogger(VtmMapView::class.java.simpleName)

        private const val MIN_ZOOM = 2
        private const val MAX_ZOOM = 17

        internal val ISSEA_TAG = Tag("natural", "issea")
        internal val NOSEA_TAG = Tag("natural", "nosea")
        internal val SEA_TAG = Tag("natural", "sea")

    }

    // Setting a listener immediately reports the current setup-required state to it, so a listener
    // attached after a map type was applied still learns whether map files are missing.
    override var onMapSetupRequiredListener: OnMapSetupRequiredListener? = null
        set(value) {
            field = value
            value?.onMapSetupRequired(isMapSetupRequired)
        }

    private var mapView: InnerMapView? = null
    private var mapScaleBar: MapScaleBar? = null

    private var locationLayer: VtmCurrentLocationLayer? = null
    private var locationLayerGroup: GroupLayer? = null

    private var markerLayer: ItemizedLayer? = null
    private var markersLayerGroup: GroupLayer? = null
    private var polylinesLayerGroup: GroupLayer? = null

    private var labelLayer: LabelLayer? = null
    private var labelLayerGroup: GroupLayer? = null

    private var buildingLayer: BuildingLayer? = null
    private var buildingLayerGroup: GroupLayer? = null

    // True when an offline map type was applied but no map files were found; it is reset to false
    // at the start of every map type rebuild.
    private var isMapSetupRequired = false

    // Assigned in onCreate and used by the marker layers built later in applyMapType, so any path
    // that builds a marker layer must run after onCreate.
    private lateinit var defaultMarkerSymbol: MarkerSymbol

    // Stores the flag and forwards it to the listener, if any, so the field and the listener never
    // disagree.
    private fun setMapSetupRequired(isMapSetupRequired: Boolean) {
        this.isMapSetupRequired = isMapSetupRequired
        onMapSetupRequiredListener?.onMapSetupRequired(isMapSetupRequired)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        LOGGER.fine("onCreate, mapStatus=${mapStatus}, mapType=${mapType}")
        super.onCreate(savedInstanceState)

        // create map view
        val mapView =
            InnerMapView(context, attrs).apply {
                // The inner mapView field is still unassigned here, so this setter's applyMapType
                // returns early and only records the wanted type; onResume applies it later.
                this@VtmMapView.mapType?.let { this.mapType = it }
                map().eventLayer.apply {
                    // Rotation and tilt are turned off, which is why currentMapStatus can always
                    // report a tilt and bearing of zero.
                    enableRotation(false)
                    enableTilt(false)
                }
            }
        this.addView(mapView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))

        // create layers
        this.polylinesLayerGroup = GroupLayer(mapView.map()).also { mapView.map().layers().add(it) }
        // The groups are appended in this order: polylines, buildings, labels, markers, location.
        // Each later group draws above the earlier ones. Per-type layers are later put inside
        // these groups rather than appended to the map, so the stacking holds after every map type
        // change.
        this.buildingLayerGroup = GroupLayer(mapView.map()).also { mapView.map().layers().add(it) }
        this.labelLayerGroup = GroupLayer(mapView.map()).also { mapView.map().layers().add(it) }
        this.markersLayerGroup = GroupLayer(mapView.map()).also { mapView.map().layers().add(it) }
        this.locationLayerGroup = GroupLayer(mapView.map()).also { mapView.map().layers().add(it) }

        // create location layer
        locationLayer = VtmCurrentLocationLayer(context, mapView.map())

        // create marker layer
        this.defaultMarkerSymbol =
            MarkerSymbol(
                AndroidBitmap(AndroidGraphicFactory.convertToAndroidBitmap(ContextCompat.getDrawable(context, R.drawable.ic_location_on_black_24dp))),
                MarkerSymbol.HotspotPlace.BOTTOM_CENTER
            )

        // Builds the scale bar; its own attempt to apply the map type is skipped because
        // this.mapView is not yet set.
        mapView.onCreate()

        // Assigned only after the inner onCreate so that the replay calls below find a live map.
        this.mapView = mapView
        applyMapContent(this.mapContent)
        applyMapStatus(mapStatus)
        applyShowCurrentLocation(showCurrentLocation)
        applyShowScale(showScale)

    }

    override fun onResume() {
        LOGGER.fine("onResume")
        super.onResume()
        mapView?.onResume()
        // The setter applies the type when it differs from the one already applied, so the first
        // resume builds the tile layers and later resumes with an unchanged type do nothing.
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
            this.removeView(it)
            it.onDestroy()
        }
        // Clearing the native references lets later remove calls do nothing harmlessly, and makes
        // content replayed after a new onCreate build fresh VTM objects instead of pointing at
        // layers of the destroyed map.
        mapView = null
        mapContent?.polylines?.forEach { it.nativeMapObject = null }
        mapContent?.markers?.forEach { it.nativeMapObject = null }
    }

    // Only the two VTM types are forwarded to the inner view; a null type is ignored, and any
    // other type is only logged.
    override fun applyMapType(mapType: MapType?) {
        LOGGER.fine("applyMapType: $mapType")
        when (mapType) {
            null -> {}
            MapType.VTM_ROADMAP, MapType.VTM_HIGH_CONTRAST -> mapView?.mapType = mapType
            else -> LOGGER.warning("Unable to apply map type $mapType")
        }
    }

    override fun clear() {
        super.clear()
        // The forced redraw makes content removed by the base class disappear without waiting for
        // the next map movement.
        mapView?.map()?.updateMap(true)
    }

    // Builds up to two PathLayers per polyline, an outline drawn first and the colored line on
    // top. Widths are divided by 1.5: a width of 6 becomes a 4f stroke. A zero width skips that
    // layer, so with both widths zero nativeMapObject is an empty list.
    override fun addPolyline(mapViewPolyline: MapViewPolyline) {
        mapView?.map()?.let { map ->

            // create native map objects for the polyline to be stored in
            val nativePolyline = mutableListOf<PathLayer>().also { mapViewPolyline.nativeMapObject = it }

            // create native path
            val points = mapViewPolyline.points.map { it.toGeoPoint() }

            // create outline layer
            if (mapViewPolyline.outlineWidth > 0) {
                PathLayer(map, LineStyle(mapViewPolyline.outlineColor, mapViewPolyline.outlineWidth / 1.5f)).also {
                    it.addPoints(points)
                    nativePolyline.add(it)
                }
            }

            // create inner path (smaller layer on top of the outline layer with the color of the polyline)
            if (mapViewPolyline.width > 0) {
                PathLayer(map, LineStyle(mapViewPolyline.color, mapViewPolyline.width / 1.5f)).also {
                    it.addPoints(points)
                    nativePolyline.add(it)
                }
            }

            // add polyline layers to map
            nativePolyline.forEach {
                // The layer list is refreshed after each addition so the new path is picked up for
                // rendering.
                polylinesLayerGroup?.layers?.add(it)
                mapView?.map()?.layers()?.updateLayers()
            }

        }

    }

    // Expects nativeMapObject to be the list built by addPolyline; any other value, including
    // null, leaves the map unchanged.
    override fun removePolyline(mapViewPolyline: MapViewPolyline) {
        (mapViewPolyline.nativeMapObject as? List<*>)?.let { nativePolyline ->
            // remove natives layers
            nativePolyline.forEach { layer ->
                (layer as? PathLayer)?.let { polylinesLayerGroup?.layers?.remove(it) }
            }
            mapViewPolyline.nativeMapObject = null
            mapView?.map()?.layers()?.updateLayers()
        }

    }

    // The marker is always drawn with defaultMarkerSymbol, and its name becomes the label shown on
    // tap. While markerLayer is null the item is not drawn, but nativeMapObject is still set, and
    // applyMapType later re-adds every marker of mapContent.
    override fun addMarker(mapViewMarker: MapViewMarker) {
        val title = mapViewMarker.name
        val position = mapViewMarker.position
        val mapMarker = VtmMapMarker(position, title, defaultMarkerSymbol)
        markerLayer?.addItem(mapMarker)
        mapViewMarker.nativeMapObject = mapMarker
    }

    override fun removeMarker(mapViewMarker: MapViewMarker) {
        (mapViewMarker.nativeMapObject as? VtmMapMarker)?.let { nativeMarker ->
            markerLayer?.removeItem(nativeMarker)
            mapViewMarker.nativeMapObject = null
        }
    }

    // Returns without moving the map if the inner view is missing. The viewport is shrunk by a 20
    // dp padding on each side: at density 2.0 the padding is 40 px, so a 1080 px wide view fits
    // the bounds into 1000 px.
    override fun zoomToBounds(mapViewLatLngBounds: MapViewLatLngBounds, animated: Boolean) {
        // width and height of the map view
        val width = mapView?.width ?: return
        val height = mapView?.height ?: return

        mapView?.map()?.let { map ->
            val boundingBox =
                BoundingBox(
                    mapViewLatLngBounds.southWest.latitude,
                    mapViewLatLngBounds.southWest.longitude,
                    mapViewLatLngBounds.northEast.latitude,
                    mapViewLatLngBounds.northEast.longitude
                )
            val context = this.context
            val padding = (context.resources.displayMetrics.density * 20).toInt()

            // update map position
            MapPosition().apply {
                this.setByBoundingBox(boundingBox, width - (padding * 2), height - (padding * 2))
            }.also {
                map.mapPosition = it
            }
        }
    }

    // Moves or redraws the map only when the position or heading changed, or when forceCenter is
    // set. With centerOnCurrentLocation the map animates to the fix; otherwise it only redraws so
    // the location layer can repaint. The layer always receives the new location.
    override fun setCurrentLocation(location: Location, forceCenter: Boolean) {
        mapView?.map()?.let { map ->
            val isAvailable = location.locationStatus != Location.LocationStatus.UNAVAILABLE

            // check if this is the same location as before
            val isSameLocation =
                (locationLayer?.latitude == location.latitude)
                        && (locationLayer?.longitude == location.longitude )
                        && (locationLayer?.heading == location.headingInDegrees)
                        && !forceCenter

            // set location
            if (!isSameLocation) {
                // The comparison above reads the layer's previous values, so it must run before
                // setCurrentLocation below overwrites them.
                if (this.centerOnCurrentLocation) {
                    val target = GeoPoint(location.latitude, location.longitude)
                    map.animator().animateTo(target)
                } else {
                    map.updateMap(true)
                }
            }

            // set location layer
            locationLayer?.setCurrentLocation(location, isAvailable)
        }
    }

    // The contains check keeps the location layer from being added to its group twice when this is
    // called repeatedly, as applyMapType does after every rebuild.
    override fun applyShowCurrentLocation(showCurrentLocation: Boolean) {
        mapView?.map()?.let { map ->
            when {
                showCurrentLocation ->
                    if (locationLayerGroup?.layers?.contains(locationLayer) == false) {
                        locationLayerGroup?.layers?.add(locationLayer)
                        map.layers()?.updateLayers()
                    }

                !showCurrentLocation -> {
                    locationLayerGroup?.layers?.remove(locationLayer)
                    map.layers()?.updateLayers()
                }
            }
        }
    }

    // Before InnerMapView.onCreate has created the scale bar this does nothing; the inner onCreate
    // reads showScale itself.
    override fun applyShowScale(showScale: Boolean) {
        mapScaleBar?.isVisible = showScale
    }

    // Animates over 250 ms to twice the current scale, pivoting on the view center; zoomOut uses a
    // factor of 0.5.
    override fun zoomIn() {
        mapView?.map()?.let { map ->
            map.animator().animateZoom(250, 2.0,map.viewport().mapViewCenterX, map.viewport().mapViewCenterY)
        }
    }

    override fun zoomOut() {
        mapView?.map()?.let { map ->
            map.animator().animateZoom(250, 0.5,map.viewport().mapViewCenterX, map.viewport().mapViewCenterY)
        }
    }

    // interface functions
    override fun setCenter(center: MapViewLatLng, zoom: Float?, tilt: Float?, bearing: Float?) {
        LOGGER.fine("setCenter: $center, zoom=$zoom")
        mapView?.map()?.let { map ->
            if (zoom != null) {
                // VTM positions use a linear scale, so the zoom level is converted with 2^zoom:
                // zoom 10 becomes scale 1024. Without a zoom the current scale is kept.
                map.setMapPosition(MapPosition(center.latitude, center.longitude, Math.pow(2.0, zoom.toDouble())))
            } else {
                map.setMapPosition(MapPosition(center.latitude, center.longitude, map.mapPosition.scale))
            }
        }
    }

    // Null while the inner view does not exist; tilt and bearing are fixed at zero because
    // rotation and tilt are disabled in onCreate.
    override val currentMapStatus: MapStatus? get() {
        return mapView?.map()?.let { map ->
            val mapPosition = map.mapPosition
            mapPosition?.let {
                MapStatus(
                    MapViewLatLng(mapPosition.latitude, mapPosition.longitude),
                    zoom = mapPosition.zoom.toFloat(),
                    tilt = 0f,
                    bearing = 0f
                )
            }
        }
    }

    override fun clearCache() {
        super.clearCache()
        // Forces the inner view to rebuild its tile source even though the map type is unchanged,
        // so the map files are looked up again.
        mapView?.reloadMapFiles()
    }

    private inner class InnerOnItemGestureListener : ItemizedLayer.OnItemGestureListener<MarkerInterface> {

        /**
         * Shows the trimmed label in a short Snackbar when it is not blank. The tap is consumed
         * for every VtmMapMarker, even one without a label, and passed on for any other item.
         */
        override fun onItemSingleTapUp(index: Int, item: MarkerInterface?): Boolean {
            if (item !is VtmMapMarker) return false
            item.label?.let {
                val label = it.trim()
                if (label.isNotEmpty()) {
                    Snackbar.make(this@VtmMapView, label, Snackbar.LENGTH_SHORT).show()
                }
            }
            return true
        }

        override fun onItemLongPress(index: Int, item: MarkerInterface?): Boolean {
            return false
        }
    }

    // Owns the tile layer and the map-type-dependent layers, and rebuilds them through
    // applyMapType whenever the requested type differs from the applied one.
    inner class InnerMapView internal constructor(context: Context, attrs: AttributeSet? = null) : org.oscim.android.MapView(context, attrs) {

        var mapType: MapType? = null
            set(value) {
                // Comparing with appliedMapType as well lets a setter call with an unchanged value
                // still apply a type that an earlier call recorded but could not apply.
                if (field != value || appliedMapType != value) {
                    field = value
                    applyMapType(value)
                }
            }

        /**
         * The type whose layers are currently built; null means nothing is applied yet, or a
         * reload was requested.
         */
        var appliedMapType: MapType? = null
        var tileLayer: TileLayer? = null
        /**
         * The map center recorded on ACTION_DOWN, compared on later events to detect that the map
         * was panned.
         */
        private var touchDownLocation: GeoPoint = GeoPoint(0, 0)

        init {
            // Installs the asset adapter that VTM uses to load theme files from the app's assets.
            AssetAdapter.init(CustomAssetAdapter(context))
        }

        private fun createTileCache(mapType: MapType): TileCache {
            // Falls back from the external cache directory to an external files subdirectory and
            // finally to internal cache storage.
            val tileCacheDirectory =
                this.context.externalCacheDir
                    ?: getContext().getExternalFilesDir("VTM-Cache")
                    ?: this.context.cacheDir

            tileCacheDirectory.mkdirs()

            TileCache(
                TripTrackerApplication.instance,
                tileCacheDirectory.absolutePath,
                "vtm.cache.${mapType.name.lowercase(Locale.US)}.db"
            ).apply {
                // 512 * (1 shl 10) = 524288 is passed as the cache size.
                this.setCacheSize(512 * (1 shl 10).toLong())
            }.also {
                return it
            }
        }

        /**
         * Vector types read local map files through one combined source; every other type gets
         * bitmap tiles from a remote server with an on-disk cache of its own. The cache file name
         * includes the lowercased type name, so types do not share tiles.
         */
        private fun createTileLayer(mapType: MapType): TileLayer {

            return when (mapType) {

                MapType.VTM_HIGH_CONTRAST, MapType.VTM_ROADMAP -> {

                    val mapsforgeTheme = MapsForgeRenderTheme.getThemeForMapType(mapType)

                    val mapFileInfos = MapsForgeMapUtil.getMapDataStore(this.context, mapType, mapsforgeTheme).mapFiles

                    val tileSource = MultiMapFileTileSource().apply {
                        mapFileInfos.forEach {
                            val mapFileSource = MapFileTileSource()
                            mapFileSource.setMapFile(it.path)
                            add(mapFileSource)
                        }
                    }

                    // An empty list of map files marks the map as needing setup, which the
                    // listener learns; the layer is still created over the empty source.
                    this@VtmMapView.setMapSetupRequired(mapFileInfos.isEmpty())

                    VectorTileLayer(this.map(), tileSource)
                }

                else -> {
                    // create bitmap tile source
                    val tileSource =
                        BitmapTileSource.builder()
                            .url("https://tile.openstreetmap.org")
                            .zoomMax(18)
                            .build()
                            .apply { setCache(createTileCache(mapType)) }


                    BitmapTileLayer(this.map(), tileSource)
                }
            }
        }

        /**
         * A null layer is ignored.
         */
        private fun destroyLayer(layer: Layer?) {
            LOGGER.fine("destroyLayer ${System.identityHashCode(this)}: $layer")
            // A null layer is ignored. The layer is removed from the map and detached, which stops
            // its loaders and releases their data sources.
            layer?.let {
                this.map().layers().remove(it)
                it.onDetach()
            }
        }

        fun onCreate() {
            LOGGER.fine("onCreate ${System.identityHashCode(this)}")

            // Makes the view clickable so touch events reach onTouchEvent.
            this@InnerMapView.isClickable = true

            // create scale bar layer
            this@VtmMapView.mapScaleBar =
                DefaultMapScaleBar(this.map()).also {
                    it.isVisible = this@VtmMapView.showScale
                }
            val mapScaleBarLayer = MapScaleBarLayer(this.map(), this@VtmMapView.mapScaleBar)
            mapScaleBarLayer.renderer.apply {
                this.setPosition(GLViewport.Position.BOTTOM_LEFT)
                // Offsets the scale bar from the bottom-left corner by 5 units scaled to the
                // screen density.
                this.setOffset(5 * CanvasAdapter.getScale(), 0f)
            }
            this.map().layers().add(mapScaleBarLayer)
            // Called before the outer mapView field is set, so this only returns early; the map
            // type is applied later from onResume.
            applyMapType(mapType)
        }

        override fun onAttachedToWindow() {
            super.onAttachedToWindow()
            LOGGER.fine("onAttachedToWindow ${System.identityHashCode(this)}")
        }

        override fun onDetachedFromWindow() {
            super.onDetachedFromWindow()
            LOGGER.fine("onDetachedFromWindow ${System.identityHashCode(this)}")
        }

        override fun onResume() {
            super.onResume()
            LOGGER.fine("onResume ${System.identityHashCode(this)}")
        }

        override fun onPause() {
            super.onPause()
            LOGGER.fine("onPause ${System.identityHashCode(this)}")
        }

        /**
         * Synchronized together with applyMapType on this instance, so a rebuild and the destroy
         * never interleave.
         */
        @Synchronized
        override fun onDestroy() {
            super.onDestroy()
            LOGGER.fine("onDestroy ${System.identityHashCode(this)}")
            // Dropping the reference keeps a later applyMapType from trying to detach a layer of
            // the destroyed map.
            tileLayer = null
        }

        /**
         * Rebuilds every layer that depends on the map type. The old tile, label, building and
         * marker layers are detached and their groups emptied. A new tile layer becomes the base
         * map, and for vector tiles new label, building and marker layers are added to their
         * groups. Markers are replayed, an offline theme is set, and the location layer and scale
         * bar are refreshed.
         */
        @Synchronized
        private fun applyMapType(mapType: MapType?) {
            // check if the map type already applied
            if (this.appliedMapType == mapType) {
                // Repeated calls with the applied type return here, which is why reloadMapFiles
                // first clears appliedMapType.
                return
            }

            mapType ?: return

            // Returns without effect while the outer view has not stored this instance yet, and
            // appliedMapType then stays unchanged, so a later call retries.
            this@VtmMapView.mapView?.map()?.also { map ->

                LOGGER.fine("applyMapType $mapType ${System.identityHashCode(this)}")

                // reset map status
                this@VtmMapView.setMapSetupRequired(false)

                // Old layers are detached before the new tile layer is created so their loaders
                // stop before the map files are opened again.
                destroyLayer(tileLayer)
                destroyLayer(this@VtmMapView.labelLayer)
                destroyLayer(this@VtmMapView.buildingLayer)
                destroyLayer(this@VtmMapView.markerLayer)
                this@VtmMapView.buildingLayerGroup?.let { it.layers.clear() }
                this@VtmMapView.labelLayerGroup?.let { it.layers.clear() }
                this@VtmMapView.markersLayerGroup?.let { it.layers.clear() }

                // create tile layer
                val tileLayer = createTileLayer(mapType)

                // initialize map theme
                this.map().setBaseMap(tileLayer)

                (tileLayer as? VectorTileLayer)?.let { vectorTileLayer ->

                    val labelLayer =
                        LabelLayer(this.map(), vectorTileLayer).also {
                            this@VtmMapView.labelLayerGroup?.let { group -> group.layers.add(it) }
                            this@VtmMapView.labelLayer = it
                        }

                    val buildingLayer =
                        BuildingLayer(this.map(), vectorTileLayer).also {
                            this@VtmMapView.buildingLayerGroup?.let { group -> group.layers.add(it) }
                            this@VtmMapView.buildingLayer = it
                        }

                    // A bitmap tile layer is not a VectorTileLayer, so for bitmap types no new
                    // label, building or marker layer is built.
                    this@VtmMapView.markerLayer =
                        ItemizedLayer(map, defaultMarkerSymbol).also {
                            this@VtmMapView.markersLayerGroup?.layers?.add(it)
                            it.setOnItemGestureListener(InnerOnItemGestureListener())
                        }
                    // Markers lived in the destroyed marker layer, so each one of mapContent is
                    // added again and its nativeMapObject replaced.
                    this@VtmMapView.mapContent?.markers?.forEach { this@VtmMapView.addMarker(it) }
                }


                // set theme when use offline map
                mapType
                    .takeIf { it.isOfflineMap() }
                    ?.let {
                        // Themes are only set for offline types; the high-contrast type loads its
                        // theme from the assets, and any other offline type uses the default VTM
                        // theme.
                        when (it) {

                            MapType.VTM_HIGH_CONTRAST -> {
                                val mapsforgeTheme = MapsForgeRenderTheme.getThemeForMapType(it)

                                AssetsRenderTheme(this.context.assets, mapsforgeTheme.prefix, mapsforgeTheme.xmlName).also { renderTheme ->
                                    // apply hooks for mapsforge theme
                                    if (ThemeUtils.isMapsforgeTheme(renderTheme)) {
                                        (tileLayer as? VectorTileLayer)?.addHook(
                                            object : VectorTileLayer.TileLoaderThemeHook {
                                                override fun process(tile: MapTile, buckets: RenderBuckets, element: MapElement, renderStyle: RenderStyle<*>?, zoomLevel: Int): Boolean {
                                                    // Matches elements tagged as sea by any of the three
                                                    // tags, and only when the style is an area style.
                                                    if ((element.tags.contains(ISSEA_TAG) || element.tags.contains(SEA_TAG)
                                                            || element.tags.contains(NOSEA_TAG)) && renderStyle is AreaStyle
                                                    ) {
                                                        // render sea areas as mesh
                                                        renderStyle.mesh = true
                                                    }
                                                    // The hook only changes the style flag and returns
                                                    // false.
                                                    return false
                                                }

                                                override fun complete(tile: MapTile, success: Boolean) {}
                                            }
                                        )
                                    }

                                    this.map().setTheme(renderTheme, true)
                                }
                            }

                            else -> {
                                this.map().setTheme(VtmThemes.DEFAULT)
                            }
                        }
                    }


                // update references
                this.tileLayer = tileLayer
                // Recorded only after the rebuild has finished, so an early return above never
                // marks a type as applied.
                this.appliedMapType = mapType

                // The location layer lives in its own group that the rebuild does not clear; this
                // call only adds it if missing or removes it when hidden.
                this@VtmMapView.applyShowCurrentLocation(this@VtmMapView.showCurrentLocation)
                this@VtmMapView.applyShowScale(this@VtmMapView.showScale)

                // update the map
                map.updateMap(true)
            }
        }

        /**
         * Clearing appliedMapType defeats the early return, so the current type is rebuilt and its
         * map files are read again; a null applied type leaves the map as it is.
         */
        fun reloadMapFiles() {
            val currentMapType = appliedMapType
            appliedMapType = null
            applyMapType(currentMapType)
        }

        override fun onTouchEvent(event: MotionEvent): Boolean {
            when (event.action) {
                // Only the map center is compared, so a pan is detected, while a pure zoom around
                // the center is not.
                MotionEvent.ACTION_DOWN -> {
                    val mapPosition = this.map().mapPosition
                    val geoPoint = mapPosition.geoPoint
                    this.touchDownLocation = geoPoint
                }

                // Fires on every MOVE and on UP while the center differs from the one recorded on
                // DOWN, so a single drag can notify several times.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_MOVE -> {
                    if (this.touchDownLocation != this.map().mapPosition.geoPoint) {
                        this@VtmMapView.notifyOnMapMoved()
                    }
                }

                else -> {}
            }
            super.onTouchEvent(event)
            // Every touch is reported as consumed, so views beneath the map never receive it,
            // whatever VTM itself returned.
            return true
        }

    }

    // Resolves VTM file requests against the app's assets and returns null, with a log entry, when
    // the asset cannot be opened.
    private class CustomAssetAdapter(private val context: Context) : AssetAdapter() {

        override fun openFileAsStream(fileName: String): InputStream? {
            // Leading slashes are dropped and double slashes collapsed twice, so runs of up to
            // four slashes become one: "//themes///a.xml" becomes "themes/a.xml".
            val fileName = fileName.trimStart('/').replace("//", "/").replace("//", "/")
            return try {
                this.context.assets.open(fileName)
            } catch (e: IOException) {
                LOGGER.fine("Can't open asset $fileName")
                null
            }
        }

    }

    // Converts the app's coordinate type to a VTM GeoPoint for the polyline paths.
    private fun MapViewLatLng.toGeoPoint() = GeoPoint(this.latitude, this.longitude)

}
