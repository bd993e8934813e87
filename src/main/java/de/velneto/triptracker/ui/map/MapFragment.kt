/*
 * Hosts one interchangeable map renderer inside a plain FrameLayout and forwards the fragment's
 * lifecycle callbacks to it. Settings such as location display, scale, listeners, content and
 * status are stored in fragment fields first. They are passed to the current view only when one
 * exists, so they carry over when the view is replaced. initMapView creates or reuses the view,
 * and both setMapType and onCreateView reach it. It builds a new view only when the renderer
 * changes and replays the lifecycle up to the fragment's current state. The map status is saved
 * when the view is destroyed and restored into the next view.
 */
package de.velneto.triptracker.ui.map

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import de.velneto.triptracker.service.location.Location
import de.velneto.triptracker.ui.map.google.GoogleMapView
import de.velneto.triptracker.ui.map.mapsforge.MapsForgeMapView
import de.velneto.triptracker.ui.map.vtm.VtmMapView
import java.util.logging.Logger

/**
 * [Fragment] subclass to handle the setup of a [MapView] and the passing through of lifecycle
 * callbacks to the [MapView].
 */
class MapFragment : Fragment() {
    companion object {
        private val LOGGER = Logger.getLogger("MapFragment")
    }

    /**
     * A new frame is created in every onCreateView; initMapView attaches the map view to it only
     * while the frame has no children.
     */
    private var container: FrameLayout? = null
    /**
     * The view stays set after onDestroyView, so the next onCreateView can reuse it when the
     * renderer is unchanged.
     */
    private var mapView: MapView? = null
    private var mapContent: MapContent? = null
    /**
     * Status to restore into the next view; it is written by onDestroyView and by the mapStatus
     * setter.
     */
    private var savedMapStatus: MapStatus? = null
    private var centerOnCurrentLocation = false
    private var showCurrentLocation = false
    private var showScale = true
    private var onMapMovedListener: MapView.OnMapMovedListener? = null
    private var onMapSetupRequiredListener: MapView.OnMapSetupRequiredListener? = null
    private var mapType: MapType? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        LOGGER.fine("onCreateView, mapType=$mapType")
        this.container = FrameLayout(requireContext())
        // This runs before the container is returned, so when a map type is set, the map view is
        // already a child of the new frame.
        createMapView()

        // everything except the container frame layout is handled by the map view
        mapView?.onCreate(savedInstanceState)
        return this.container
    }

    override fun onStart() {
        LOGGER.fine("onStart")
        super.onStart()

        mapView?.onStart()
    }

    override fun onResume() {
        LOGGER.fine("onResume")
        super.onResume()

        mapView?.onResume()
    }

    override fun onPause() {
        LOGGER.fine("onPause")
        super.onPause()

        mapView?.onPause()
    }

    override fun onStop() {
        LOGGER.fine("onStop")
        super.onStop()

        mapView?.onStop()
    }

    override fun onDestroyView() {
        LOGGER.fine("onDestroyView")
        super.onDestroyView()

        // keep current map status
        savedMapStatus = mapStatus
        container?.removeView(mapView)
        mapView?.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()

        mapView?.onLowMemory()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        mapView?.onSaveInstanceState(outState)
    }

    fun getMapType(): MapType? {
        return mapType
    }

    fun setMapType(mapType: MapType?) {
        // Only a real change reaches initMapView. If the fragment has no context yet, initMapView
        // returns early, and the stored type is used by the next onCreateView.
        if (this.mapType != mapType) {
            this.mapType = mapType

            // initialize the map view for the new type right away
            initMapView(mapType)
        }
    }

    fun getOnMapSetupRequiredListener(): MapView.OnMapSetupRequiredListener? {
        return onMapSetupRequiredListener
    }

    fun setOnMapSetupRequiredListener(onMapSetupRequiredListener: MapView.OnMapSetupRequiredListener?) {
        this.onMapSetupRequiredListener = onMapSetupRequiredListener
        mapView?.onMapSetupRequiredListener = onMapSetupRequiredListener
    }

    fun getOnMapMovedListener(): MapView.OnMapMovedListener? {
        return onMapMovedListener
    }

    fun setOnMapMovedListener(onMapMovedListener: MapView.OnMapMovedListener?) {
        this.onMapMovedListener = onMapMovedListener
        mapView?.onMapMovedListener = onMapMovedListener
    }

    fun getShowScale(): Boolean {
        return showScale
    }

    fun setShowScale(showScale: Boolean) {
        // Forwarded only on a change, like showCurrentLocation; centerOnCurrentLocation below is
        // forwarded on every call.
        if (this.showScale != showScale) {
            this.showScale = showScale
            mapView?.showScale = showScale
        }
    }

    fun getCenterOnCurrentLocation(): Boolean {
        return centerOnCurrentLocation
    }

    fun setCenterOnCurrentLocation(centerOnCurrentLocation: Boolean) {
        this.centerOnCurrentLocation = centerOnCurrentLocation
        mapView?.centerOnCurrentLocation = centerOnCurrentLocation
    }

    fun getShowCurrentLocation(): Boolean {
        return showCurrentLocation
    }

    fun setShowCurrentLocation(showCurrentLocation: Boolean) {
        if (this.showCurrentLocation != showCurrentLocation) {
            this.showCurrentLocation = showCurrentLocation
            mapView?.showCurrentLocation = showCurrentLocation
        }
    }

    fun setCurrentLocation(location: Location, forceCenter: Boolean = false) {
        mapView?.setCurrentLocation(location, forceCenter)
    }

    /**
     * Reads the live view's status first and falls back to the saved one when there is no view or
     * the view reports null.
     */
    var mapStatus: MapStatus?
        get() = mapView?.currentMapStatus ?: savedMapStatus
        set(value) {
            savedMapStatus = value
            mapView?.mapStatus = value
        }

    fun getMapContent(): MapContent? {
        return mapContent
    }

    fun setMapContent(mapContent: MapContent?) {
        this.mapContent = mapContent
        mapView?.mapContent = mapContent
    }

    fun zoomIn() {
        mapView?.zoomIn()
    }

    fun zoomOut() {
        mapView?.zoomOut()
    }

    fun clearCache() {
        mapView?.clearCache()
    }

    private fun createMapView() {
        initMapView(mapType)
    }

    private fun createMapViewForType(context: Context, mapType: MapType): MapView {
        val mapView: MapView = when (mapType.mapTypeRenderer) {
            MapType.MapTypeRenderer.GOOGLE -> GoogleMapView(context)
            MapType.MapTypeRenderer.MAPSFORGE -> MapsForgeMapView(context)
            MapType.MapTypeRenderer.VTM -> VtmMapView(context)
        }

        mapView.mapType = mapType
        // Replays, in order, the callbacks the fragment has already passed, so a view built after
        // onCreate, onStart or onResume reaches the same state; onCreate gets no saved state here.
        val lifecycle = lifecycle
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            mapView.onCreate(null)
        }
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            mapView.onStart()
        }
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            mapView.onResume()
        }

        return mapView
    }

    private fun isCompatibleMapRenderer(oldMapType: MapType?, mapType: MapType?): Boolean {
        // The same renderer, or the same type, means the existing view can take the new type
        // instead of being rebuilt.
        val typeRenderer = mapType?.mapTypeRenderer
        val oldMapTypeRenderer = oldMapType?.mapTypeRenderer

        // we can use the same map view when the renderer types match
        return typeRenderer == oldMapTypeRenderer || oldMapType == mapType
    }

    private fun initMapView(mapType: MapType?) {
        // The listener is told before the early returns below, so it hears this even when no view
        // gets set up.
        onMapSetupRequiredListener?.onMapSetupRequired(false)

        val context = context ?: return
        if (mapType == null) return

        LOGGER.fine("initMapView, savedMapStatus=$savedMapStatus")

        // we want to create a new map view only if the map type is not compatible with the old one
        var mapView = mapView
        // With no view yet, or with a different renderer, a new view is built; otherwise the same
        // instance is kept and only gets the new type, the setup listener and the saved status.
        if (mapView == null || !isCompatibleMapRenderer(mapView.mapType, mapType)) {
            mapView = createMapViewForType(context, mapType)
        }

        // reinitialize the map view when the view doesn't change, otherwise switch to the new map view
        if (this.mapView == mapView) {
            // update the map type
            mapView.mapType = mapType

            // pass the listener again
            mapView.onMapSetupRequiredListener = this.onMapSetupRequiredListener

            // restore the saved map status
            mapView.mapStatus = savedMapStatus
        } else {
            // keep the current and latest map status
            var mapStatus = savedMapStatus
            // Emptying the frame here lets the check at the end add the new view.
            container?.removeAllViews()

            // stop the old map view and get the current map status
            val oldMapView = this.mapView
            if (oldMapView != null) {
                // The old view's live status overrides savedMapStatus, so the new view opens where
                // the old one was; the old view is then paused, stopped and destroyed in that
                // order.
                mapStatus = oldMapView.currentMapStatus
                oldMapView.onPause()
                oldMapView.onStop()
                oldMapView.onDestroy()
            }

            // initialize the new map view
            mapView.showCurrentLocation = showCurrentLocation
            // Every stored setting is copied over, because the new view starts without any of
            // them.
            mapView.centerOnCurrentLocation = centerOnCurrentLocation
            mapView.showScale = showScale
            mapView.mapContent = mapContent
            mapView.onMapMovedListener = onMapMovedListener
            mapView.onMapSetupRequiredListener = onMapSetupRequiredListener
            mapView.mapStatus = mapStatus

            this.mapView = mapView
        }

        val container = container
        // The view is added only to an empty frame, so a view that is already shown is not added
        // twice. After onCreateView the frame is new and empty, so it receives the kept view.
        if (container != null && container.childCount == 0) {
            container.addView(
                mapView,
                FrameLayout.LayoutParams(FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            )
        }
    }
}
