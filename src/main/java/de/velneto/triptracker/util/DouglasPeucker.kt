/*
 * Thins a track with the recursive Ramer-Douglas-Peucker method, keeping only points that stray
 * more than epsilon meters from the line between the kept ends. filterTrackPoints supplies the
 * default tolerance, times the run and logs both sizes at FINE level.
 */
package de.velneto.triptracker.util

import de.velneto.triptracker.db.model.TrackPoint
import java.util.ArrayList
import java.util.logging.Logger

object DouglasPeucker {

    private val LOGGER = Logger.getLogger(DouglasPeucker::class.java.simpleName)

    private const val EPSILON = 5.0


    fun filterTrackPoints(trackPoints: List<TrackPoint>, epsilon: Double? = null): List<TrackPoint> {
        val start = System.currentTimeMillis()
        val res = douglasPeucker(trackPoints, epsilon ?: EPSILON)
        val end = System.currentTimeMillis()
        LOGGER.fine("filterTrackPoints ${trackPoints.size} -> ${res.size}: ${end - start} ms")
        return res
    }

    private fun douglasPeucker(points: List<TrackPoint>, epsilon: Double): List<TrackPoint> {
        // Fewer than three points, including an empty list, come back as the same list unchanged.
        if (points.size < 3) {
            return points
        }
        var index = 0
        var maxDistance = 0.0
        // Only interior points are checked; the strict comparison keeps the earliest index on
        // ties.
        for (i in 1 until points.size - 1) {
            val distance = points[i].perpendicularDistanceInMeters(points.first(), points.last())
            if (distance > maxDistance) {
                index = i
                maxDistance = distance
            }
        }
        return if (maxDistance > epsilon) {
            val res1 = douglasPeucker(points.subList(0, index + 1), epsilon)
            val res2 = douglasPeucker(points.subList(index, points.size), epsilon)
            val finalRes: MutableList<TrackPoint> = ArrayList()
            finalRes.addAll(res1)
            finalRes.addAll(res2.subList(1, res2.size))
            finalRes
        } else {
            listOf(points.first(), points.last())
        }
    }


}
