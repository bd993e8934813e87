/*
 * Serializes a Track model into the TripTrackerProtos protobuf format and writes it to a stream
 * after the importer's magic bytes. Track-level fields are set first, then each segment with its
 * own statistics and points, then each waypoint, all appended in the model's list order. The
 * stream is written to but never closed here, so the caller keeps ownership of it.
 */
package de.velneto.triptracker.serializer.wadl2

import de.velneto.triptracker.db.model.Track
import de.velneto.triptracker.db.model.TrackSegment
import de.velneto.triptracker.db.model.TrackWaypoint
import de.velneto.triptracker.serializer.TrackExporter

import java.io.OutputStream

class TrackExporterWadl2 : TrackExporter() {

    override fun export(track: Track, output: OutputStream) {
        // Required fields are chained on the builder. Tags and the activity type are stored by
        // name, so renaming an enum constant changes the written data.
        val protoTrack = TripTrackerProtos.Track.newBuilder()
                .setCreated(track.created)
                .setModified(track.modified)
                .setDrivingTimeInMillis(track.drivingTimeInMillis)
                .setTotalTimeInMillis(track.totalTimeInMillis)
                .setLengthInMeters(track.lengthInMeters)
                .addAllTags(track.tags.map { it.name })
                .setActivityType(track.activityType.name)
                .setSynchronizedTime(track.synchronizedTime)

        // Nullable fields are assigned only when present, since generated protobuf setters reject
        // null. Absent values stay unset in the message.
        track.name?.let { protoTrack.name = it }
        track.maxLatitudeInMicroDegrees?.let { protoTrack.maxLatitudeInMicroDegrees = it }
        track.minLatitudeInMicroDegrees?.let { protoTrack.minLatitudeInMicroDegrees = it }
        track.maxLongitudeInMicroDegrees?.let { protoTrack.maxLongitudeInMicroDegrees = it }
        track.minLongitudeInMicroDegrees?.let { protoTrack.minLongitudeInMicroDegrees = it }
        track.maxAltitudeInMeters?.let { protoTrack.maxAltitudeInMeters = it }
        track.minAltitudeInMeters?.let { protoTrack.minAltitudeInMeters = it }
        track.maxSpeedInMetersPerSecond?.let { protoTrack.maxSpeedInMetersPerSecond = it }

        track.trackSegments.forEach { trackSegment: TrackSegment ->
            val protoTrackSegment = TripTrackerProtos.TrackSegment.newBuilder()
                    .setCreated(trackSegment.created)
                    .setDrivingTimeInMillis(trackSegment.drivingTimeInMillis)
                    .setTotalTimeInMillis(trackSegment.totalTimeInMillis)
                    .setLengthInMeters(trackSegment.lengthInMeters)
            trackSegment.maxLatitudeInMicroDegrees?.let { protoTrackSegment.maxLatitudeInMicroDegrees = it }
            trackSegment.minLatitudeInMicroDegrees?.let { protoTrackSegment.minLatitudeInMicroDegrees = it }
            trackSegment.maxLongitudeInMicroDegrees?.let { protoTrackSegment.maxLongitudeInMicroDegrees = it }
            trackSegment.minLongitudeInMicroDegrees?.let { protoTrackSegment.minLongitudeInMicroDegrees = it }
            trackSegment.maxAltitudeInMeters?.let { protoTrackSegment.maxAltitudeInMeters = it }
            trackSegment.minAltitudeInMeters?.let { protoTrackSegment.minAltitudeInMeters = it }
            trackSegment.maxSpeedInMetersPerSecond?.let { protoTrackSegment.maxSpeedInMetersPerSecond = it }
            // Points are added in list order, so their sequence in the output matches the segment.
            trackSegment.trackPoints.forEach { protoTrackSegment.addTrackPoints(it.toProtoTrackPoint()) }
            protoTrack.addTrackSegments(protoTrackSegment.build())
        }

        track.trackWaypoints.forEach { trackWaypoint: TrackWaypoint ->
            val protoWayPoint = TripTrackerProtos.WayPoint.newBuilder()
                    .setLatitudeInMicroDegrees(trackWaypoint.latitudeInMicroDegrees)
                    .setLongitudeInMicroDegrees(trackWaypoint.longitudeInMicroDegrees)
                    .setTimestampInMillis(trackWaypoint.timestampInMillis)
            // A waypoint name is optional and is written only when the model has one.
            trackWaypoint.name?.let { protoWayPoint.name = it }
            protoTrack.addWayPoints(protoWayPoint.build())
        }

        // The prefix constant comes from the importer, so both sides share one definition. It must
        // come before the message, which writeTo emits without a length prefix, so the message
        // runs to the end of what is written.
        output.write(TrackImporterWadl2.MAGIC_BYTES)
        protoTrack.build().writeTo(output)
    }
}
