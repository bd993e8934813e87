/*
 * An abstract map widget that stores display settings and content and hands each change to
 * abstract hooks, which a concrete map implementation supplies. Changing the content first removes
 * the old polylines and markers, then adds the new ones and zooms to their bounds. Changing the
 * status moves the camera. Between onResume and onPause, an observer on the repository's location
 * data passes each fix to setCurrentLocation and keeps it as lastLocation. The location flags
 * replay that cached fix whenever they change.
 */
package de.velneto.triptracker.ui.map

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import de.velneto.triptracker.TripTrackerApplication
import de.velneto.triptracker.repository.LiveTripInfoRepository
import de.velneto.triptracker.service.location.Location
import java.util.logging.Logger

abstract class MapView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Holds the latest value from locationObserver, including null, so the location flags can
     * replay it; stays null until the observer runs.
     */
    private var lastLocation: Location? = null

    open var onMapSetupRequiredListener: OnMapSetupRequiredListener? = null
    var onMapMovedListener: OnMapMovedListener? = null

    var mapType: MapType? = null
        set(value) {
            // applyMapType runs before the field is assigned, so during the hook mapType still
            // reads the previous type.
            if (field != value) {
                applyMapType(value)
                field = value
            }
        }

    var showCurrentLocation: Boolean = false
        set(value) {
            field = value
            applyShowCurrentLocation(value)
            // Replays the cached fix so the new flag takes effect at once, without waiting for the
            // next location update.
            lastLocation?.run { setCurrentLocation(this, false) }
        }
    var centerOnCurrentLocation: Boolean = false
        set(value) {
            field = value
            // There is no apply hook here; the new flag reaches the map only through this replay
            // of the cached fix.
            lastLocation?.run { setCurrentLocation(this, false) }
        }
    var showScale: Boolean = true
        set(value) {
            field = value
            applyShowScale(value)
        }

    var mapContent: MapContent? = null
        set(value) {
            if (field != value) {
                // clear() reads mapContent, so it must run before the field is reassigned;
                // otherwise it would remove the new content instead of the old.
                clear()
                field = value
                applyMapContent(value)
            }
        }

    var mapStatus: MapStatus? = null
        set(value) {
            if (field != value) {
                field = value
                applyMapStatus(value)
            }
        }

    /**
     * Call in the onResume method of the hosting activity.
     */
    open fun onResume() {
        // In the layout editor the application singleton and location provider are not used, so
        // the observer is never registered.
        if (!isInEditMode) {
            TripTrackerApplication.instance.locationProvider.run {
                // observeForever is not tied to a lifecycle, so the matching removeObserver in
                // onPause is needed; without it the view keeps receiving updates and stays
                // referenced.
                LiveTripInfoRepository.get(this).location.observeForever(locationObserver)
            }
        }
    }

    /**
     * Call in the onPause method of the hosting activity.
     */
    open fun onPause() {
        if (!isInEditMode) {
            TripTrackerApplication.instance.locationProvider.run {
                LiveTripInfoRepository.get(this).location.removeObserver(locationObserver)
            }
        }
    }

    /**
     * Call in the onCreate method of the hosting activity.
     */
    open fun onCreate(savedInstanceState: Bundle?) {

    }

    /**
     * Call in the onLowMemory method of the hosting activity.
     */
    open fun onLowMemory() {

    }

    /**
     * Call in the onSaveInstance method of the hosting activity.
     */
    open fun onSaveInstanceState(outState: Bundle) {

    }

    /**
     * Call in the onStart method of the hosting activity.
     */
    open fun onStart() {

    }

    /**
     * Call in the onStop method of the hosting activity.
     */
    open fun onStop() {

    }

    /**
     * Call in the onDestroy method of the hosting activity.
     */
    open fun onDestroy() {

    }

    /**
     * Clears the cache.
     */
    open fun clearCache() {

    }

    /**
     * Removes the polylines and markers of the current map content from the map.
     */
    open fun clear() {
        // Removes exactly the objects that applyMapContent added from the same content instance.
        mapContent?.polylines?.forEach { removePolyline(it) }
        mapContent?.markers?.forEach { removeMarker(it) }
    }

    abstract fun zoomToBounds(mapViewLatLngBounds: MapViewLatLngBounds, animated: Boolean = true)
    abstract fun setCenter(center: MapViewLatLng, zoom: Float? = null, tilt: Float? = null, bearing: Float? = null)
    abstract fun setCurrentLocation(location: Location, forceCenter: Boolean = false)
    abstract fun addPolyline(mapViewPolyline: MapViewPolyline)
    abstract fun removePolyline(mapViewPolyline: MapViewPolyline)
    abstract fun addMarker(mapViewMarker: MapViewMarker)
    abstract fun removeMarker(mapViewMarker: MapViewMarker)
    abstract fun zoomIn()
    abstract fun zoomOut()
    abstract val currentMapStatus: MapStatus?

    abstract fun applyMapType(mapType: MapType?)
    abstract fun applyShowCurrentLocation(showCurrentLocation: Boolean)
    abstract fun applyShowScale(showScale: Boolean)

    private val locationObserver = object: Observer<Location?> {
        override fun onChanged(location: Location?) {
            lastLocation = location
            // A null location clears the cache but makes no call, so whatever the map last drew
            // stays visible.
            location?.run { setCurrentLocation(this, false) }
        }
    }

    fun applyMapContent(content: MapContent?) {
        LOGGER.fine("applyMapContent: ${content?.polylines?.size ?: 0} polylines, ${content?.markers?.size ?: 0} markers, ${content?.bounds}")
        content?.polylines?.forEach { addPolyline(it) }
        content?.markers?.forEach { addMarker(it) }
        // The zoom is not animated, so new content appears already framed.
        content?.bounds?.run {
            zoomToBounds(this, false)
        }
    }

    fun applyMapStatus(status: MapStatus?) {
        LOGGER.fine("applyMapStatus: $status")
        // A null status leaves the camera where it is.
        status?.run {
            setCenter(
                center,
                zoom,
                tilt,
                bearing
            )
        }
    }

    /**
     * For subclasses to call when the user or the camera moves the map.
     */
    protected fun notifyOnMapMoved() {
        onMapMovedListener?.onMapMoved()
    }

    interface OnMapSetupRequiredListener {
        fun onMapSetupRequired(setupRequired: Boolean)
    }

    interface OnMapMovedListener {
        fun onMapMoved()
    }

    companion object {
        const val ZOOM_LEVEL_DEFAULT = 10
        private val LOGGER = Logger.getLogger(MapView::class.java.simpleName)
    }

}
