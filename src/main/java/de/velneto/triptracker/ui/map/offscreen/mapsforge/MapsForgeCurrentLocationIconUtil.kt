/*
 * Wraps the current location bitmaps produced by the base helper into mapsforge Bitmaps, choosing
 * the normal or the not-available variant for a given heading. init subscribes to the map current
 * location color setting, and each color change clears the base helper's bitmaps so the next
 * request is drawn with the new color.
 */
package de.velneto.triptracker.ui.map.offscreen.mapsforge

import android.content.Context

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import de.velneto.triptracker.repository.SettingsRepository
import de.velneto.triptracker.ui.map.offscreen.MapCurrentLocationIconUtil

import org.mapsforge.core.graphics.Bitmap
import org.mapsforge.map.android.graphics.AndroidBitmap

class MapsForgeCurrentLocationIconUtil : MapCurrentLocationIconUtil() {

    companion object {

        private var oldColor: Int? = null
        /**
         * The first value emitted also differs from the initial null, so it triggers one clear as
         * well.
         */
        private val observer = Observer<Int> { color ->
            if (color != oldColor) {
                oldColor = color
                clearBitmaps()
            }
        }

        @Synchronized
        fun clearBitmaps() {
            MapCurrentLocationIconUtil.clearBitmaps()
        }

        fun getCurrentLocationMapsForgeBitmap(
            context: Context,
            heading: Float,
            locationAvailable: Boolean = true
        ): Bitmap? {

            // The heading is passed unchanged to both variants; only locationAvailable picks which
            // one is drawn.
            val currentLocationBitmap: android.graphics.Bitmap? =
                if (locationAvailable) {
                    getCurrentLocationBitmap(context, heading)
                } else {
                    getCurrentLocationNotAvailableBitmap(context, heading)
                }

            // A null platform bitmap gives null here, so callers must handle a missing icon.
            return if (currentLocationBitmap != null) {
                AndroidBitmap(currentLocationBitmap)
            } else {
                null
            }
        }

        fun init(context: Context) {
            val mapColorLiveData =
                SettingsRepository.get(context).mapCurrentLocationColor
            // Removing first keeps repeated init calls from registering the same observer more
            // than once.
            mapColorLiveData.removeObserver(observer)
            // A LifecycleOwner context bounds the observation to its lifecycle; any other context
            // observes forever, until removeObserver runs.
            if (context is LifecycleOwner) {
                mapColorLiveData.observe(context, observer)
            } else {
                mapColorLiveData.observeForever(observer)
            }
        }

    }

}
