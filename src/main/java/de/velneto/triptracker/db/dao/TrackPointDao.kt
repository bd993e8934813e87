/*
 * Room access to track points, read for one track segment through its segment id column. The
 * insert wrappers write each generated row id back into the passed objects.
 */
package de.velneto.triptracker.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import de.velneto.triptracker.db.model.TrackPoint
import de.velneto.triptracker.db.model.TrackSegment

@Dao
abstract class TrackPointDao {
    @Insert(onConflict = OnConflictStrategy.ABORT)
    abstract fun _insert(trackPoint: TrackPoint): Long

    @Query("SELECT * FROM ${TrackPoint.TABLE}")
    abstract fun getAll(): List<TrackPoint>

    @Query("SELECT * FROM ${TrackPoint.TABLE} WHERE ${TrackPoint.COLUMN_TRACK_SEGMENT_ID} = :trackSegmentId")
    abstract fun getAll(trackSegmentId: Long): List<TrackPoint>

    fun getAll(trackSegment: TrackSegment): List<TrackPoint> {
        return getAll(trackSegment.id)
    }

    @Delete
    abstract fun delete(trackPoint: TrackPoint)

    @Insert(onConflict = OnConflictStrategy.ABORT)
    abstract fun _insertAll(vararg trackPoints: TrackPoint): Array<Long>

    fun insert(trackPoint: TrackPoint) {
        trackPoint.id = _insert(trackPoint)
    }

    fun insertAll(vararg trackPoints: TrackPoint) {
        // Room returns the ids in the same order as the arguments, so index i of the result
        // belongs to trackPoints[i]. With no arguments, nothing is assigned.
        _insertAll(*trackPoints).forEachIndexed { index, id -> trackPoints[index].id = id }
    }
}
