/*
 * Room data access for tags: basic writes and reads, a lookup by name, and joins through the
 * track-tag link table that list one track's tags sorted by name, either once or as LiveData that
 * re-emits when the tables change. insert copies the generated row id back into the passed Tag,
 * and insertIfRequired treats id 0 as a tag that has not been stored yet.
 */
package de.velneto.triptracker.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import de.velneto.triptracker.db.model.Tag
import de.velneto.triptracker.db.model.Track
import de.velneto.triptracker.db.model.TrackTag

@Dao
abstract class TagDao {

    /**
     * ABORT makes a constraint conflict throw, and no row is written; on success the return value
     * is the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    abstract fun _insert(tag: Tag): Long

    @Delete
    abstract fun delete(tag: Tag)

    @Update
    abstract fun update(tag: Tag)

    @Query("SELECT * FROM ${Tag.TABLE}")
    abstract fun getAll(): List<Tag>

    @Query(
        "SELECT T.* FROM ${Tag.TABLE} T " +
                "INNER JOIN ${TrackTag.TABLE} TT ON T.${Tag.COLUMN_ID} = TT.${TrackTag.COLUMN_TAG_ID} " +
                "WHERE TT.${TrackTag.COLUMN_TRACK_ID} = :trackId " +
                "ORDER BY T.${Tag.COLUMN_NAME} ASC"
    )
    abstract fun getAll(trackId: Long): List<Tag>

    fun getAll(track: Track): List<Tag> {
        return getAll(track.id)
    }

    @Query("SELECT * FROM ${Tag.TABLE} WHERE ${Tag.COLUMN_NAME} = :name")
    abstract fun find(name: String): List<Tag>

    @Query("SELECT * FROM ${Tag.TABLE} ORDER BY ${Tag.COLUMN_NAME} ASC")
    abstract fun observeAll(): LiveData<List<Tag>>

    @Query(
        "SELECT T.* FROM ${Tag.TABLE} T " +
                "INNER JOIN ${TrackTag.TABLE} TT ON T.${Tag.COLUMN_ID} = TT.${TrackTag.COLUMN_TAG_ID} " +
                "WHERE TT.${TrackTag.COLUMN_TRACK_ID} = :trackId " +
                "ORDER BY T.${Tag.COLUMN_NAME} ASC"
    )
    abstract fun observeAll(trackId: Long): LiveData<List<Tag>>

    fun insert(tag: Tag) {
        tag.id = _insert(tag)
    }

    /**
     * A tag with a non-zero id counts as already stored and is left untouched. Otherwise it
     * receives the id of a row with the same name, or of a newly inserted row.
     */
    fun insertIfRequired(tag: Tag) {
        if(tag.id == 0L){
            // find compares the name exactly, including letter case. If several rows match, the
            // first one returned is reused.
            val existingTag = find(tag.name).firstOrNull() // select first
            if(existingTag != null){
                tag.id = existingTag.id
            } else{
                insert(tag)
            }
        }
    }
}
