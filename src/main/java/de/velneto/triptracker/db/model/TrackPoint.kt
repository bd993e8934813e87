/*
 * Room entity for one recorded position on a track, storing coordinates as integer micro-degrees
 * alongside optional altitude, heading, speed and accuracy readings. The companion holds the
 * column names so queries and the TrackPoints entity can share them. setLocation copies a
 * Location's ten fields into this row, and the location getter rebuilds a Location from those same
 * fields in the same order, so the two mirror each other. The distance helpers pass the stored
 * coordinates to Location's static calculations.
 */
package de.velneto.triptracker.db.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import de.velneto.triptracker.service.location.Location

@Entity(
    tableName = TrackPoint.TABLE,
    primaryKeys = [TrackPoint.COLUMN_ID]
)
/**
 * Latitude and longitude default to Int.MIN_VALUE rather than 0, so a point never given a position
 * differs from one at 0,0; the nullable readings stay null when the measurement was absent.
 */
data class TrackPoint(
    @ColumnInfo(name = COLUMN_ID)
    var id: Long = 0,

    @ColumnInfo(name = COLUMN_TIMESTAMP)
    var timestampInMillis: Long = 0,

    @ColumnInfo(name = COLUMN_TRACK_SEGMENT_ID)
    var trackSegmentId: Long? = null,

    @ColumnInfo(name = COLUMN_OFFSET_ON_TRACK_SEGMENT_IN_METERS)
    var offsetOnTrackSegmentInMeters: Int = 0,

    @ColumnInfo(name = COLUMN_LATITUDE)
    var latitudeInMicroDegrees: Int = Int.MIN_VALUE,

    @ColumnInfo(name = COLUMN_LONGITUDE)
    var longitudeInMicroDegrees: Int = Int.MIN_VALUE,

    @ColumnInfo(name = COLUMN_ALTITUDE)
    var altitudeInMeters: Int? = null,

    @ColumnInfo(name = COLUMN_HEADING)
    var headingInDegrees: Int? = null,

    @ColumnInfo(name = COLUMN_SPEED)
    var speedInMetersPerSecond: Float? = null,

    @ColumnInfo(name = COLUMN_HORIZONTAL_ACCURACY)
    var horizontalAccuracyInMeters: Int? = null,

    @ColumnInfo(name = COLUMN_VERTICAL_ACCURACY)
    var verticalAccuracyInMeters: Int? = null,

    @ColumnInfo(name = COLUMN_LOCATION_SOURCE)
    var locationSource: Location.LocationSource = Location.LocationSource.UNKNOWN,

    @ColumnInfo(name = COLUMN_LOCATION_STATUS)
    var locationStatus: Location.LocationStatus = Location.LocationStatus.UNKNOWN
) {
    /**
     * Queries and the TrackPoints entity build on these names, so renaming one changes the stored
     * schema.
     */
    companion object {
        const val TABLE = "TrackPoint"

        const val COLUMN_ID = "id"
        const val COLUMN_TIMESTAMP = "timestamp"

        const val COLUMN_TRACK_SEGMENT_ID = "track_segment_id"
        /**
         * Together with the segment id this places the point along a segment; neither is set by
         * setLocation.
         */
        const val COLUMN_OFFSET_ON_TRACK_SEGMENT_IN_METERS = "offset_on_track_segment_in_meters"

        const val COLUMN_LATITUDE = "latitude"
        const val COLUMN_LONGITUDE = "longitude"
        const val COLUMN_ALTITUDE = "altitude_in_meters"
        const val COLUMN_SPEED = "speed_in_meters_per_second"
        const val COLUMN_HEADING = "heading"
        const val COLUMN_HORIZONTAL_ACCURACY = "horizontal_accuracy_in_meters"
        const val COLUMN_VERTICAL_ACCURACY = "vertical_accuracy_in_meters"
        const val COLUMN_LOCATION_SOURCE = "location_source"
        const val COLUMN_LOCATION_STATUS = "location_status"
    }

    /**
     * Leaves id, trackSegmentId and offsetOnTrackSegmentInMeters untouched, so it updates the
     * position of a point already placed on a segment.
     */
    @Ignore
    fun setLocation(value: Location) {
        timestampInMillis = value.timestampInMillis
        latitudeInMicroDegrees = value.latitudeInMicroDegrees
        longitudeInMicroDegrees = value.longitudeInMicroDegrees
        altitudeInMeters = value.altitudeInMeters
        headingInDegrees = value.headingInDegrees
        speedInMetersPerSecond = value.speedInMetersPerSecond
        horizontalAccuracyInMeters = value.horizontalAccuracyInMeters
        verticalAccuracyInMeters = value.verticalAccuracyInMeters
        locationSource = value.locationSource
        locationStatus = value.locationStatus
    }

    /**
     * Builds a fresh Location on every read, so changing the returned object does not alter this
     * row; use setLocation to write back.
     */
    @get:Ignore
    val location: Location
        get() = Location(
            timestampInMillis,
            latitudeInMicroDegrees,
            longitudeInMicroDegrees,
            altitudeInMeters,
            headingInDegrees,
            speedInMetersPerSecond,
            horizontalAccuracyInMeters,
            verticalAccuracyInMeters,
            locationSource,
            locationStatus
        )

    /**
     * Uses only latitude and longitude, so altitude differences never add to the result.
     */
    @Ignore
    fun distanceInMetersTo(other: TrackPoint): Double {
        return Location.distanceInMeters(
            latitudeInMicroDegrees,
            longitudeInMicroDegrees,
            other.latitudeInMicroDegrees,
            other.longitudeInMicroDegrees
        )
    }

    /**
     * Measures this point against the path from a to b; a and b come first and the receiver's
     * coordinates last to match Location's parameter order.
     */
    @Ignore
    fun perpendicularDistanceInMeters(a: TrackPoint, b: TrackPoint): Double {
        return Location.perpendicularDistanceInMeters(
            a.latitudeInMicroDegrees,
            a.longitudeInMicroDegrees,
            b.latitudeInMicroDegrees,
            b.longitudeInMicroDegrees,
            latitudeInMicroDegrees,
            longitudeInMicroDegrees
        )
    }
}
