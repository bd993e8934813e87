/*
 * Stores one segment of a recorded track as a Room row: its owning track, timing and length
 * totals, and bounding values for position, altitude and speed. extendMinMaxValues is fed points
 * one at a time to widen those bounds, while the point list itself is kept only in memory. A
 * preview path travels as a protobuf message, serialized to bytes by setPreviewPath and parsed
 * back by getPreviewPath.
 */
package de.velneto.triptracker.db.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import de.velneto.triptracker.serializer.wadl2.TripTrackerProtos.TrackPreviewPath
import kotlin.math.max
import kotlin.math.min

/**
 * Indexing track_id lets queries that fetch the segments of one track avoid a full table scan.
 */
@Entity(
    tableName = TrackSegment.TABLE, indices = [Index(
        TrackSegment.COLUMN_TRACK_ID
    )]
)
data class TrackSegment(
    @ColumnInfo(name = COLUMN_ID)
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0L,
    @ColumnInfo(name = COLUMN_TRACK_ID)
    var trackId: Long? = null,
    @ColumnInfo(name = COLUMN_CREATED)
    var created: Long = System.currentTimeMillis(),
    @ColumnInfo(name = COLUMN_LENGTH_IN_METERS)
    var lengthInMeters: Int = 0,
    @ColumnInfo(name = COLUMN_DRIVING_TIME)
    var drivingTimeInMillis: Long = 0L,
    @ColumnInfo(name = COLUMN_TOTAL_TIME)
    var totalTimeInMillis: Long = 0L,
    @ColumnInfo(name = COLUMN_MIN_LATITUDE)
    var minLatitudeInMicroDegrees: Int? = null,
    @ColumnInfo(name = COLUMN_MIN_LONGITUDE)
    var minLongitudeInMicroDegrees: Int? = null,
    @ColumnInfo(name = COLUMN_MAX_LATITUDE)
    var maxLatitudeInMicroDegrees: Int? = null,
    @ColumnInfo(name = COLUMN_MAX_LONGITUDE)
    var maxLongitudeInMicroDegrees: Int? = null,
    @ColumnInfo(name = COLUMN_MIN_ALTITUDE)
    var minAltitudeInMeters: Int? = null,
    @ColumnInfo(name = COLUMN_MAX_ALTITUDE)
    var maxAltitudeInMeters: Int? = null,
    @ColumnInfo(name = COLUMN_MAX_SPEED)
    var maxSpeedInMetersPerSecond: Float? = null
) {
    /**
     * Not a column: points are never written with the segment row, so a segment read from the
     * database starts with an empty list.
     */
    @Ignore
    var trackPoints: MutableList<TrackPoint> = mutableListOf()

    /**
     * Declared outside the constructor yet still a column, holding the serialized preview bytes.
     */
    @ColumnInfo(name = COLUMN_PREVIEW_PATH)
    var previewPath: ByteArray? = null

    /**
     * A null bound falls back to Int.MAX_VALUE or Int.MIN_VALUE, so the first point sets min and
     * max to its own value; after latitudes 52000000 then 51900000 the bounds are 51900000 and
     * 52000000.
     */
    fun extendMinMaxValues(point: TrackPoint) {
        minLatitudeInMicroDegrees =
            min(minLatitudeInMicroDegrees ?: Int.MAX_VALUE, point.latitudeInMicroDegrees)
        minLongitudeInMicroDegrees =
            min(minLongitudeInMicroDegrees ?: Int.MAX_VALUE, point.longitudeInMicroDegrees)

        maxLatitudeInMicroDegrees =
            max(maxLatitudeInMicroDegrees ?: Int.MIN_VALUE, point.latitudeInMicroDegrees)
        maxLongitudeInMicroDegrees =
            max(maxLongitudeInMicroDegrees ?: Int.MIN_VALUE, point.longitudeInMicroDegrees)

        // Points without altitude or speed leave those bounds untouched, so they stay null until
        // some point carries a value.
        if (point.altitudeInMeters != null) {
            minAltitudeInMeters =
                min(minAltitudeInMeters ?: Int.MAX_VALUE, point.altitudeInMeters!!)
            maxAltitudeInMeters =
                max(maxAltitudeInMeters ?: Int.MIN_VALUE, point.altitudeInMeters!!)
        }

        if (point.speedInMetersPerSecond != null) {
            // The max starts from 0f, so a lone negative speed is stored as 0.
            maxSpeedInMetersPerSecond =
                max(maxSpeedInMetersPerSecond ?: 0f, point.speedInMetersPerSecond!!)
        }
    }

    fun setPreviewPath(trackPreviewPath: TrackPreviewPath) {
        previewPath = trackPreviewPath.toByteArray()
    }

    // Parses the stored bytes; null when nothing or an empty array is stored. Its JVM name keeps it
    // apart from the previewPath getter (byte[]), which TrackSegmentDao_Impl reads.
    @JvmName("getTrackPreviewPath")
    fun getPreviewPath(): TrackPreviewPath? {
        previewPath?.let { previewPath ->
            if (previewPath.isNotEmpty()) {
                // parseFrom throws if the bytes are not a valid TrackPreviewPath message.
                return TrackPreviewPath.parseFrom(previewPath)
            }
        }

        return null
    }

    companion object {
        const val TABLE = "TrackSegment"

        const val COLUMN_ID = "id"
        const val COLUMN_TRACK_ID = "track_id"
        const val COLUMN_CREATED = "created"
        const val COLUMN_LENGTH_IN_METERS = "length_in_meters"
        const val COLUMN_DRIVING_TIME = "driving_time"
        const val COLUMN_TOTAL_TIME = "total_time"
        const val COLUMN_MIN_LATITUDE = "min_latitude"
        const val COLUMN_MIN_LONGITUDE = "min_longitude"
        const val COLUMN_MAX_LATITUDE = "max_latitude"
        const val COLUMN_MAX_LONGITUDE = "max_longitude"
        const val COLUMN_MIN_ALTITUDE = "min_altitude"
        const val COLUMN_MAX_ALTITUDE = "max_altitude"
        const val COLUMN_MAX_SPEED = "max_speed_in_meters_per_second"
        const val COLUMN_PREVIEW_PATH = "preview_path"
    }
}
