/*
 * Computes a relative pace for each segment of a track and maps it to a color. calculatePace
 * splits the track with TrackUtil.generateSegments, scales each segment's speed between the
 * slowest and fastest timed segments, and passes that fraction to getPaceColor. The results are
 * cached in trackSegments, so later calls return the first list without recomputing it.
 */
package de.velneto.triptracker.util

import androidx.core.graphics.ColorUtils
import de.velneto.triptracker.db.model.Track
import de.velneto.triptracker.db.model.TrackSegment
import kotlin.math.max
import kotlin.math.min

class TrackPaceUtil(
    private val track: Track,
    private val intervalInMeters: Int,
    private val combineSegments: Boolean
) {
    data class TrackSegmentPace(
        val index: Int,
        val trackSegment: TrackSegment,
        val pacePercentage: Double,
        val color: Int = 0
    ) {
        /**
         * Meters per second, or zero when the segment has no recorded time.
         */
        val speed = if (trackSegment.totalTimeInMillis > 0)
            trackSegment.lengthInMeters.toFloat() / (trackSegment.totalTimeInMillis / 1000f)
        else 0.0f
    }

    /**
     * Ends of the color gradient that getPaceColor interpolates across.
     */
    private val paceColorHigh = 0xff0ff000.toInt()
    private val paceColorMedium = 0xffffff00.toInt()
    private val paceColorLow = 0xffff0000.toInt()

    private val trackSegments = mutableListOf<TrackSegmentPace>()

    fun calculatePace(): List<TrackSegmentPace> {
        // An empty result is never cached, so a track without segments is split again on every
        // call.
        if (trackSegments.isNotEmpty()) {
            return trackSegments
        }
        val segments = TrackUtil.generateSegments(track, intervalInMeters, combineSegments)
        if (segments.isEmpty()) {
            return mutableListOf()
        }
        var minSpeed = Double.MAX_VALUE
        var maxSpeed = -Double.MAX_VALUE
        segments.forEach {
            // Segments with zero time are left out of the min/max, so they cannot produce an
            // infinite or NaN speed.
            if (it.totalTimeInMillis > 0) {
                val timeInSeconds = it.totalTimeInMillis / 1000.0
                val speed = it.lengthInMeters.toDouble() / timeInSeconds
                minSpeed = min(minSpeed, speed)
                maxSpeed = max(maxSpeed, speed)
            }
        }
        val speedSpread = maxSpeed - minSpeed
        val paceValues = segments.mapIndexed { index, segment ->
            val pacePercentage = if (segment.totalTimeInMillis > 0) {
                val timeInSeconds = segment.totalTimeInMillis / 1000.0
                val speed = segment.lengthInMeters.toDouble() / timeInSeconds
                // Speeds 2, 4 and 6 m/s give 0, 0.5 and 1. Equal speeds give a spread of zero, so
                // every segment gets 0.
                if (speedSpread > 0) (speed - minSpeed) / speedSpread else 0.0
            } else 0.0
            TrackSegmentPace(index, segment, pacePercentage, getPaceColor(pacePercentage))
        }
        trackSegments.addAll(paceValues)
        return paceValues
    }

    /**
     * Each half of the range is stretched to a 0–1 blend factor. For example, 0.75 blends halfway
     * from the medium color to the high color.
     */
    private fun getPaceColor(percentage: Double): Int {
        return if (percentage >= 0.5)
            ColorUtils.blendARGB(
                paceColorMedium,
                paceColorHigh,
                ((percentage - 0.5) * 2).toFloat()
            )
        else
            ColorUtils.blendARGB(
                paceColorLow,
                paceColorMedium,
                (percentage * 2).toFloat()
            )
    }
}
