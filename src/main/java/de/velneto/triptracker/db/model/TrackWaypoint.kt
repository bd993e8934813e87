package de.velneto.triptracker.db.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Coordinates default to Int.MIN_VALUE, which lies outside any valid micro-degree value, so an
 * unset position cannot be confused with 0,0.
 */
@Entity(tableName = TrackWaypoint.TABLE,
    foreignKeys = [ForeignKey(entity = Track::class, parentColumns = [Track.COLUMN_ID],
        childColumns = [TrackWaypoint.COLUMN_TRACK_ID], onDelete = ForeignKey.CASCADE)],
    indices = [Index(TrackWaypoint.COLUMN_TRACK_ID)])
data class TrackWaypoint(
    @ColumnInfo(name = COLUMN_ID) @PrimaryKey(autoGenerate = true)
    var id: Long = 0,
    @ColumnInfo(name = COLUMN_TRACK_ID)
    var trackId: Long? = null,
    @ColumnInfo(name = COLUMN_TIMESTAMP)
    var timestampInMillis: Long = 0,
    @ColumnInfo(name = COLUMN_NAME)
    var name: String? = null,
    @ColumnInfo(name = COLUMN_LATITUDE)
    var latitudeInMicroDegrees: Int = Int.MIN_VALUE,
    @ColumnInfo(name = COLUMN_LONGITUDE)
    var longitudeInMicroDegrees: Int = Int.MIN_VALUE
) {
    companion object {
        const val COLUMN_ID = "id"
        const val COLUMN_LATITUDE = "latitude"
        const val COLUMN_LONGITUDE = "longitude"
        const val COLUMN_NAME = "name"
        const val COLUMN_TIMESTAMP = "timestamp"
        const val COLUMN_TRACK_ID = "track_id"

        const val TABLE = "TrackWaypoint"
    }
}
