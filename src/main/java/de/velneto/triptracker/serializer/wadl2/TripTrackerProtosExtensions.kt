/*
 * Converts single track points between the protobuf message and the database TrackPoint model, in
 * both directions. Both directions store the two location enums by ordinal, so reordering
 * LocationSource or LocationStatus changes how saved files read back. Optional measurements are
 * copied only when present, by has-checks going in and null checks going out, so an absent value
 * stays absent.
 */
package de.velneto.triptracker.serializer.wadl2

import de.velneto.triptracker.db.model.TrackPoint
import de.velneto.triptracker.service.location.Location

fun TripTrackerProtos.TrackPoint.toTrackPoint(): TrackPoint {
    val trackPoint = TrackPoint()
    trackPoint.timestampInMillis = this.timestampInMillis
    trackPoint.offsetOnTrackSegmentInMeters = this.offsetOnTrackSegmentInMeters
    trackPoint.latitudeInMicroDegrees = this.latitudeInMicroDegrees
    trackPoint.longitudeInMicroDegrees = this.longitudeInMicroDegrees
    // values()[index] throws ArrayIndexOutOfBoundsException for an index past the last constant,
    // and in TrackImporterWadl2 that ends in a null track.
    trackPoint.locationSource = Location.LocationSource.values()[this.locationSource]
    trackPoint.locationStatus = Location.LocationStatus.values()[this.locationStatus]
    if (this.hasAltitudeInMeters()){
        trackPoint.altitudeInMeters = this.altitudeInMeters
    }
    if (this.hasHeadingInDegrees()){
        trackPoint.headingInDegrees = this.headingInDegrees
    }
    if (this.hasSpeedInMetersPerSecond()){
        trackPoint.speedInMetersPerSecond = this.speedInMetersPerSecond
    }
    if (this.hasHorizontalAccuracyInMeters()){
        trackPoint.horizontalAccuracyInMeters = this.horizontalAccuracyInMeters
    }
    if (this.hasVerticalAccuracyInMeters()){
        trackPoint.verticalAccuracyInMeters = this.verticalAccuracyInMeters
    }

    return trackPoint
}

/**
 * Builds a new message from the point. Nullable fields are set only when non-null, so their
 * has-methods stay false after build.
 */
fun TrackPoint.toProtoTrackPoint(): TripTrackerProtos.TrackPoint{
    val protoTrackPointBuilder = TripTrackerProtos.TrackPoint.newBuilder()

    protoTrackPointBuilder.setTimestampInMillis(this.timestampInMillis)
    protoTrackPointBuilder.setOffsetOnTrackSegmentInMeters(this.offsetOnTrackSegmentInMeters)
    protoTrackPointBuilder.setLatitudeInMicroDegrees(this.latitudeInMicroDegrees)
    protoTrackPointBuilder.setLongitudeInMicroDegrees(this.longitudeInMicroDegrees)
    // Writing ordinal mirrors values()[...] in toTrackPoint, so a round trip restores the same
    // constants.
    protoTrackPointBuilder.setLocationSource(this.locationSource.ordinal)
    protoTrackPointBuilder.setLocationStatus(this.locationStatus.ordinal)
    if (this.altitudeInMeters != null) {
        protoTrackPointBuilder.setAltitudeInMeters(this.altitudeInMeters!!)
    }
    if (this.headingInDegrees != null){
        protoTrackPointBuilder.setHeadingInDegrees(this.headingInDegrees!!)
    }
    if (this.speedInMetersPerSecond != null){
        protoTrackPointBuilder.setSpeedInMetersPerSecond(this.speedInMetersPerSecond!!)
    }
    if (this.horizontalAccuracyInMeters != null){
        protoTrackPointBuilder.setHorizontalAccuracyInMeters(this.horizontalAccuracyInMeters!!)
    }
    if (this.verticalAccuracyInMeters != null){
        protoTrackPointBuilder.setVerticalAccuracyInMeters(this.verticalAccuracyInMeters!!)
    }

    if (this.altitudeInMeters != null){
        protoTrackPointBuilder.setAltitudeInMeters(this.altitudeInMeters!!)
    }

    return protoTrackPointBuilder.build()
}
