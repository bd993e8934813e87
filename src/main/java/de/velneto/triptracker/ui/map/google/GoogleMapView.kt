/*
 * Adapts a Google Maps view to the app's own MapView type. It puts an inner Google MapView inside
 * this frame, passes lifecycle calls on to it and gets the GoogleMap later through a callback.
 * Until that map exists, most operations do nothing, but the location is still recorded. When the
 * map is ready, setGoogleMap sets up its controls and replays the stored map type, content, status
 * and location. Polylines and markers keep their Google objects in nativeMapObject, which makes
 * adding them twice harmless and lets onDestroy reset them. The inner view tracks when it has been
 * laid out, which decides when content is re-applied, and it reports user drags.
 */
package de.velneto.triptracker.ui.map.google

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import de.velneto.triptracker.service.location.Location
import de.velneto.triptracker.ui.map.MapStatus
import de.velneto.triptracker.ui.map.MapType
import de.velneto.triptracker.ui.map.MapView
import de.velneto.triptracker.ui.map.MapViewLatLng
import de.velneto.triptracker.ui.map.MapViewLatLngBounds
import de.velneto.triptracker.ui.map.MapViewMarker
import de.velneto.triptracker.ui.map.MapViewPolyline
import de.velneto.triptracker.ui.map.offscreen.google.GoogleMapsCurrentLocationIconUtil
import java.util.logging.Logger

class GoogleMapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
                    defStyleRes: Int = 0) : MapView(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Inner Google map view that fills this frame, receives every forwarded lifecycle call and
     * tracks whether it has been laid out.
     */
    private val mapView: InnerMapView = InnerMapView(context, attrs, defStyleAttr)

    init {
        addView(mapView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        GoogleMapsCurrentLocationIconUtil.init(context)
    }

    /**
     * Last location passed to setCurrentLocation, kept so setGoogleMap can replay it once a map
     * exists.
     */
    private var location: Location? = null
    /**
     * Null until the getMapAsync callback fires and again after onDestroy; map operations check it
     * and do nothing while it is null.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Created on the first setCurrentLocation call that finds a map; setGoogleMap removes it so it
     * is rebuilt on the new map.
     */
    private var currentLocationMarker: Marker? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Resetting the flag and requesting layout makes InnerMapView's next layout with a
        // non-zero width re-apply content and status.
        mapView.layoutDone = false
        requestLayout()
        mapView.onCreate(savedInstanceState)
        // The map arrives later through this callback, so calls made before then see googleMap as
        // null.
        mapView.getMapAsync(OnMapReadyCallback { setGoogleMap(it) })
    }

    override fun onStart() {
        super.onStart()
        mapView.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onStop() {
        super.onStop()
        mapView.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
        // Clearing the map drops every Google object; nulling nativeMapObject below lets
        // addPolyline and addMarker draw them again instead of returning early.
        googleMap?.clear()
        googleMap = null
        mapContent?.polylines?.forEach { it.nativeMapObject = null }
        mapContent?.markers?.forEach { it.nativeMapObject = null }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView.onLowMemory()
    }

    private fun setGoogleMap(googleMap: GoogleMap?) {
        // The old marker and the cached bitmaps are discarded before the new map is stored.
        GoogleMapsCurrentLocationIconUtil.clearBitmaps()
        currentLocationMarker?.remove()
        currentLocationMarker = null

        this.googleMap = googleMap
        googleMap?.uiSettings?.apply {
            isMyLocationButtonEnabled = false
            isZoomControlsEnabled = false
            isCompassEnabled = true
            isTiltGesturesEnabled = false
            isRotateGesturesEnabled = false
            isIndoorLevelPickerEnabled = false
            isMapToolbarEnabled = false
        }

        // Replays state that was set while no map existed: type first, then content, status and
        // finally the saved location.
        applyMapType(mapType)
        applyMapContent(mapContent)
        applyMapStatus(mapStatus)
        this.location?.let { setCurrentLocation(it) }
    }

    override fun applyShowScale(showScale: Boolean) {
        // no-op
    }

    override fun applyMapType(mapType: MapType?) {
        // A null type leaves the current map type as it is.
        if (mapType == null) {
            return
        }
        // Any type other than the three listed here, including types that are not Google ones,
        // falls back to the normal map.
        when (mapType) {
            MapType.GOOGLE_HYBRID -> googleMap?.mapType = GoogleMap.MAP_TYPE_HYBRID
            MapType.GOOGLE_TERRAIN -> googleMap?.mapType = GoogleMap.MAP_TYPE_TERRAIN
            MapType.GOOGLE_SATELLITE -> googleMap?.mapType = GoogleMap.MAP_TYPE_SATELLITE
            else -> googleMap?.mapType = GoogleMap.MAP_TYPE_NORMAL
        }
    }

    override fun addPolyline(mapViewPolyline: MapViewPolyline) {
        // A non-null value means the polyline is already drawn, so a second add is ignored.
        if (mapViewPolyline.nativeMapObject != null) {
            return
        }
        this.googleMap?.let { googleMap ->
            val polylines = mutableListOf<Polyline>()
            val latLng = mapViewPolyline.points.map { it.toLatLng() }
            // A width of zero or less skips that layer; for example, outlineWidth 0 and width 4
            // give a list holding one polyline.
            if (mapViewPolyline.outlineWidth > 0) {
                polylines += googleMap.addPolyline(PolylineOptions()
                        .color(mapViewPolyline.outlineColor)
                        .width(mapViewPolyline.outlineWidth)
                        .addAll(latLng))
            }
            if (mapViewPolyline.width > 0) {
                polylines += googleMap.addPolyline(PolylineOptions()
                        .color(mapViewPolyline.color)
                        .width(mapViewPolyline.width)
                        .addAll(latLng))
            }
            // Stored even when both widths are zero or less, so the empty list still marks the
            // polyline as added; without a map nothing is stored and a later add can draw it.
            mapViewPolyline.nativeMapObject = polylines
        }
    }

    override fun removePolyline(mapViewPolyline: MapViewPolyline) {
        val nativeMapObject = mapViewPolyline.nativeMapObject
        // Only a list stored by addPolyline is removed; any other value is left in place.
        if (nativeMapObject is List<*>) {
            @Suppress("UNCHECKED_CAST")
            (nativeMapObject as List<Polyline>).forEach { it.remove() }
            mapViewPolyline.nativeMapObject = null
        }
    }

    override fun addMarker(mapViewMarker: MapViewMarker) {
        if (mapViewMarker.nativeMapObject != null) {
            return
        }
        googleMap?.let {
            // The marker is flat and takes its title from the marker's name.
            mapViewMarker.nativeMapObject = it.addMarker(MarkerOptions()
                    .position(mapViewMarker.position.toLatLng())
                    .flat(true)
                    .title(mapViewMarker.name))
        }
    }

    override fun removeMarker(mapViewMarker: MapViewMarker) {
        val nativeMapObject = mapViewMarker.nativeMapObject
        // Only a Marker stored by addMarker is removed and reset.
        if (nativeMapObject is Marker) {
            nativeMapObject.remove()
            mapViewMarker.nativeMapObject = null
        }
    }

    override fun zoomToBounds(mapViewLatLngBounds: MapViewLatLngBounds, animated: Boolean) {
        // A bounds camera update needs the view to have a size, so it is skipped until onLayout
        // has seen a non-zero width.
        if (!mapView.layoutDone || googleMap == null) {
            return
        }

        val latLngBounds = mapViewLatLngBounds.toLatLngBounds()
        // The padding of 30 keeps the bounds away from the view's edges.
        val cameraUpdate = CameraUpdateFactory.newLatLngBounds(latLngBounds, 30)
        if (animated){
            googleMap?.let { it.animateCamera(cameraUpdate) }
        } else {
            googleMap?.let { it.moveCamera(cameraUpdate) }
        }
    }

    @Synchronized
    override fun setCurrentLocation(location: Location, forceCenter: Boolean) {
        // Calls from other threads are posted to the main looper and then return, so the posted
        // call does the work on the main thread.
        if (Looper.getMainLooper().thread != Thread.currentThread()) {
            Handler(Looper.getMainLooper()).post { setCurrentLocation(location, forceCenter) }
            return
        }
        // Stored before the map check so that setGoogleMap can replay it later.
        this.location = location
        if (googleMap == null) {
            return
        }

        if (currentLocationMarker == null) {
            // An anchor of 0.5, 0.5 centres the icon on the position, so rotation turns it about
            // the location point.
            currentLocationMarker = googleMap?.addMarker(MarkerOptions()
                    .position(location.toLatLng())
                    .anchor(0.5f, 0.5f)
                    .flat(true))
        }

        // Picks the icon variant: valid only if isValid() holds and the status is not UNAVAILABLE.
        val isLocationValid = location.isValid() && location.locationStatus != Location.LocationStatus.UNAVAILABLE

        val icon = GoogleMapsCurrentLocationIconUtil.getCurrentLocationBitmapDescriptor(context, isLocationValid)
        currentLocationMarker?.apply {
            setIcon(icon)
            position = location.toLatLng()
            // A missing heading gives a rotation of 0 degrees.
            rotation = location.headingInDegrees?.toFloat() ?: 0f
            isVisible = showCurrentLocation
        }

        // While centerOnCurrentLocation is set, each update pans the camera to the location over
        // 600 ms.
        if (centerOnCurrentLocation) {
            googleMap?.animateCamera(CameraUpdateFactory.newLatLng(location.toLatLng()),
                    600,
                    object : GoogleMap.CancelableCallback {
                        override fun onFinish() {
                        }

                        override fun onCancel() {
                        }
                    })
        }
    }

    override fun applyShowCurrentLocation(showCurrentLocation: Boolean) {
        // Without a map nothing changes here; setCurrentLocation applies showCurrentLocation to
        // the marker later.
        if (googleMap != null) {
            currentLocationMarker?.isVisible = showCurrentLocation
        }
    }

    override fun zoomIn() {
        googleMap?.let { googleMap ->
            googleMap.animateCamera(CameraUpdateFactory.zoomIn())
        }
    }

    override fun zoomOut() {
        googleMap?.let { googleMap ->
            googleMap.animateCamera(CameraUpdateFactory.zoomOut())
        }
    }

    /**
     * Null when there is no map; otherwise the camera target, zoom, bearing and tilt, in that
     * order.
     */
    override val currentMapStatus: MapStatus?
        get() {
            googleMap?.cameraPosition?.let { cameraPosition ->
                val target = cameraPosition.target
                return MapStatus(MapViewLatLng(target.latitude, target.longitude),
                        cameraPosition.zoom,
                        cameraPosition.bearing,
                        cameraPosition.tilt)
            }
            return null
        }

    /**
     * Null arguments keep the camera's current values; for example, zoom 15 with tilt and bearing
     * null changes only the centre and the zoom. The move is not animated.
     */
    override fun setCenter(center: MapViewLatLng, zoom: Float?, tilt: Float?, bearing: Float?) {
        googleMap?.let { googleMap ->
            val t = tilt ?: googleMap.cameraPosition.tilt
            val b = bearing ?: googleMap.cameraPosition.bearing
            val z = zoom ?: googleMap.cameraPosition.zoom
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition(center.toLatLng(), z, t, b)))
        }
    }

    private fun MapViewLatLng.toLatLng(): LatLng {
        return LatLng(latitude, longitude)
    }

    private fun Location.toLatLng(): LatLng {
        return LatLng(latitude, longitude)
    }

    private fun MapViewLatLngBounds.toLatLngBounds(): LatLngBounds {
        return LatLngBounds(southWest.toLatLng(), northEast.toLatLng())
    }

    private inner class InnerMapView @JvmOverloads constructor(context: Context,
                                                    attrs: AttributeSet? = null,
                                                    defStyleAttr: Int = 0)
        : com.google.android.gms.maps.MapView(context, attrs, defStyleAttr) {

        /**
         * True after a layout with a non-zero width; onCreate resets it and zoomToBounds checks
         * it.
         */
        var layoutDone: Boolean = false
        /**
         * Holds the camera target at touch-down; only its latitude and longitude are used.
         */
        private val touchDownLocation = android.location.Location("Map")

        /**
         * Compares the camera target at touch-down with the target on later move or up events; any
         * change counts as a user pan and calls notifyOnMapMoved, which can happen many times
         * during one drag. The event is then handled as usual by the superclass.
         */
        override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
            googleMap?.let { googleMap ->
                when (ev.action) {
                    MotionEvent.ACTION_DOWN -> {
                        val target = googleMap.cameraPosition.target
                        touchDownLocation.latitude = target.latitude
                        touchDownLocation.longitude = target.longitude
                    }
                    MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                        val target = googleMap.cameraPosition.target
                        if (touchDownLocation.latitude != target.latitude
                                || touchDownLocation.longitude != target.longitude) {
                            notifyOnMapMoved()
                        }
                    }
                }
            }

            return super.onInterceptTouchEvent(ev)
        }

        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            super.onLayout(changed, l, t, r, b)
            // Layouts with zero width are ignored; content and status are re-applied when the size
            // changes or on the first real layout after onCreate.
            if (r - l > 0) {
                if (changed || !layoutDone) {
                    applyMapContent(mapContent)
                    applyMapStatus(mapStatus)
                }
                layoutDone = true
            }
        }
    }

    companion object {
        private val LOGGER = Logger.getLogger(GoogleMapView::class.java.simpleName)
    }

}
