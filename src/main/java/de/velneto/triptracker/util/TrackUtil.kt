/*
 * Computes length and time statistics for recorded tracks and cuts tracks into fixed-length pieces
 * or two parts. analyzeTrackPoints walks each segment's points through a LocationAnalyzer. It
 * writes cumulative offsets onto the points and writes totals onto the segments and the track.
 * generateSegments and splitTrack read those offsets and segment lengths, so the input track must
 * have been analyzed first. followTrackPoints peels one piece of a given length off the front of a
 * point list, and generateSegments repeats it until no points remain.
 */
package de.velneto.triptracker.util

import de.velneto.triptracker.db.model.Track
import de.velneto.triptracker.db.model.TrackPoint
import de.velneto.triptracker.db.model.TrackSegment

object TrackUtil {
    /**
     * Holds one cut piece and the points still to process; the remainder begins with the piece's
     * last point, so consecutive pieces share a boundary point.
     */
    private data class FollowTrackPointsResult(
        val trackPoints: List<TrackPoint>,
        val remainingTrackPoints: List<TrackPoint>
    )

    /**
     * Mutates the track, its segments and their points in place. Offsets restart at zero in each
     * segment, while the track totals sum over all segments.
     */
    fun analyzeTrackPoints(track: Track, generateSpeed: Boolean = false) {
        var totalLength: Double = 0.0
        var totalDrivingTime: Long = 0
        var totalTime: Long = 0
        track.trackSegments.forEach { segment ->
            var locationAnalyzer = LocationAnalyzer()
            var hasSpeedValues = false
            var hasTimeValues = false
            segment.trackPoints.forEach {
                locationAnalyzer.pushLocation(it.location)
                segment.extendMinMaxValues(it)
                // The offset is the cumulative length up to and including this point, truncated to
                // whole meters.
                it.offsetOnTrackSegmentInMeters = locationAnalyzer.lengthInMeters.toInt()
                if (it.horizontalAccuracyInMeters == null) {
                    // A missing accuracy is filled with 10 and written back onto the point.
                    it.horizontalAccuracyInMeters = 10
                }
                // Each flag turns true once any point has a speed or a positive timestamp, and
                // then stays true.
                if (!hasSpeedValues) {
                    hasSpeedValues = it.speedInMetersPerSecond != null
                }
                if (!hasTimeValues) {
                    hasTimeValues = it.timestampInMillis > 0
                }
            }
            // Speeds are derived only when no point has one, timestamps exist and the caller asked
            // for it. The second pass re-extends min/max so the new speeds are included; offsets
            // are not rewritten.
            if (!hasSpeedValues && hasTimeValues && generateSpeed) {
                generateSpeed(segment.trackPoints)
                // The first analyzer has already consumed every point, and pushing them again into
                // it would double the length.
                locationAnalyzer = LocationAnalyzer()
                segment.trackPoints.forEach {
                    locationAnalyzer.pushLocation(it.location)
                    segment.extendMinMaxValues(it)
                }
            }
            segment.lengthInMeters = locationAnalyzer.lengthInMeters.toInt()
            segment.drivingTimeInMillis = locationAnalyzer.drivingTimeInMillis
            segment.totalTimeInMillis = locationAnalyzer.totalTimeInMillis
            totalLength += locationAnalyzer.lengthInMeters
            totalDrivingTime += locationAnalyzer.drivingTimeInMillis
            totalTime += locationAnalyzer.totalTimeInMillis
            track.extendMinMaxValues(segment)
        }
        /**
         * Taken from the first point of the first segment and applied only when positive; an empty
         * first segment leaves created unchanged.
         */
        val firstTimestamp = track.trackSegments.firstOrNull()?.trackPoints?.firstOrNull()?.timestampInMillis ?: 0L
        if (firstTimestamp > 0L) {
            track.created = firstTimestamp
        }
        track.lengthInMeters = totalLength.toInt()
        track.drivingTimeInMillis = totalDrivingTime
        track.totalTimeInMillis = totalTime
    }

    /**
     * Relies on offsets set in the first pass. Points for which getAverageSpeed(15000L) returns
     * null keep a null speed.
     */
    private fun generateSpeed(trackPoints: List<TrackPoint>) {
        val averageSpeed = AverageSpeed()
        trackPoints.forEach { trackPoint ->
            averageSpeed.pushDistance(trackPoint.offsetOnTrackSegmentInMeters, trackPoint.timestampInMillis)
            averageSpeed.getAverageSpeed(15000L)?.let {
                trackPoint.speedInMetersPerSecond = it
            }
        }
    }

    /**
     * With combineSegments, non-empty segments are joined into one with the pauses removed before
     * cutting. Otherwise each segment is cut on its own, so no piece spans two source segments.
     */
    fun generateSegments(track: Track, lengthInMeters: Int, combineSegments: Boolean = false): List<TrackSegment> {
        val result: MutableList<TrackSegment> = mutableListOf()
        if (combineSegments) {
            var previousEndOfTime: Long = 0
            val singleSegment = TrackSegment()
            track.trackSegments.forEach { segment ->
                if (segment.trackPoints.isNotEmpty()) {
                    // Shift timestamps so that pauses between segments are removed
                    val timeDifference =
                        if (previousEndOfTime > 0) segment.trackPoints.first().timestampInMillis - previousEndOfTime else 0L
                    // Kept in shifted time so the next segment lines up with this one's shifted
                    // end. Example: A ends at 1000 and B spans 5000 to 7000, so timeDifference is
                    // 4000, B becomes 1000 to 3000, and previousEndOfTime is 3000.
                    previousEndOfTime = segment.trackPoints.last().timestampInMillis - timeDifference
                    // singleSegment.lengthInMeters is read before it grows on the next step, so
                    // offsets continue across joins. Points are copies, and the source segments
                    // keep their values.
                    singleSegment.trackPoints.addAll(segment.trackPoints.map { point ->
                        point.copy(
                            timestampInMillis = point.timestampInMillis - timeDifference,
                            offsetOnTrackSegmentInMeters = point.offsetOnTrackSegmentInMeters + singleSegment.lengthInMeters
                        )
                    })
                    // Uses the stored segment length, which must match the last offset of the
                    // segment for the joined offsets to stay continuous.
                    singleSegment.lengthInMeters += segment.lengthInMeters
                    singleSegment.totalTimeInMillis += segment.totalTimeInMillis
                    singleSegment.drivingTimeInMillis += segment.drivingTimeInMillis
                }
            }
            result.addAll(generateSegments(singleSegment.trackPoints, lengthInMeters))
        } else {
            track.trackSegments.forEach {
                result.addAll(generateSegments(it.trackPoints, lengthInMeters))
            }
        }
        return result
    }

    /**
     * Each piece gets offsets rebased to zero, a length equal to its last offset, and a total time
     * from its first to last timestamp. An empty list yields no pieces; a single point yields one
     * piece of length 0.
     */
    fun generateSegments(trackPoints: List<TrackPoint>, lengthInMeters: Int): List<TrackSegment> {
        val result: MutableList<TrackSegment> = mutableListOf()
        var nextRemainingTrackPoints = followTrackPoints(trackPoints, lengthInMeters)
        while (nextRemainingTrackPoints.trackPoints.isNotEmpty()) {
            val segmentStartOffset = nextRemainingTrackPoints.trackPoints.first().offsetOnTrackSegmentInMeters
            val segmentTrackPoints =
                nextRemainingTrackPoints.trackPoints.map { it.copy(offsetOnTrackSegmentInMeters = it.offsetOnTrackSegmentInMeters - segmentStartOffset) }
            val trackSegment =
                TrackSegment(lengthInMeters = segmentTrackPoints.last().offsetOnTrackSegmentInMeters)
            trackSegment.trackPoints.addAll(segmentTrackPoints)
            val locationAnalyzer = LocationAnalyzer()
            trackSegment.trackPoints.forEach {
                // Min/max are extended only for points that pushLocation accepts.
                if (locationAnalyzer.pushLocation(it.location)) {
                    trackSegment.extendMinMaxValues(it)
                }
            }
            trackSegment.lengthInMeters = segmentTrackPoints.last().offsetOnTrackSegmentInMeters
            trackSegment.drivingTimeInMillis = locationAnalyzer.drivingTimeInMillis
            trackSegment.totalTimeInMillis =
                segmentTrackPoints.last().timestampInMillis - segmentTrackPoints.first().timestampInMillis
            result.add(trackSegment)
            // Ends once a call returns no points. This happens after a piece consumed the whole
            // remainder, because then nothing is left, not even the boundary point.
            nextRemainingTrackPoints = followTrackPoints(nextRemainingTrackPoints.remainingTrackPoints, lengthInMeters)
        }
        return result
    }

    // Takes track points up to the given length, interpolating the last one; the remainder starts with that last point
    private fun followTrackPoints(trackPoints: List<TrackPoint>, lengthInMeters: Int): FollowTrackPointsResult {
        val remainingTrackPoints = trackPoints.toMutableList()
        // With zero or one point, the whole list is one piece and nothing remains.
        if (remainingTrackPoints.size <= 1) {
            return FollowTrackPointsResult(remainingTrackPoints, emptyList())
        }
        val segmentTrackPoints = mutableListOf<TrackPoint>()
        val firstTrackPoint = remainingTrackPoints.removeAt(0)
        var lastTrackPoint = firstTrackPoint
        segmentTrackPoints.add(lastTrackPoint)
        var remainingSegmentLength = lengthInMeters
        var lastOffset = lastTrackPoint.offsetOnTrackSegmentInMeters
        while (remainingSegmentLength > 0 && remainingTrackPoints.isNotEmpty()) {
            val currentTrackPoint = remainingTrackPoints.removeAt(0)
            val currentOffset = currentTrackPoint.offsetOnTrackSegmentInMeters
            val currentStepSize = currentOffset - lastOffset
            // Example: length 100, last offset 80 with 20 left, next point at 130: step 50 exceeds
            // 20, so fraction is 0.4. The piece ends at a point interpolated between them, and the
            // real point is put back to be read first. A step exactly equal to what is left uses
            // the real point.
            lastTrackPoint = if (currentStepSize > remainingSegmentLength) {
                val fraction = remainingSegmentLength / currentStepSize.toDouble()
                remainingTrackPoints.add(0, currentTrackPoint)
                SpeedAltitudeProfileGenerator.interpolateTrackPoint(lastTrackPoint, currentTrackPoint, fraction)
            } else {
                currentTrackPoint
            }
            segmentTrackPoints.add(lastTrackPoint)
            lastOffset = currentOffset
            // This can go negative after interpolation, which ends the loop.
            remainingSegmentLength -= currentStepSize
        }
        if (remainingTrackPoints.isNotEmpty()) {
            // The piece's last point, real or interpolated, heads the remainder so the next piece
            // starts where this one ended.
            remainingTrackPoints.add(0, lastTrackPoint)
        }
        return FollowTrackPointsResult(segmentTrackPoints, remainingTrackPoints)
    }

    /**
     * Splits at most once, since the test requires result.size == 1. A point goes to part 2 when
     * the earlier segment lengths plus its offset exceed the split. If the split lies beyond the
     * track, only part 1 is returned.
     */
    fun splitTrack(track: Track, splitAtOffsetInMeters: Int): List<Track> {
        val result: MutableList<Track> = mutableListOf()
        var currentTrack = Track(0)
        // listOfNotNull drops a null name, leaving just "(part 1)".
        currentTrack.name = listOfNotNull(track.name, "(part 1)").joinToString(" ")
        currentTrack.activityType = track.activityType
        result.add(currentTrack)
        var previousSegmentLength = 0
        track.trackSegments.forEach { segment ->
            var currentTrackSegment = TrackSegment(0)
            // If a segment's first point is already past the split, part 1 keeps this segment
            // empty.
            currentTrack.trackSegments.add(currentTrackSegment)
            segment.trackPoints.forEach { trackPoint ->
                if (result.size == 1 &&
                    previousSegmentLength + trackPoint.offsetOnTrackSegmentInMeters > splitAtOffsetInMeters
                ) {
                    currentTrack = Track(0)
                    currentTrack.name = listOfNotNull(track.name, "(part 2)").joinToString(" ")
                    currentTrack.activityType = track.activityType
                    result.add(currentTrack)
                    currentTrackSegment = TrackSegment(0)
                    currentTrack.trackSegments.add(currentTrackSegment)
                }
                // Offsets are zeroed because analyzeTrackPoints recomputes them for both parts
                // below.
                currentTrackSegment.trackPoints.add(trackPoint.copy(id = 0, offsetOnTrackSegmentInMeters = 0))
            }
            previousSegmentLength += segment.lengthInMeters
        }
        result.forEach { analyzeTrackPoints(it, false) }
        return result
    }
}
