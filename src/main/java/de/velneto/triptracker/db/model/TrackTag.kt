/*
 * Joins tracks to tags, one row per pair; the composite primary key on track_id and tag_id stops
 * the same pair being stored twice.
 */
package de.velneto.triptracker.db.model

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = TrackTag.TABLE, primaryKeys = [TrackTag.COLUMN_TRACK_ID, TrackTag.COLUMN_TAG_ID])
data class TrackTag(
    @ColumnInfo(name = COLUMN_TRACK_ID)
    val trackId: Long,
    @ColumnInfo(name = COLUMN_TAG_ID)
    val tagId: Long
) {
    companion object {
        const val TABLE = "TrackTags"

        const val COLUMN_TRACK_ID = "track_id"
        const val COLUMN_TAG_ID = "tag_id"
    }
}
