/*
 * Cleans recorded track points, resamples them by their distance offset along a segment, and
 * computes altitude gain and loss. The Track-level functions copy the track and rebuild each
 * segment through the list-level function of the same name, so all real work happens per segment.
 * filterTrackPoints runs a fixed chain: it drops network fixes and duplicates per offset, drops
 * inaccurate fixes, clears invalid altitudes, trims zero altitudes at the ends, then smooths
 * altitude over two window widths. The resampling and smoothing functions walk the input with
 * forward-only indexes, so inputs must be sorted by ascending offset. Several steps change the
 * given TrackPoint objects in place instead of copying them.
 */
package de.velneto.triptracker.util

import de.velneto.triptracker.db.model.Track
import de.velneto.triptracker.db.model.TrackPoint
import de.velneto.triptracker.db.model.TrackSegment
import de.velneto.triptracker.service.location.Location
import java.util.logging.Logger
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

object SpeedAltitudeProfileGenerator {

    /**
     * Lower bound for the adaptive accuracy limit computed in filterTrackPoints; fixes reporting a
     * worse horizontal accuracy than that limit are dropped.
     */
    private const val HORIZONTAL_ACCURACY_THRESHOLD_IN_METERS = 15
    /**
     * Hysteresis step for altitude gain and loss: the reference altitude only moves once a point
     * differs from it by at least this many meters.
     */
    private const val MIN_ALTITUDE_DIFFERENCE_IN_METERS = 8
    /**
     * Full width of the first altitude smoothing window; each point averages the altitudes from 75
     * m before it up to 75 m after it.
     */
    private const val AVERAGE_ALTITUDE_SECTION_LENGTH_IN_METERS = 150
    /**
     * Full width of the wider window, 200 m on each side; its average replaces the narrower one
     * wherever the two differ by more than 50 m.
     */
    private const val AVERAGE_ALTITUDE_SECTION_LENGTH_FOR_ADDITIONAL_FILTERING_IN_METERS = 400

    private val LOGGER = Logger.getLogger(SpeedAltitudeProfileGenerator::class.java.simpleName)

    // returns the interval that divides the length evenly and is closest to the requested interval
    internal fun getOptimizedInterval(length: Int, interval: Int): Double {
        // count is the number of whole intervals that fit, but at least one. Example: length 1000
        // and interval 300 give count 3 and candidates 250 (four parts) and 333.3 (three parts);
        // errors 50 and 33 pick 333.3.
        val count = max(1, length / interval)
        val intervalByCount = length / (count + 1).toDouble()
        val intervalByZeroValue = length / count.toDouble()

        val error1 = interval - intervalByCount.toInt()
        // Both errors use truncated candidates. error2 becomes negative when count was raised to
        // 1: length 100 and interval 300 give errors 250 and -200, so the whole length of 100 is
        // returned.
        val error2 = intervalByZeroValue.toInt() - interval

        // choose the candidate with the smaller deviation from the requested interval
        return if (error1 < error2) {
            intervalByCount
        } else {
            // Equal errors also land here, so a tie favours the longer interval with fewer parts.
            intervalByZeroValue
        }
    }

    /**
     * Generates Track Points with an interval close to the specified one that divides the total length
     * of the provided list of TrackPoints evenly.
     *
     * @param trackPoints The list of TrackPoints to generate interpolated points from.
     * @param intervalInMeters The desired interval in meters between points.
     * @return A list of interpolated TrackPoints with an optimized interval.
     */
    internal fun generateTrackPointsWithOptimizedInterval(
        trackPoints: List<TrackPoint>,
        intervalInMeters: Int,
    ): List<TrackPoint> {
        // The list must not be empty, because first() and last() throw on an empty list. The
        // length is the offset difference between the end points, not a sum of point distances.
        val totalLength =
            trackPoints.last().offsetOnTrackSegmentInMeters - trackPoints.first().offsetOnTrackSegmentInMeters
        // With an interval that divides the length evenly, generateTrackPoints ends on roughly
        // equal gaps up to the final point.
        val targetInterval = getOptimizedInterval(totalLength, intervalInMeters)
        return generateTrackPoints(trackPoints, targetInterval)
    }

    /**
     * Spreads numPoints over the segments in proportion to their length, with at least 2 per
     * segment, and resamples each segment to its share. Example: numPoints 100 over segments of
     * 333 and 667 m in a 1000 m track gives 33 points to the first and the remaining 67 to the
     * last. Because of the 2-point minimum, the total can exceed numPoints.
     */
    fun generateFixedNumberOfTrackPoints(track: Track, numPoints: Int): Track {
        val processedTrack = track.copy()
        var usedPoints = 0
        // The last-segment branch is checked first, so a single-segment track gets all points even
        // when the track length is 0. The zero check only keeps earlier segments from dividing by
        // zero.
        track.trackSegments.forEachIndexed { j, trackSegment ->
            val count = if (j == track.trackSegments.size - 1) {
                // add remaining number of points to last track segment
                max(2, numPoints - usedPoints)
            } else if (track.lengthInMeters == 0) {
                2
            }else {
                max(2, (trackSegment.lengthInMeters * numPoints) / track.lengthInMeters)
            }
            usedPoints += count
            // The resampled points are appended to a copy of the segment, and that copy is added
            // to the copied track.
            processedTrack.trackSegments.add(trackSegment.copy().apply {
                val trackPoints = generateFixedNumberOfTrackPoints(trackSegment.trackPoints, count)
                this.trackPoints.addAll(trackPoints)
            })
        }
        return processedTrack
    }

    /**
     * Spaces numPoints points evenly over the offset span; values below 2 are treated as 2.
     * Example: a 1000 m span with numPoints 11 gives a 100 m interval. An empty list is returned
     * as given.
     */
    fun generateFixedNumberOfTrackPoints(trackPoints: List<TrackPoint>, numPoints: Int): List<TrackPoint> =
        if (trackPoints.isEmpty()) {
            trackPoints
        }else {
            val totalLength =
                trackPoints.last().offsetOnTrackSegmentInMeters - trackPoints.first().offsetOnTrackSegmentInMeters
            val targetInterval = totalLength.toDouble() / (max(2, numPoints) - 1)
            generateTrackPoints(trackPoints, targetInterval)
        }

    /**
     * Generates Track Points with a specified interval between points. The first and the last of the given
     * points are always part of the result.
     *
     * @param trackPoints The list of TrackPoints to generate interpolated points from.
     * @param intervalInMeters The desired interval in meters between points.
     * @return A list of interpolated TrackPoints.
     */
    internal fun generateTrackPoints(
        trackPoints: List<TrackPoint>,
        intervalInMeters: Double,
    ): List<TrackPoint> {
        val list = mutableListOf<TrackPoint>()
        // The first entry is the caller's own first point, not a copy, so the averaging step below
        // writes into that object.
        list.add(trackPoints.first())
        // current is the offset of the next point to create. Interpolated offsets are Doubles and
        // are truncated when stored.
        var current = trackPoints.first().offsetOnTrackSegmentInMeters + intervalInMeters
        var firstIndex = 0
        var secondIndex = 0
        // No interpolated point is placed within a third of an interval of the last point.
        // Example: offsets 0 to 1000 with interval 300 give 300 and 600; 900 is not below 1000 -
        // 100, so the result is 0, 300, 600, 1000.
        while (current < trackPoints.last().offsetOnTrackSegmentInMeters - intervalInMeters / 3f) {
            // current point is included in last interval
            while (firstIndex < trackPoints.size - 1 &&
                trackPoints[firstIndex + 1].offsetOnTrackSegmentInMeters <= current
            ) {
                firstIndex++
            }
            // secondIndex only moves forward and starts after firstIndex. The loop below leaves it
            // on the first point whose offset is above current; for a positive interval that point
            // exists, because current stays below the last offset.
            secondIndex = max(firstIndex + 1, secondIndex)
            // current point is not included yet
            while (secondIndex < trackPoints.size &&
                trackPoints[secondIndex].offsetOnTrackSegmentInMeters <= current
            ) {
                secondIndex++
            }
            val previous = trackPoints[firstIndex]
            val next = trackPoints[secondIndex]
            // Since previous.offset <= current < next.offset, the fraction lies in [0, 1) and the
            // divisor is never zero, even when points share an offset. Example: previous at 250,
            // next at 350 and current 300 give 0.5.
            val percentage = (current - previous.offsetOnTrackSegmentInMeters) /
                    (next.offsetOnTrackSegmentInMeters - previous.offsetOnTrackSegmentInMeters)
            list.add(interpolateTrackPoint(previous, next, percentage))
            current += intervalInMeters
        }
        // A single input point is already in the list as the first point, so it is not added
        // twice; otherwise the last point is added as a copy.
        if (trackPoints.size > 1) {
            list.add(trackPoints.last().copy())
        }

        // Averaging runs only when fewer than one output point remains per five inputs. Example:
        // 100 inputs resampled to 15 points give 75 < 100, so each output point takes averages
        // from the inputs around it.
        if (list.size * 5 < trackPoints.size) {
            // calculate average performance values if number of points became too low
            firstIndex = 0
            secondIndex = 0
            list.forEach { trackPoint ->
                val halfInterval = intervalInMeters / 2f
                // Each output point averages the inputs whose offsets lie within half an interval
                // on either side, with the bounds truncated to whole meters. Example: interval 100
                // and a point at 500 use inputs from 450 to 550.
                val lowerOffset = (trackPoint.offsetOnTrackSegmentInMeters - halfInterval).toInt()
                val upperOffset = (trackPoint.offsetOnTrackSegmentInMeters + halfInterval).toInt()
                // firstIndex stops at the first input at or after the lower bound, and secondIndex
                // at the last input at or before the upper bound. Both only move forward, because
                // the output points are in offset order.
                while (firstIndex < trackPoints.size &&
                    trackPoints[firstIndex].offsetOnTrackSegmentInMeters < lowerOffset
                ) {
                    firstIndex++
                }
                secondIndex = max(secondIndex, firstIndex)
                while (secondIndex + 1 < trackPoints.size &&
                    trackPoints[secondIndex + 1].offsetOnTrackSegmentInMeters <= upperOffset
                ) {
                    secondIndex++
                }
                var avgSpeed: Double? = null
                var avgAltitude: Double? = null
                var pointNeglectable = false
                // When the window holds at most one candidate, the point is skipped only if that
                // input at firstIndex lies outside the window; otherwise that single input
                // supplies the values.
                if (
                    firstIndex >= secondIndex &&
                    (lowerOffset > trackPoints[firstIndex].offsetOnTrackSegmentInMeters ||
                            upperOffset < trackPoints[firstIndex].offsetOnTrackSegmentInMeters)
                ) {
                    pointNeglectable = true
                }
                if (!pointNeglectable) {
                    // The window is inclusive at both ends. Null speeds and altitudes are ignored,
                    // and an average over no values is NaN.
                    val subList = trackPoints.subList(firstIndex, secondIndex + 1)
                    avgSpeed = subList.mapNotNull {
                        it.speedInMetersPerSecond
                    }.average()
                    avgAltitude = subList.mapNotNull {
                        it.altitudeInMeters
                    }.average()
                }
                // A NaN or missing average keeps the point's current value. Speed is stored as a
                // Float and altitude is truncated to a whole meter.
                trackPoint.speedInMetersPerSecond = if (avgSpeed?.isNaN() == false) {
                    avgSpeed.toFloat()
                } else {
                    trackPoint.speedInMetersPerSecond
                }
                trackPoint.altitudeInMeters = if (avgAltitude?.isNaN() == false) {
                    avgAltitude.toInt()
                } else {
                    trackPoint.altitudeInMeters
                }
            }
        }
        return list
    }

    /**
     * Returns a new list in which each point carries the integer mean altitude of all points from
     * p - range/2 inclusive to p + range/2 exclusive, using a running sum over a sliding window.
     * Points whose altitude already equals the mean are reused, and the others are copies. Example
     * with range 150: points at 0, 50, 100 and 200 with altitudes 10, 20, 30 and 40 get 15, 20, 25
     * and 40.
     */
    private fun calculateAverageAltitude(
        trackPoints: List<TrackPoint>, altitudeRangeInMeters: Int
    ): MutableList<TrackPoint> {
        var firstIndex = 0
        var secondIndex = 0
        val list = mutableListOf<TrackPoint>()
        val altList = mutableListOf<Int>()
        var altSum = 0
        var i = 0
        trackPoints.forEach { trackPoint ->
            while (
                firstIndex < i
                && trackPoints[firstIndex].offsetOnTrackSegmentInMeters <
                trackPoint.offsetOnTrackSegmentInMeters - altitudeRangeInMeters / 2
            ) {
                // altList holds the altitudes of the non-null points in the window in offset
                // order, so removing its head drops the altitude of the point that leaves the
                // window. The firstIndex < i bound keeps the window from moving past the current
                // point.
                if (trackPoints[firstIndex].altitudeInMeters != null && altList.isNotEmpty()) {
                    altSum -= altList.removeAt(0)
                }
                firstIndex++
            }
            while (
                secondIndex < trackPoints.size
                && trackPoints[secondIndex].offsetOnTrackSegmentInMeters <
                trackPoint.offsetOnTrackSegmentInMeters + altitudeRangeInMeters / 2
            ) {
                if (trackPoints[secondIndex].altitudeInMeters != null) {
                    altList.add(trackPoints[secondIndex].altitudeInMeters!!)
                    altSum += trackPoints[secondIndex].altitudeInMeters!!
                }
                secondIndex++
            }
            // Integer division truncates toward zero, e.g. a sum of 45 over 2 points gives 22.
            // When the window holds no altitude, the point is copied unchanged.
            val avgAltitude = if (altList.isNotEmpty()) {
                (altSum / altList.size)
            } else {
                null
            }
            val updatedTrackPoint = if (avgAltitude != null) {
                if (trackPoint.altitudeInMeters != null) {
                    if (trackPoint.altitudeInMeters == avgAltitude) {
                        trackPoint
                    } else {
                        trackPoint.copy(altitudeInMeters = avgAltitude)
                    }
                } else {
                    trackPoint.copy(altitudeInMeters = avgAltitude)
                }
            } else {
                trackPoint.copy()
            }
            list.add(updatedTrackPoint)
            i++
        }
        return list
    }

    private fun calculateAverageSpeed(
        trackPoints: List<TrackPoint>, speedRangeInMeters: Int
    ): MutableList<TrackPoint> {
        var firstIndex = 0
        var secondIndex = 0
        val list = mutableListOf<TrackPoint>()
        var i = 0
        trackPoints.forEach { trackPoint ->
            while (
                firstIndex < i
                && trackPoints[firstIndex].offsetOnTrackSegmentInMeters <
                trackPoint.offsetOnTrackSegmentInMeters - speedRangeInMeters / 2
            ) {
                firstIndex++
            }
            while (
                secondIndex < trackPoints.size
                && trackPoints[secondIndex].offsetOnTrackSegmentInMeters <
                trackPoint.offsetOnTrackSegmentInMeters + speedRangeInMeters / 2
            ) {
                secondIndex++
            }
            val avgSpeed = trackPoints.subList(firstIndex, secondIndex).mapNotNull {
                it.speedInMetersPerSecond
            }.takeIf { it.isNotEmpty() }?.average()
            val updatedTrackPoint = if (avgSpeed != null) {
                trackPoint.copy(speedInMetersPerSecond = avgSpeed.toFloat())
            }else {
                trackPoint.copy()
            }
            list.add(updatedTrackPoint)
            i++
        }
        return list
    }

    /**
     * Nullable variants: a missing value on either side yields null. Otherwise the smart casts
     * make the call resolve to the non-null overload further down, not to itself.
     */
    private fun percentValue(from: Int?, to: Int?, percent: Double): Int? =
        if (from != null && to != null) percentValue(from, to, percent) else null

    private fun percentValue(from: Long?, to: Long?, percent: Double): Long? =
        if (from != null && to != null) percentValue(from, to, percent) else null

    private fun percentValue(from: Float?, to: Float?, percent: Double): Float? =
        if (from != null && to != null) percentValue(from, to, percent) else null


    /**
     * Builds a copy of the track with the original waypoints and one copied segment per original,
     * each holding the output of the list-level filterTrackPoints. Because that function changes
     * point objects in place, the original track's points may be changed as well.
     */
    fun filterTrackPoints(
        track: Track
    ): Track {
        val processedTrack = track.copy()
        processedTrack.trackWaypoints.addAll(track.trackWaypoints)
        track.trackSegments.forEach { trackSegment ->
            processedTrack.trackSegments.add(trackSegment.copy().apply {
                trackPoints.addAll(filterTrackPoints(trackSegment.trackPoints))
            })
        }
        return processedTrack
    }

    /**
     * Uses the same copying scheme as filterTrackPoints, but each segment's points go through
     * filterTrackPointsForMap with the given epsilon.
     */
    fun filterTrackPointsForMap(
        track: Track,
        epsilon: Double? = null,
    ): Track {
        val processedTrack = track.copy()
        processedTrack.trackWaypoints.addAll(track.trackWaypoints)
        track.trackSegments.forEach { trackSegment ->
            processedTrack.trackSegments.add(trackSegment.copy().apply {
                trackPoints.addAll(
                    filterTrackPointsForMap(trackSegment.trackPoints, epsilon)
                )
            })
        }
        return processedTrack
    }

    /**
     * Delegates to DouglasPeucker, passing epsilon through unchanged, null included.
     */
    fun filterTrackPointsForMap(
        trackPoints: List<TrackPoint>,
        epsilon: Double? = null,
    ): List<TrackPoint> = DouglasPeucker.filterTrackPoints(trackPoints, epsilon)

    /**
     * Clears altitudes whose low 16 bits equal Short.MIN_VALUE, such as -32768 and also 32768,
     * because toShort keeps only the low 16 bits. The change is made directly on the given points,
     * and the same list is returned.
     */
    private fun resetInvalidAltitude(trackPoints: List<TrackPoint>): List<TrackPoint> {
        trackPoints.forEach { point ->
            point.altitudeInMeters?.also {
                if (it.toShort() == Short.MIN_VALUE) {
                    point.altitudeInMeters = null
                }
            }
        }
        return trackPoints
    }

    /**
     * Order matters here. Duplicates and network fixes go first, so the accuracy statistics see
     * one point per offset. Invalid altitudes are cleared before the zero-altitude trim and the
     * averaging; otherwise those steps would mix them in.
     */
    fun filterTrackPoints(trackPoints: List<TrackPoint>): List<TrackPoint> {
        val filteredTrackPoints1 = filterTrackPointsAtSameOffset(trackPoints)
        // An empty result stops here, before the median lookup or any averaging.
        if (filteredTrackPoints1.isEmpty()) return filteredTrackPoints1


        val sortedAccuracies = filteredTrackPoints1
            .mapNotNull { it.horizontalAccuracyInMeters }
            .sorted()
        val maxAccuracy = sortedAccuracies.lastOrNull() ?: 0
        // size / 2 picks the upper middle value for an even count. With no accuracy values, both
        // statistics fall back to 0.
        val medianAccuracy = sortedAccuracies.getOrNull(sortedAccuracies.size / 2) ?: 0
        // Points less accurate than this are dropped, but the limit is never below 15 m. Example:
        // median 10 and max 100 give min(30, 55) = 30. Without any accuracy values the limit is
        // 15 m.
        val horizontalAccuracyThresholdInMeters = max(
            HORIZONTAL_ACCURACY_THRESHOLD_IN_METERS,
            min(medianAccuracy * 3, (maxAccuracy + medianAccuracy) / 2)
        )

        val filteredTrackPoints2 = filterTrackPointsWithReducedHorizontalAccuracy(
            filteredTrackPoints1,
            horizontalAccuracyThresholdInMeters
        )
        // Altitudes are cleared on the kept point objects themselves, which are the caller's
        // instances.
        val filteredTrackPoints2a = resetInvalidAltitude(filteredTrackPoints2)

        val filteredTrackPoints3 = filterTrackPointsWithZeroAltitudeAtStart(filteredTrackPoints2a)
        // The 150 m average is the result. The 400 m average, taken over that result, serves only
        // as a reference for outliers.
        val filteredTrackPoints4 =
            calculateAverageAltitude(filteredTrackPoints3, AVERAGE_ALTITUDE_SECTION_LENGTH_IN_METERS)
        val filteredTrackPoints5 =
            calculateAverageAltitude(
                filteredTrackPoints4, AVERAGE_ALTITUDE_SECTION_LENGTH_FOR_ADDITIONAL_FILTERING_IN_METERS
            )

        // Where the narrow average is more than 50 m from the wide one, the wide value is written
        // into the narrow point. Example: 900 against 820 becomes 820, while 860 against 820
        // stays. The written object may be the same instance as a point from an earlier stage.
        for (i in filteredTrackPoints4.indices) {
            val trackPoint1 = filteredTrackPoints4[i]
            val trackPoint2 = filteredTrackPoints5[i]
            val altitude1 = trackPoint1.altitudeInMeters
            val altitude2 = trackPoint2.altitudeInMeters
            if (altitude1 != null && altitude2 != null) {
                if (abs(altitude1 - altitude2) > 50) {
                    trackPoint1.altitudeInMeters = altitude2
                }
            }
        }
        return filteredTrackPoints4
    }

    /**
     * Sums gain and loss per segment. Each segment starts with a fresh reference altitude, so a
     * change across a gap between segments is not counted. Loss is returned as a negative number.
     */
    fun calculateAltitudeGainAndLoss(track: Track): Pair<Int, Int> {
        var altitudeGain = 0
        var altitudeLoss = 0
        track.trackSegments.forEach { trackSegment ->
            calculateAltitudeGainAndLoss(trackSegment.trackPoints).also {
                altitudeGain += it.first
                altitudeLoss += it.second
            }
        }
        return Pair(altitudeGain, altitudeLoss)
    }

    /**
     * Counts only changes of at least 8 m from a reference altitude that moves with each counted
     * change, so small jitter is ignored. Points without altitude are skipped. Example: 100, 105,
     * 109, 101, 95 give gain 9 (100 to 109) and loss -8 (109 to 101); 95 is less than 8 below 101
     * and is not counted.
     */
    fun calculateAltitudeGainAndLoss(trackPoints: List<TrackPoint>): Pair<Int, Int> {
        var minimumAltitude: Int? = null
        var minimumAltitudeDifference = MIN_ALTITUDE_DIFFERENCE_IN_METERS
        var altitudeGain = 0
        var altitudeLoss = 0
        trackPoints.forEachIndexed { _, trackPoint ->
            if (trackPoint.altitudeInMeters != null) {
                if (minimumAltitude == null) {
                    minimumAltitude = trackPoint.altitudeInMeters!!
                } else if (trackPoint.altitudeInMeters!! >= minimumAltitude!! + minimumAltitudeDifference) {
                    altitudeGain += trackPoint.altitudeInMeters!! - minimumAltitude!!
                    minimumAltitude = trackPoint.altitudeInMeters!!
                } else if (trackPoint.altitudeInMeters!! <= minimumAltitude!! - minimumAltitudeDifference) {
                    altitudeLoss += trackPoint.altitudeInMeters!! - minimumAltitude!!
                    minimumAltitude = trackPoint.altitudeInMeters!!
                }
            }
        }
        return Pair(altitudeGain, altitudeLoss)
    }


    /**
     * Keeps points whose accuracy is at most the limit. A point without an accuracy value counts
     * as 0 and is kept, because the elvis operator binds before the comparison.
     */
    private fun filterTrackPointsWithReducedHorizontalAccuracy(
        trackPoints: List<TrackPoint>, horizontalAccuracyThresholdInMeters: Int = 25
    ): List<TrackPoint> {
        val filteredTrackPoints = mutableListOf<TrackPoint>()
        trackPoints.forEach { trackPoint ->
            if (
                trackPoint.horizontalAccuracyInMeters ?: 0 <= horizontalAccuracyThresholdInMeters
            ) {
                filteredTrackPoints.add(trackPoint)
            }
        }
        return filteredTrackPoints
    }

    /**
     * Trims leading and trailing runs of points whose altitude is 0 or null. Example: altitudes 0,
     * null, 50, 60, 0 keep the points with 50 and 60. If no point has a non-zero altitude, the
     * whole list is returned. The result is a view onto the given list, not a copy.
     */
    private fun filterTrackPointsWithZeroAltitudeAtStart(
        trackPoints: List<TrackPoint>,
    ): List<TrackPoint> {
        // filter for possible invalid values at start and end of the activity
        val startIndex = Math.max(0, trackPoints.indexOfFirst { (it.altitudeInMeters ?: 0) != 0 })
        var endLength = 0
        // endLength counts the trailing points with zero or null altitude. The -1 returned when no
        // point qualifies is clamped to 0, which makes endIndex the full size.
        val endIndex = run {
            for (trackPoint in trackPoints.reversed()) {
                if ((trackPoint.altitudeInMeters ?: 0) != 0) {
                    return@run endLength
                } else {
                    endLength++
                }
            }
            -1
        }.let { trackPoints.size - Math.max(0, it)  }

        return if (startIndex < endIndex) {
            trackPoints.subList(startIndex, endIndex)
        } else {
            trackPoints
        }
    }

    /**
     * Filters out track points with network location source and keeps, for each run of consecutive
     * track points at the same offset, the one with the best (lowest) horizontal accuracy value.
     *
     * @param trackPoints The list of track points to be filtered.
     * @return A filtered list of track points with one track point per offset.
     */
    private fun filterTrackPointsAtSameOffset(trackPoints: List<TrackPoint>): List<TrackPoint> {
        // Holds the lowest accuracy value of the current run, not a maximum; a missing value
        // counts as Int.MAX_VALUE.
        var maxAccuracy = Int.MAX_VALUE
        var maxAccuracyTrackPoint: TrackPoint? = null
        // Starting at -1 lets the first kept point open a run when offsets are non-negative.
        var offsetOnTrackSegmentInMeters = -1
        // filter for same offsets
        val filteredTrackPoints = mutableListOf<TrackPoint>()
        trackPoints.forEach { trackPoint ->
            if (trackPoint.locationSource != Location.LocationSource.NETWORK) {
                val accuracy = trackPoint.horizontalAccuracyInMeters ?: Int.MAX_VALUE
                // A new offset flushes the best point of the previous run, and the current point
                // becomes the new best unconditionally. Within a run, only a strictly lower value
                // replaces it, so ties keep the earlier point. Example: offsets 10 (accuracy 8),
                // 10 (5), 12 (20) keep the second and third points. Equal offsets that are not
                // consecutive stay as separate entries.
                if (trackPoint.offsetOnTrackSegmentInMeters != offsetOnTrackSegmentInMeters) {
                    offsetOnTrackSegmentInMeters = trackPoint.offsetOnTrackSegmentInMeters
                    maxAccuracyTrackPoint?.also {
                        filteredTrackPoints.add(it)
                    }
                } else {
                    if (accuracy >= maxAccuracy) {
                        return@forEach
                    }
                }
                maxAccuracy = accuracy
                maxAccuracyTrackPoint = trackPoint
            }
        }
        // The best point of the final run is only added here, after the loop.
        maxAccuracyTrackPoint?.also {
            filteredTrackPoints.add(it)
        }
        return filteredTrackPoints
    }


    /**
     * Calculates the value at the given fraction between [from] and [to].
     *
     * @param [from] The Int to interpolate from
     * @param [to] The Int to interpolate towards
     * @param [percent] The fraction between the two values.
     *
     * For instance, a fraction of 0.0 will return [from], 1.0 will return [to],
     * 0.5 will return the mean Int of both values.
     *
     * @return the linearly interpolated Int value
     */
    private fun percentValue(from: Int, to: Int, percent: Double): Int =
        (from + (to - from) * percent).toInt()

    /**
     * Calculates the value at the given fraction between [from] and [to].
     *
     * @param [from] The Long to interpolate from
     * @param [to] The Long to interpolate towards
     * @param [percent] The fraction between the two values.
     *
     * For instance, a fraction of 0.0 will return [from], 1.0 will return [to],
     * 0.5 will return the mean Long of both values.
     *
     * @return the linearly interpolated Long value
     */
    private fun percentValue(from: Long, to: Long, percent: Double): Long =
        (from + (to - from) * percent).toLong()

    /**
     * Calculates the value at the given fraction between [from] and [to].
     *
     * @param from The Float to interpolate from
     * @param to The Float to interpolate towards
     * @param percent The fraction between the two values.
     *
     * For instance, a fraction of 0.0 will return [from], 1.0 will return [to],
     * 0.5 will return the mean Float of both values.
     *
     * @return the linearly interpolated Float value
     */
    private fun percentValue(from: Float, to: Float, percent: Double): Float =
        (from + (to - from) * percent).toFloat()


    /**
     * Builds a new point with every numeric field placed linearly between the two points at the
     * given fraction. Altitude, speed and horizontal accuracy become null when either point lacks
     * them. Integer fields are truncated toward zero, e.g. altitudes 10 and 15 at 0.5 give 12.
     */
    fun interpolateTrackPoint(
        previousPoint: TrackPoint, nextPoint: TrackPoint, percentage: Double
    ): TrackPoint {
        val interpolatedPoint = TrackPoint()
        with(interpolatedPoint) {
            offsetOnTrackSegmentInMeters = percentValue(
                previousPoint.offsetOnTrackSegmentInMeters,
                nextPoint.offsetOnTrackSegmentInMeters,
                percentage
            )
            timestampInMillis = percentValue(
                previousPoint.timestampInMillis,
                nextPoint.timestampInMillis,
                percentage
            )
            latitudeInMicroDegrees = percentValue(
                previousPoint.latitudeInMicroDegrees,
                nextPoint.latitudeInMicroDegrees,
                percentage
            )
            longitudeInMicroDegrees = percentValue(
                previousPoint.longitudeInMicroDegrees,
                nextPoint.longitudeInMicroDegrees,
                percentage
            )
            altitudeInMeters = percentValue(
                previousPoint.altitudeInMeters,
                nextPoint.altitudeInMeters,
                percentage
            )
            headingInDegrees = percentValue(
                previousPoint.headingInDegrees,
                nextPoint.headingInDegrees,
                percentage
            )
            speedInMetersPerSecond = percentValue(
                previousPoint.speedInMetersPerSecond,
                nextPoint.speedInMetersPerSecond,
                percentage
            )
            horizontalAccuracyInMeters = percentValue(
                previousPoint.horizontalAccuracyInMeters,
                nextPoint.horizontalAccuracyInMeters,
                percentage
            )
            verticalAccuracyInMeters = percentValue(
                previousPoint.verticalAccuracyInMeters,
                nextPoint.verticalAccuracyInMeters,
                percentage
            )
            // Source and status come from whichever point is nearer in offset, measured from the
            // truncated offset; an exact tie takes the previous point. Example: offsets 100 and
            // 200 at 0.6 give 160, with distances 60 and 40, so the next point's values are used.
            val lastDiff = offsetOnTrackSegmentInMeters - previousPoint.offsetOnTrackSegmentInMeters
            val nextDiff = nextPoint.offsetOnTrackSegmentInMeters - offsetOnTrackSegmentInMeters

            if (nextDiff < lastDiff) {
                locationSource = nextPoint.locationSource
                locationStatus = nextPoint.locationStatus
            } else {
                locationSource = previousPoint.locationSource
                locationStatus = previousPoint.locationStatus
            }
        }
        return interpolatedPoint
    }
}
