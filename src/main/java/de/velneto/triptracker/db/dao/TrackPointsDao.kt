/*
 * Room access to TrackPoints rows, a table separate from TrackPoint, selected for one track
 * segment. It offers single and bulk deletes, and insert wrappers that copy the generated row ids
 * back into the passed objects.
 */
package de.velneto.triptracker.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import de.velneto.triptracker.db.model.TrackPoints
import de.velneto.triptracker.db.model.TrackSegment

@Dao
abstract class TrackPointsDao {
    @Insert(onConflict = OnConflictStrategy.ABORT)
    abstract fun _insert(trackPoints: TrackPoints): Long

    @Query("SELECT * FROM ${TrackPoints.TABLE}")
    abstract fun getAll(): List<TrackPoints>

    @Query("SELECT * FROM ${TrackPoints.TABLE} WHERE ${TrackPoints.COLUMN_TRACK_SEGMENT_ID} = :trackSegmentId")
    abstract fun getAll(trackSegmentId: Long): List<TrackPoints>

    fun getAll(trackSegment: TrackSegment): List<TrackPoints> {
        return getAll(trackSegment.id)
    }

    @Delete
    abstract fun delete(trackPoints: TrackPoints)

    /**
     * Clears the whole table, whatever segment the rows belong to.
     */
    @Query("DELETE FROM ${TrackPoints.TABLE}")
    abstract fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.ABORT)
    abstract fun _insertAll(vararg trackPoints: TrackPoints): Array<Long>

    fun insert(trackPoints: TrackPoints) {
        trackPoints.id = _insert(trackPoints)
    }

    fun insertAll(vararg trackPoints: TrackPoints) {
        // The ids come back in argument order, so each one is assigned to the object at the same
        // index.
        _insertAll(*trackPoints).forEachIndexed { index, id -> trackPoints[index].id = id }
    }
}
