/*
 * Room access to waypoints attached to a track. The insert wrappers copy the generated row ids
 * back into the passed objects, so later deletes by primary key find the right row.
 */
package de.velneto.triptracker.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import de.velneto.triptracker.db.model.Track
import de.velneto.triptracker.db.model.TrackWaypoint

@Dao
abstract class TrackWaypointDao {

    @Insert(onConflict = OnConflictStrategy.ABORT)
    abstract fun _insert(trackWaypoint: TrackWaypoint): Long

    @Query("SELECT * FROM ${TrackWaypoint.TABLE}")
    abstract fun getAll(): List<TrackWaypoint>

    /**
     * There is no ORDER BY, so rows come back in whatever order SQLite returns them.
     */
    @Query("SELECT * FROM ${TrackWaypoint.TABLE} WHERE ${TrackWaypoint.COLUMN_TRACK_ID} = :trackId")
    abstract fun getAll(trackId: Long): List<TrackWaypoint>

    fun getAll(track: Track): List<TrackWaypoint> {
        return getAll(track.id)
    }

    @Delete
    abstract fun delete(trackWaypoint: TrackWaypoint)

    @Insert(onConflict = OnConflictStrategy.ABORT)
    abstract fun _insertAll(vararg trackWaypoints: TrackWaypoint): Array<Long>

    fun insert(trackWaypoint: TrackWaypoint) {
        trackWaypoint.id = _insert(trackWaypoint)
    }


    /**
     * The ids arrive in argument order, so index i of the result is the id for trackWaypoints[i].
     */
    fun insertAll(vararg trackWaypoints: TrackWaypoint) {
        _insertAll(*trackWaypoints).forEachIndexed { index, id -> trackWaypoints[index].id = id }
    }
}
