/*
 * Room access to the link table that joins tracks and tags. It can add a link, find or remove a
 * single link, remove all links of a track, and observe a track's links as LiveData.
 */
package de.velneto.triptracker.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import de.velneto.triptracker.db.model.Tag
import de.velneto.triptracker.db.model.Track
import de.velneto.triptracker.db.model.TrackTag

@Dao
abstract class TrackTagDao {

    /**
     * No row id is returned or written back, because a link is identified by its pair of track id
     * and tag id.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    abstract fun insert(trackTag: TrackTag)

    @Query("SELECT * FROM ${TrackTag.TABLE} WHERE ${TrackTag.COLUMN_TRACK_ID}= :trackId AND ${TrackTag.COLUMN_TAG_ID}=:tagId")
    abstract fun find(trackId: Long, tagId: Long): List<TrackTag>

    @Delete
    abstract fun delete(trackTag: TrackTag)

    @Query("DELETE FROM ${TrackTag.TABLE} WHERE ${TrackTag.COLUMN_TRACK_ID}= :trackId")
    abstract fun deleteAll(trackId: Long)

    @Query("DELETE FROM ${TrackTag.TABLE} WHERE ${TrackTag.COLUMN_TRACK_ID}= :trackId AND ${TrackTag.COLUMN_TAG_ID}=:tagId")
    abstract fun delete(trackId: Long, tagId: Long)

    @Query("SELECT * FROM ${TrackTag.TABLE} WHERE ${TrackTag.COLUMN_TRACK_ID} = :trackId")
    abstract fun observe(trackId: Long): LiveData<List<TrackTag>>

    @Query("SELECT * FROM ${TrackTag.TABLE} ORDER BY ${TrackTag.COLUMN_TRACK_ID} DESC")
    abstract fun getAll(): List<TrackTag>

    /**
     * Both objects must already carry their stored ids. Because the lookup runs first, a second
     * call for the same pair adds no further row.
     */
    fun insertIfRequired(track: Track, tag: Tag) {
        if (find(track.id, tag.id).firstOrNull() == null) {
            insert(TrackTag(track.id, tag.id))
        }
    }

}
