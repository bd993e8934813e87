/*
 * Builds the map marker for the current location as a square bitmap, rotated to the heading and
 * tinted with a colour. Headings are rounded to 36 buckets of 10 degrees, and each bucket's bitmap
 * is cached in one of two arrays: one for a known location and one for an unavailable one. Both
 * public getters and clearBitmaps are synchronized on the companion object, so the shared caches
 * are changed under one lock. The private builder is reached only through those getters.
 */
package de.velneto.triptracker.ui.map.offscreen

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import de.velneto.triptracker.R
import de.velneto.triptracker.repository.SettingsRepository

open class MapCurrentLocationIconUtil {

    companion object {

        /**
         * Indexed by getHeadingIndex, so it needs 36 slots for 0..35; a null slot means the bitmap
         * has not been built yet.
         */
        private val currentLocationBitmaps: Array<Bitmap?> = arrayOfNulls(36)
        private val currentLocationNotAvailableBitmaps: Array<Bitmap?> = arrayOfNulls(36)

        /**
         * The 5 is added before truncating, so each bucket is centred on a multiple of 10: 354.9
         * gives 359, which is bucket 35; 355 gives 360, which wraps to 0; -7 gives -2, which wraps
         * to 358, which is bucket 35.
         */
        fun getHeadingIndex(heading: Float): Int {
            var heading: Int = (heading + 5).toInt()
            while (heading < 0) {
                heading += 360
            }
            while (heading >= 360) {
                heading -= 360;
            }

            return heading / 10
        }

        /**
         * The bitmaps are recycled as well as dropped, so any bitmap handed out earlier must no
         * longer be drawn after this call; the next request rebuilds its bucket.
         */
        @Synchronized
        fun clearBitmaps() {
            (0 until currentLocationBitmaps.size).forEach { i ->
                currentLocationBitmaps[i]?.recycle()
                currentLocationBitmaps[i] = null
            }
            (0 until currentLocationNotAvailableBitmaps.size).forEach { i ->
                currentLocationNotAvailableBitmaps[i]?.recycle()
                currentLocationNotAvailableBitmaps[i] = null
            }
        }

        /**
         * The cache key is the heading bucket alone, so a cached bitmap keeps the colour it was
         * first built with until clearBitmaps runs. If the drawable cannot be loaded, null is
         * returned and nothing is cached.
         */
        private fun getCurrentLocationBitmap(
            context: Context,
            cache: Array<Bitmap?>,
            heading: Float,
            color: Int
        ): Bitmap? {
            val headingIndex = getHeadingIndex(heading)

            var bitmap = cache[headingIndex]
            if (bitmap == null) {
                val drawable = AppCompatResources.getDrawable(
                    context,
                    R.drawable.ic_map_current_location_greyscale_24dp
                ) ?: return null

                val bitmapSize =
                    context.resources.getDimensionPixelSize(R.dimen.map_current_location_size)

                val indicatorBitmap =
                    Bitmap.createBitmap(bitmapSize, bitmapSize, Bitmap.Config.ARGB_8888)
                drawable.setBounds(0, 0, bitmapSize, bitmapSize)
                val indicatorCanvas = Canvas(indicatorBitmap)
                drawable.draw(indicatorCanvas)

                val m = Matrix()
                // The rotation uses the bucket angle rather than the raw heading, so every heading
                // in one bucket shares the same image; the pivot is the centre of the square.
                m.postRotate(
                    headingIndex * 10f,
                    (bitmapSize / 2).toFloat(),
                    (bitmapSize / 2).toFloat()
                )

                bitmap = Bitmap.createBitmap(bitmapSize, bitmapSize, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap!!)
                val paint = Paint()
                // MULTIPLY tints the greyscale drawable: white areas take on the colour and dark
                // areas stay dark.
                paint.colorFilter =
                    PorterDuffColorFilter(
                        color,
                        PorterDuff.Mode.MULTIPLY
                    )
                canvas.drawBitmap(indicatorBitmap, m, paint)
                // The unrotated copy is only needed as the source for the rotated draw, so it is
                // freed right away.
                indicatorBitmap.recycle()
                cache[headingIndex] = bitmap
            }

            return bitmap
        }

        @Synchronized
        fun getCurrentLocationNotAvailableBitmap(context: Context, heading: Float): Bitmap? {
            val color = ContextCompat.getColor(
                context,
                R.color.map_current_location_not_available_color
            )
            return getCurrentLocationBitmap(
                context,
                currentLocationNotAvailableBitmaps,
                heading,
                color
            )
        }

        @Synchronized
        fun getCurrentLocationBitmap(context: Context, heading: Float): Bitmap? {
            val settings = SettingsRepository.get(context)
            // A colour chosen in the settings takes precedence; the resource colour is used only
            // when the setting has no value.
            val color = settings.mapCurrentLocationColor.value
                ?: ContextCompat.getColor(context, R.color.map_current_location_color)

            return getCurrentLocationBitmap(context, currentLocationBitmaps, heading, color)
        }
    }
}
