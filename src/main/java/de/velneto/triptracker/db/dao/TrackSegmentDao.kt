/*
 * Room access to the segments of a track, including moving segments from one track to another.
 * Each segment can store a preview path as a byte blob, which can be read, replaced, or cleared
 * for all segments at once. insert copies the generated row id into the passed segment.
 */
package de.velneto.triptracker.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import de.velneto.triptracker.db.model.Track
import de.velneto.triptracker.db.model.TrackSegment

@Dao
abstract class TrackSegmentDao {
    @Insert(onConflict = OnConflictStrategy.ABORT)
    abstract fun _insert(trackSegment: TrackSegment): Long

    @Query("SELECT * FROM ${TrackSegment.TABLE}")
    abstract fun getAll(): List<TrackSegment>

    @Query("SELECT * FROM ${TrackSegment.TABLE} WHERE ${TrackSegment.COLUMN_TRACK_ID} = :trackId")
    abstract fun getAll(trackId: Long): List<TrackSegment>

    fun getAll(track: Track): List<TrackSegment> {
        return getAll(track.id)
    }

    @Delete
    abstract fun delete(trackSegment: TrackSegment)

    @Update
    abstract fun update(trackSegment: TrackSegment)

    fun insert(trackSegment: TrackSegment) {
        trackSegment.id = _insert(trackSegment)
    }

    /**
     * Reassigns every segment of oldTrackId to newTrackId in one statement. For example, merging
     * track 5 into track 7 leaves track 5 with no segments.
     */
    @Query("UPDATE ${TrackSegment.TABLE} set ${TrackSegment.COLUMN_TRACK_ID} = :newTrackId WHERE ${TrackSegment.COLUMN_TRACK_ID} = :oldTrackId")
    abstract fun updateTrack(oldTrackId: Long, newTrackId: Long)

    @Query("UPDATE ${TrackSegment.TABLE} SET ${TrackSegment.COLUMN_PREVIEW_PATH} = :data WHERE ${TrackSegment.COLUMN_ID} = :trackSegmentId")
    abstract fun updatePreviewPath(trackSegmentId: Long, data: ByteArray)

    /**
     * Returns null both when the column is NULL and when no segment has this id.
     */
    @Query("SELECT ${TrackSegment.COLUMN_PREVIEW_PATH} FROM ${TrackSegment.TABLE} WHERE ${TrackSegment.COLUMN_ID} = :trackSegmentId")
    abstract fun getPreviewPath(trackSegmentId: Long): ByteArray?

    @Query("UPDATE ${TrackSegment.TABLE} SET ${TrackSegment.COLUMN_PREVIEW_PATH} = NULL")
    abstract fun deleteAllPreviewPaths()
}
