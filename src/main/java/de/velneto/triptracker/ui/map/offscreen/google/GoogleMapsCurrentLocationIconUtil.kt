/*
 * Caches the current-location marker icons as Maps SDK bitmap descriptors built from the shared
 * icon bitmaps, and discards them when the marker color setting changes. init registers one
 * observer on the color setting; a changed value clears both this cache and the base cache, so the
 * next getCurrentLocationBitmapDescriptor call rebuilds both icons in the new color. All state
 * sits in the companion object, so every caller in the process shares it.
 */
package de.velneto.triptracker.ui.map.offscreen.google

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import de.velneto.triptracker.repository.SettingsRepository
import de.velneto.triptracker.ui.map.offscreen.MapCurrentLocationIconUtil

class GoogleMapsCurrentLocationIconUtil : MapCurrentLocationIconUtil() {

    companion object {
        private var currentLocationMarkerIcon: BitmapDescriptor? = null
        private var currentLocationMarkerIconInvalid: BitmapDescriptor? = null
        /**
         * Starts null, so a first emitted null color causes no clear, while any first non-null
         * color does.
         */
        private var oldColor: Int? = null
        private val observer = Observer<Int?> { color ->
            if (color != oldColor) {
                oldColor = color
                clearBitmaps()
            }
        }

        @Synchronized
        fun clearBitmaps() {
            MapCurrentLocationIconUtil.clearBitmaps()
            currentLocationMarkerIcon = null
            currentLocationMarkerIconInvalid = null
        }

        fun getCurrentLocationBitmapDescriptor(context: Context, locationAvailable: Boolean = true): BitmapDescriptor? {
            // A call after a clear builds both descriptors, whichever one was requested, and later
            // calls reuse them until the next clear.
            if (currentLocationMarkerIcon == null) {
                currentLocationMarkerIcon = BitmapDescriptorFactory.fromBitmap(MapCurrentLocationIconUtil.getCurrentLocationBitmap(context, 0f))
            }
            if (currentLocationMarkerIconInvalid == null) {
                currentLocationMarkerIconInvalid = BitmapDescriptorFactory.fromBitmap(MapCurrentLocationIconUtil.getCurrentLocationNotAvailableBitmap(context, 0f))
            }
            return if (locationAvailable) {
                currentLocationMarkerIcon
            } else {
                currentLocationMarkerIconInvalid
            }
        }

        fun init(context: Context) {
            val colorSetting = SettingsRepository.get(context).mapCurrentLocationColor
            // Removing first stops repeated init calls from adding the observer twice; a
            // LifecycleOwner context gets a lifecycle-bound observation, and any other context
            // gets one that stays registered until removed.
            colorSetting.removeObserver(observer)
            val owner = context as? LifecycleOwner
            if (owner != null) {
                colorSetting.observe(owner, observer)
            } else {
                colorSetting.observeForever(observer)
            }
        }

    }
}
