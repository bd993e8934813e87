/*
 * Reads a track stored as an eight-byte header followed by a protobuf-encoded
 * TripTrackerProtos.Track, and rebuilds the database model from it. import checks the header and
 * passes the rest of the same stream to importWadl2. importWadl2 copies the track's fields, tags,
 * segments with their points, and waypoints into a new Track. While it walks the points it keeps
 * running minima and maxima, which fill in bounds the file left unset, first on each segment and
 * then on the track. A bad header throws, while any failure during decoding yields null.
 */
package de.velneto.triptracker.serializer.wadl2

import de.velneto.triptracker.db.model.ActivityType
import de.velneto.triptracker.db.model.Tag
import de.velneto.triptracker.db.model.Track
import de.velneto.triptracker.db.model.TrackSegment
import de.velneto.triptracker.db.model.TrackWaypoint
import de.velneto.triptracker.serializer.TrackImporter

import java.io.DataInputStream
import java.io.IOException
import java.io.InputStream
import java.util.Arrays

class TrackImporterWadl2 : TrackImporter() {

    companion object {
        /**
         * Expected header: the ASCII letters followed by three zero bytes, eight bytes in all.
         * import compares every byte, so the zero padding must match as well.
         */
        val MAGIC_BYTES = byteArrayOf(
                'W'.toByte(),
                'A'.toByte(),
                'D'.toByte(),
                'L'.toByte(),
                '2'.toByte(),
                0.toByte(),
                0.toByte(),
                0.toByte()
        )
    }


    /**
     * Consumes exactly MAGIC_BYTES.size bytes before parsing the remainder. A stream shorter than
     * the header makes readFully throw EOFException, and a mismatching header throws IOException.
     * Neither is caught here, unlike decoding errors, which give null.
     */
    override fun import(input: InputStream): Track? {

        // check magic bytes
        val stream = DataInputStream(input)
        val magicBytes = ByteArray(MAGIC_BYTES.size)
        stream.readFully(magicBytes)
        if (!Arrays.equals(MAGIC_BYTES, magicBytes)) {
            throw IOException("magic bytes not found")
        }

        // The raw input is passed on rather than stream. DataInputStream adds no buffering, so
        // readFully has already taken exactly the header off the underlying stream, and the parser
        // starts at the first protobuf byte.
        return importWadl2(input)
    }

    /**
     * Maps the protobuf message field by field onto the model. Running extremes over all
     * trackpoints are used only where neither the file nor extendMinMaxValues left a value.
     */
    private fun importWadl2(input: InputStream): Track? {
        // Every exception thrown while parsing or mapping is caught and turned into null, so
        // callers cannot tell the cause. This includes a malformed message or an enum index that
        // is out of range in toTrackPoint. parseFrom reads to the end of the stream, so the track
        // must be the only content after the header.
        try {
            // read as proto track
            val protoTrack = TripTrackerProtos.Track.parseFrom(input)!!

            // build track
            val createdTimestamp = protoTrack.created
            val track = Track(createdTimestamp)

            // track name if present
            if (protoTrack.name != null && protoTrack.name.isNotEmpty()) {
                // An empty name counts as absent, so track.name keeps whatever the Track
                // constructor set.
                track.name = protoTrack.name
            }

            // general fields
            track.created = protoTrack.created
            track.drivingTimeInMillis = protoTrack.drivingTimeInMillis
            track.totalTimeInMillis = protoTrack.totalTimeInMillis
            track.lengthInMeters = protoTrack.lengthInMeters

            track.modified = protoTrack.modified

            // sync time if present
            if (protoTrack.hasSynchronizedTime()) {
                track.synchronizedTime = protoTrack.synchronizedTime
            }

            //min-max values
            var maxSpeedInMetersPerSecond = -1.toFloat()
            // Integer.MIN_VALUE for maxima and Integer.MAX_VALUE for minima mean that no point has
            // supplied a value yet, and the -1 speed does the same; the first real value always
            // replaces them. These accumulators are declared once for the whole track and are not
            // reset between segments. For example, segment one with latitudes 10 to 20 followed by
            // segment two with 30 to 40 gives segment two the fallback values max 40 and min 10.
            var maxAltitudeInMeters = Integer.MIN_VALUE
            var minAltitudeInMeters = Integer.MAX_VALUE
            var maxLatitudeInMicroDegrees = Integer.MIN_VALUE
            var minLatitudeInMicroDegrees = Integer.MAX_VALUE
            var maxLongitudeInMicroDegrees = Integer.MIN_VALUE
            var minLongitudeInMicroDegrees = Integer.MAX_VALUE

            // Bounds stored in the file come first. The running values are applied at the end only
            // to fields that are still null.
            if (protoTrack.hasMaxAltitudeInMeters()) {
                track.maxAltitudeInMeters = protoTrack.maxAltitudeInMeters
            }
            if (protoTrack.hasMinAltitudeInMeters()) {
                track.minAltitudeInMeters = protoTrack.minAltitudeInMeters
            }
            if (protoTrack.hasMaxLatitudeInMicroDegrees()) {
                track.maxLatitudeInMicroDegrees = protoTrack.maxLatitudeInMicroDegrees
            }
            if (protoTrack.hasMinLatitudeInMicroDegrees()) {
                track.minLatitudeInMicroDegrees = protoTrack.minLatitudeInMicroDegrees
            }
            if (protoTrack.hasMaxLongitudeInMicroDegrees()) {
                track.maxLongitudeInMicroDegrees = protoTrack.maxLongitudeInMicroDegrees
            }
            if (protoTrack.hasMinLongitudeInMicroDegrees()) {
                track.minLongitudeInMicroDegrees = protoTrack.minLongitudeInMicroDegrees
            }
            if (protoTrack.hasMaxSpeedInMetersPerSecond()) {
                track.maxSpeedInMetersPerSecond = protoTrack.maxSpeedInMetersPerSecond
            }

            // activity type if present
            if (protoTrack.hasActivityType()) {
                // UNKNOWN is passed as the second argument. Without the field, the Track keeps its
                // own activity type.
                val activityType = ActivityType.valueOf(protoTrack.activityType, ActivityType.UNKNOWN)
                track.activityType = activityType
            }

            // tags
            for (tagName: String in protoTrack.tagsList) {
                // Each name in the list is handed to add, so how duplicate names end up depends on
                // the tags collection.
                track.tags.add(Tag(name = tagName))
            }

            // track segments
            for (protoTrackSegment: TripTrackerProtos.TrackSegment in protoTrack.trackSegmentsList) {

                val trackSegment = TrackSegment()
                // The segment is attached before its fields are filled, so the list keeps the
                // file's segment order.
                track.trackSegments.add(trackSegment)

                trackSegment.created = protoTrackSegment.created
                trackSegment.drivingTimeInMillis = protoTrackSegment.drivingTimeInMillis
                trackSegment.totalTimeInMillis = protoTrackSegment.totalTimeInMillis
                trackSegment.lengthInMeters = protoTrackSegment.lengthInMeters

                // min-max values if present
                if (protoTrackSegment.hasMaxAltitudeInMeters()) {
                    trackSegment.maxAltitudeInMeters = protoTrackSegment.maxAltitudeInMeters
                }
                if (protoTrackSegment.hasMinAltitudeInMeters()) {
                    trackSegment.minAltitudeInMeters = protoTrackSegment.minAltitudeInMeters
                }
                if (protoTrackSegment.hasMaxLatitudeInMicroDegrees()) {
                    trackSegment.maxLatitudeInMicroDegrees = protoTrackSegment.maxLatitudeInMicroDegrees
                }
                if (protoTrackSegment.hasMinLatitudeInMicroDegrees()) {
                    trackSegment.minLatitudeInMicroDegrees = protoTrackSegment.minLatitudeInMicroDegrees
                }
                if (protoTrackSegment.hasMaxLongitudeInMicroDegrees()) {
                    trackSegment.maxLongitudeInMicroDegrees = protoTrackSegment.maxLongitudeInMicroDegrees
                }
                if (protoTrackSegment.hasMinLongitudeInMicroDegrees()) {
                    trackSegment.minLongitudeInMicroDegrees = protoTrackSegment.minLongitudeInMicroDegrees
                }
                if (protoTrackSegment.hasMaxSpeedInMetersPerSecond()) {
                    trackSegment.maxSpeedInMetersPerSecond = protoTrackSegment.maxSpeedInMetersPerSecond
                }

                // read trackpoints
                for (protoTrackpoint: TripTrackerProtos.TrackPoint in protoTrackSegment.trackPointsList) {
                    // Points are added in file order.
                    val trackpoint = protoTrackpoint.toTrackPoint()
                    trackSegment.trackPoints.add(trackpoint)

                    // if values are not set in the segment
                    // check if they are tracked
                    maxLatitudeInMicroDegrees = maxOf(maxLatitudeInMicroDegrees, protoTrackpoint.latitudeInMicroDegrees)
                    minLatitudeInMicroDegrees = minOf(minLatitudeInMicroDegrees, protoTrackpoint.latitudeInMicroDegrees)
                    maxLongitudeInMicroDegrees = maxOf(maxLongitudeInMicroDegrees, protoTrackpoint.longitudeInMicroDegrees)
                    minLongitudeInMicroDegrees = minOf(minLongitudeInMicroDegrees, protoTrackpoint.longitudeInMicroDegrees)

                    // Altitude and speed join the running bounds only when the point carries them,
                    // whereas latitude and longitude always count.
                    if (protoTrackpoint.hasAltitudeInMeters()) {
                        maxAltitudeInMeters = maxOf(maxAltitudeInMeters, protoTrackpoint.altitudeInMeters)
                        minAltitudeInMeters = minOf(minAltitudeInMeters, protoTrackpoint.altitudeInMeters)
                    }
                    if (protoTrackpoint.hasSpeedInMetersPerSecond()) {
                        // A speed of 0 raises the accumulator from -1 to 0, which is enough for
                        // the later >= 0 check to copy it.
                        maxSpeedInMetersPerSecond = maxOf(maxSpeedInMetersPerSecond, protoTrackpoint.speedInMetersPerSecond)
                    }

                    // Runs for every point, before the fallback checks below, so any field it sets
                    // is not overwritten by them.
                    trackSegment.extendMinMaxValues(trackpoint)
                }


                // min-max values are not always set (depending of trackpoints meta-info)
                if (maxLatitudeInMicroDegrees != Integer.MIN_VALUE
                        && trackSegment.maxLatitudeInMicroDegrees == null) {
                    // A running value is copied only when it has moved off its sentinel and the
                    // field is still null. For example, points at 48000000 and 48100000 with no
                    // max in the file give maxLatitudeInMicroDegrees 48100000. While no point has
                    // been seen yet, a sentinel fails its check and the field stays null.
                    trackSegment.maxLatitudeInMicroDegrees = maxLatitudeInMicroDegrees
                }
                if (minLatitudeInMicroDegrees != Integer.MAX_VALUE
                        && trackSegment.minLatitudeInMicroDegrees == null) {
                    trackSegment.minLatitudeInMicroDegrees = minLatitudeInMicroDegrees
                }
                if (maxLongitudeInMicroDegrees != Integer.MIN_VALUE
                        && trackSegment.maxLongitudeInMicroDegrees == null) {
                    trackSegment.maxLongitudeInMicroDegrees = maxLongitudeInMicroDegrees
                }
                if (minLongitudeInMicroDegrees != Integer.MAX_VALUE
                        && trackSegment.minLongitudeInMicroDegrees == null) {
                    trackSegment.minLongitudeInMicroDegrees = minLongitudeInMicroDegrees
                }
                if (maxAltitudeInMeters != Integer.MIN_VALUE
                        && trackSegment.maxAltitudeInMeters == null) {
                    trackSegment.maxAltitudeInMeters = maxAltitudeInMeters
                }
                if (minAltitudeInMeters != Integer.MAX_VALUE
                        && trackSegment.minAltitudeInMeters == null) {
                    trackSegment.minAltitudeInMeters = minAltitudeInMeters
                }
                // Speed is tested with >= 0 rather than a sentinel comparison because its
                // accumulator starts at -1.
                if (maxSpeedInMetersPerSecond >= 0 && trackSegment.maxSpeedInMetersPerSecond == null) {
                    trackSegment.maxSpeedInMetersPerSecond = maxSpeedInMetersPerSecond
                }
            }

            // waypoints
            for (protoWayPoint: TripTrackerProtos.WayPoint in protoTrack.wayPointsList) {
                val trackWaypoint = TrackWaypoint()
                // Waypoints keep the file's order. A missing name leaves name unset.
                track.trackWaypoints.add(trackWaypoint)
                trackWaypoint.latitudeInMicroDegrees = protoWayPoint.latitudeInMicroDegrees
                trackWaypoint.longitudeInMicroDegrees = protoWayPoint.longitudeInMicroDegrees
                trackWaypoint.timestampInMillis = protoWayPoint.timestampInMillis
                if (protoWayPoint.hasName()) {
                    trackWaypoint.name = protoWayPoint.name
                }

                // Waypoints feed only the track's extendMinMaxValues, while the running
                // accumulators see trackpoints alone.
                track.extendMinMaxValues(trackWaypoint)
            }

            // track min-max values are not always set (depending of trackpoints meta-info)
            if (maxLatitudeInMicroDegrees != Integer.MIN_VALUE
                    && track.maxLatitudeInMicroDegrees == null) {
                // After all segments, the accumulators hold the extremes over every trackpoint in
                // the track. They fill each track bound that is still null after the file values
                // and the waypoint extension.
                track.maxLatitudeInMicroDegrees = maxLatitudeInMicroDegrees
            }
            if (minLatitudeInMicroDegrees != Integer.MAX_VALUE
                    && track.minLatitudeInMicroDegrees == null) {
                track.minLatitudeInMicroDegrees = minLatitudeInMicroDegrees
            }
            if (maxLongitudeInMicroDegrees != Integer.MIN_VALUE
                    && track.maxLongitudeInMicroDegrees == null) {
                track.maxLongitudeInMicroDegrees = maxLongitudeInMicroDegrees
            }
            if (minLongitudeInMicroDegrees != Integer.MAX_VALUE
                    && track.minLongitudeInMicroDegrees == null) {
                track.minLongitudeInMicroDegrees = minLongitudeInMicroDegrees
            }
            if (maxAltitudeInMeters != Integer.MIN_VALUE
                    && track.maxAltitudeInMeters == null) {
                track.maxAltitudeInMeters = maxAltitudeInMeters
            }
            if (minAltitudeInMeters != Integer.MAX_VALUE
                    && track.minAltitudeInMeters == null) {
                track.minAltitudeInMeters = minAltitudeInMeters
            }
            if (maxSpeedInMetersPerSecond >= 0 && track.maxSpeedInMetersPerSecond == null) {
                track.maxSpeedInMetersPerSecond = maxSpeedInMetersPerSecond
            }

            // Reached only after every segment and waypoint has been mapped; any failure jumps to
            // the catch, so no partial track is returned.
            return track

        } catch (e: Exception) {
            return null
        }
    }

}
