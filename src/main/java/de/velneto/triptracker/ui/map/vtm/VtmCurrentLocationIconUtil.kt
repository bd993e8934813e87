package de.velneto.triptracker.ui.map.vtm

import android.content.Context
import android.graphics.Bitmap

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import de.velneto.triptracker.repository.SettingsRepository
import de.velneto.triptracker.ui.map.offscreen.MapCurrentLocationIconUtil

/**
 * Util class which provides the map current location Bitmaps for VTM maps.
 */
class VtmCurrentLocationIconUtil : MapCurrentLocationIconUtil() {

    companion object {

        /**
         * Starts as null, so the first non-null color the observer sees always clears the cache.
         */
        private var oldColor: Int? = null

        /**
         * Gets the current location bitmap with the given rotation.
         *
         * @param context the android app context
         * @param heading the rotation in degrees
         * @param locationAvailable whether a current location is available
         * @return the bitmap
         */
        fun getCurrentLocationBitmap(context: Context, heading: Float, locationAvailable: Boolean): Bitmap? {
            return if (locationAvailable) {
                MapCurrentLocationIconUtil.getCurrentLocationBitmap(context, heading)
            } else {
                MapCurrentLocationIconUtil.getCurrentLocationNotAvailableBitmap(context, heading)
            }
        }

        /**
         * Clears all cached current location bitmaps.
         *
         * Notice: This method should be called when the color of the current location changed.
         */
        @Synchronized
        fun clearBitmaps() {
            MapCurrentLocationIconUtil.clearBitmaps()
        }

        /**
         * Init properly based on the current color of the current location bitmap
         */
        fun init(context: Context) {
            val liveData = SettingsRepository.get(context).mapCurrentLocationColor
            // Removing first keeps one registration. LiveData rejects the same observer under a
            // different owner, so repeated init calls would otherwise fail.
            liveData.removeObserver(observer)
            (context as? LifecycleOwner)?.let {
                liveData.observe(it, observer)
            } ?: run {
                // Without a lifecycle owner the observer stays registered until it is removed.
                liveData.observeForever(observer)
            }
        }

        private val observer: Observer<Int?> = Observer {
            if (it != oldColor) {
                // Current location color changed --> clear bitmaps
                oldColor = it
                // The cached bitmaps use the old color. Clearing them makes the next
                // getCurrentLocationBitmap call redraw them with the new one.
                clearBitmaps()
            }
        }
    }
}
