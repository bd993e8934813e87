/*
 * Room entity that packs a batch of TrackPoint values into a single protobuf blob, keyed by id and
 * optionally tied to a track segment. setTrackPoints serializes the list into data, and
 * getTrackPoints parses it back, converting each element through the wadl2 conversion functions.
 */
package de.velneto.triptracker.db.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import de.velneto.triptracker.serializer.wadl2.TripTrackerProtos
import de.velneto.triptracker.serializer.wadl2.toProtoTrackPoint
import de.velneto.triptracker.serializer.wadl2.toTrackPoint

/**
 * The key column reuses TrackPoint's id name, so both tables key on a column called id.
 */
@Entity(
    tableName = TrackPoints.TABLE,
    primaryKeys = [TrackPoint.COLUMN_ID],
)
data class TrackPoints(
    @ColumnInfo(name = COLUMN_ID)
    var id: Long = 0,

    @ColumnInfo(name = COLUMN_TIMESTAMP)
    var timestampInMillis: Long = 0,

    @ColumnInfo(name = COLUMN_TRACK_SEGMENT_ID)
    var trackSegmentId: Long? = null
) {

    /**
     * Declared in the body, so equals, hashCode, copy and toString ignore it; two batches with
     * equal id, timestamp and segment compare equal whatever points they hold.
     */
    @Suppress("ArrayInDataClass")
    @ColumnInfo(name = COLUMN_DATA)
    var data: ByteArray = byteArrayOf()

    @Ignore
    fun getTrackPoints(): List<TrackPoint> {
        // A blob with no bytes skips parsing; an empty list also serializes to zero bytes, so that
        // case round-trips.
        return if (data.isNotEmpty()) {
            TripTrackerProtos.TrackPoints.parseFrom(data).run {
                trackPointsList.map { it.toTrackPoint() }
            }
        } else {
            emptyList()
        }
    }

    @Ignore
    fun setTrackPoints(trackPoints: List<TrackPoint>) {
        val protoTrackPoints = TripTrackerProtos.TrackPoints.newBuilder().run {
            trackPoints.forEach {
                addTrackPoints(it.toProtoTrackPoint())
            }
            build()
        }
        // Replaces the whole blob; the id, timestamp and segment columns are left unchanged.
        data = protoTrackPoints.toByteArray()
    }

    companion object {
        const val TABLE = "TrackPoints"

        const val COLUMN_ID = TrackPoint.COLUMN_ID
        const val COLUMN_TIMESTAMP = "timestamp"

        const val COLUMN_TRACK_SEGMENT_ID = TrackPoint.COLUMN_TRACK_SEGMENT_ID
        const val COLUMN_DATA = "data"

        const val MAX_TRACK_POINT_ELEMENTS = 1000
    }
}
