/*
 * Provides Room database access for the Track table: plain insert, update and delete, lookups by
 * id, and filtered queries that return either the matching tracks or the sum of their
 * length_in_meters, each once as a List or Int or continuously as LiveData. Every filtered query
 * keeps only rows with created in the half-open range [from, to) and a deleted value of 0. The
 * public ...ForName... methods turn Tag or ActivityType objects into ids or name strings. A
 * private when-dispatcher then picks the one query whose filters are non-empty, after wrapping the
 * name in LIKE wildcards. The SQL lives as constants in the companion object, and the one-shot and
 * observing variants share it.
 */
package de.velneto.triptracker.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import de.velneto.triptracker.db.model.ActivityType
import de.velneto.triptracker.db.model.Tag
import de.velneto.triptracker.db.model.Track

/**
 * This data access object is used to provide access to the database for [Track]s.
 */
@Dao
abstract class TrackDao {

    /**
     * No onConflict is given, so Room's default ABORT strategy applies when the primary key
     * already exists.
     */
    @Insert
    abstract fun insert(track: Track)

    /**
     * Room matches the row by the entity's primary key; a Track with no stored row changes
     * nothing.
     */
    @Update
    abstract fun update(track: Track)

    /**
     * Removes the row itself, unlike the filtered queries, which only hide rows through the
     * deleted column.
     */
    @Delete
    abstract fun delete(track: Track)

    /**
     * Returns every row, including those with deleted set, in no stated order.
     */
    @Query(QUERY_ALL)
    abstract fun getAllTracks(): List<Track>

    /**
     * Yields at most one element because of LIMIT 1; an empty list means no row has that id, and
     * rows with deleted set are still returned.
     */
    @Query(QUERY_BY_ID)
    abstract fun getTrack(id: Long): List<Track>

    /**
     * Uses the same SQL as getTrack but emits the single Track again whenever Room sees the Track
     * table change.
     */
    @Query(QUERY_BY_ID)
    abstract fun observeTrack(id: Long): LiveData<Track>

    /**
     * Results are newest first; with the defaults the range covers every created value from 0 up
     * to but not including Long.MAX_VALUE.
     */
    @Query(QUERY)
    abstract fun getTracks(from: Long = MIN_FROM, to: Long = MAX_TO): List<Track>

    /**
     * Room expands the set into one bind argument per element; an empty set would give an empty IN
     * list that matches nothing, so the dispatchers only call this with a non-empty set.
     */
    @Query(QUERY_BY_ACTIVITY_TYPES)
    abstract fun getTracksWithActivityTypes(
        activityTypes: Set<String>,
        from: Long = MIN_FROM,
        to: Long = MAX_TO
    ): List<Track>

    /**
     * The name must already carry LIKE wildcards and be upper case, because the SQL compares it
     * with UPPER(name); wildcardUppercase prepares it.
     */
    @Query(QUERY_BY_NAME)
    abstract fun getTracks(
        name: String,
        from: Long = MIN_FROM,
        to: Long = MAX_TO
    ): List<Track>

    /**
     * Both filters are joined with AND, so a track must match the name pattern and have one of the
     * listed activity types.
     */
    @Query(QUERY_BY_NAME_AND_ACTIVITY_TYPES)
    abstract fun getTracksWithActivityTypes(
        name: String,
        activityTypes: Set<String>,
        from: Long = MIN_FROM,
        to: Long = MAX_TO
    ): List<Track>

    /**
     * A track qualifies if any of its TrackTags rows holds one of the ids; the IN subquery returns
     * such a track once even when several of its tags match.
     */
    @Query(QUERY_BY_NAME_AND_TAGS)
    abstract fun getTracks(
        name: String,
        tagIds: Set<Long>,
        from: Long = MIN_FROM,
        to: Long = MAX_TO
    ): List<Track>

    /**
     * Uses the same any-tag rule without the name filter, e.g. tagIds {1, 2} yields tracks tagged
     * 1, tagged 2 or both.
     */
    @Query(QUERY_BY_TAGS)
    abstract fun getTracks(
        tagIds: Set<Long>,
        from: Long = MIN_FROM,
        to: Long = MAX_TO
    ): List<Track>

    /**
     * The observe variants run the same SQL as their get counterparts, but Room re-runs it and
     * emits again when a table the query reads is written.
     */
    @Query(QUERY)
    abstract fun observeTracks(from: Long = MIN_FROM, to: Long = MAX_TO): LiveData<List<Track>>

    @Query(QUERY_BY_ACTIVITY_TYPES)
    abstract fun observeTracksWithActivityTypes(
        activityTypes: Set<String>,
        from: Long = MIN_FROM,
        to: Long = MAX_TO
    ): LiveData<List<Track>>

    @Query(QUERY_BY_NAME)
    abstract fun observeTracks(
        name: String,
        from: Long = MIN_FROM,
        to: Long = MAX_TO
    ): LiveData<List<Track>>

    @Query(QUERY_BY_NAME_AND_ACTIVITY_TYPES)
    abstract fun observeTracksWithActivityTypes(
        name: String,
        activityTypes: Set<String>,
        from: Long = MIN_FROM,
        to: Long = MAX_TO
    ): LiveData<List<Track>>

    /**
     * The tag subquery reads TrackTags, so tagging or untagging a track also triggers a new
     * emission, not only changes to Track.
     */
    @Query(QUERY_BY_NAME_AND_TAGS)
    abstract fun observeTracks(
        name: String,
        tagIds: Set<Long>,
        from: Long = MIN_FROM,
        to: Long = MAX_TO
    ): LiveData<List<Track>>

    @Query(QUERY_BY_TAGS)
    abstract fun observeTracks(
        tagIds: Set<Long>,
        from: Long = MIN_FROM,
        to: Long = MAX_TO
    ): LiveData<List<Track>>

    /**
     * Returns the total length_in_meters of the matching rows; the ORDER BY in the shared SQL has
     * no effect on a single aggregate value.
     */
    @Query(QUERY_SUM_TRACK_LENGTH_BY_ACTIVITY_TYPES)
    abstract fun getTracksLengthInMetersWithActivityTypes(
        activityTypes: Set<String>,
        from: Long = MIN_FROM,
        to: Long = MAX_TO
    ): Int

    @Query(QUERY_SUM_TRACK_LENGTH_BY_NAME)
    abstract fun getTracksLengthInMeters(
        name: String,
        from: Long = MIN_FROM,
        to: Long = MAX_TO
    ): Int

    @Query(QUERY_SUM_TRACK_LENGTH_BY_NAME_AND_ACTIVITY_TYPES)
    abstract fun getTracksLengthInMetersWithActivityTypes(
        name: String,
        activityTypes: Set<String>,
        from: Long = MIN_FROM,
        to: Long = MAX_TO
    ): Int

    @Query(QUERY_SUM_TRACK_LENGTH_BY_NAME_AND_TAGS)
    abstract fun getTracksLengthInMeters(
        name: String,
        tagIds: Set<Long>,
        from: Long = MIN_FROM,
        to: Long = MAX_TO
    ): Int

    @Query(QUERY_SUM_TRACK_LENGTH_BY_TAGS)
    abstract fun getTracksLengthInMeters(
        tagIds: Set<Long>,
        from: Long = MIN_FROM,
        to: Long = MAX_TO
    ): Int

    /**
     * Filters only by date and the deleted flag; the dispatchers fall back to it when no name or
     * set is given.
     */
    @Query(QUERY_SUM_TRACK_LENGTH)
    abstract fun observeTracksLengthInMeters(from: Long = MIN_FROM, to: Long = MAX_TO): LiveData<Int>

    @Query(QUERY_SUM_TRACK_LENGTH_BY_ACTIVITY_TYPES)
    abstract fun observeTracksLengthInMetersWithActivityTypes(
        activityTypes: Set<String>,
        from: Long = MIN_FROM,
        to: Long = MAX_TO
    ): LiveData<Int>

    @Query(QUERY_SUM_TRACK_LENGTH_BY_NAME)
    abstract fun observeTracksLengthInMeters(
        name: String,
        from: Long = MIN_FROM,
        to: Long = MAX_TO
    ): LiveData<Int>

    @Query(QUERY_SUM_TRACK_LENGTH_BY_NAME_AND_ACTIVITY_TYPES)
    abstract fun observeTracksLengthInMetersWithActivityTypes(
        name: String,
        activityTypes: Set<String>,
        from: Long = MIN_FROM,
        to: Long = MAX_TO
    ): LiveData<Int>

    @Query(QUERY_SUM_TRACK_LENGTH_BY_NAME_AND_TAGS)
    abstract fun observeTracksLengthInMeters(
        name: String,
        tagIds: Set<Long>,
        from: Long = MIN_FROM,
        to: Long = MAX_TO
    ): LiveData<Int>

    @Query(QUERY_SUM_TRACK_LENGTH_BY_TAGS)
    abstract fun observeTracksLengthInMeters(
        tagIds: Set<Long>,
        from: Long = MIN_FROM,
        to: Long = MAX_TO
    ): LiveData<Int>

    /**
     * Tags are reduced to their ids for the TrackTags lookup. Tags with the same id collapse into
     * one entry through toSet().
     */
    fun getTracksForNameAndTags(
        name: String = "",
        tags: Set<Tag> = setOf(),
        fromDate: Long = MIN_FROM,
        toDate: Long = MAX_TO
    ): List<Track> = getTracksForNameAndTagIds(name, tags.map { it.id }.toSet(), fromDate, toDate)

    /**
     * The combined branch must come first, since either single-filter branch below would drop one
     * of the filters. An empty name or set turns that filter off, e.g. name "" with tagIds {3}
     * reaches the tags-only query.
     */
    private fun getTracksForNameAndTagIds(
        name: String = "",
        tagIds: Set<Long> = setOf(),
        fromDate: Long,
        toDate: Long
    ): List<Track> =
        when {
            name.isNotEmpty() && tagIds.isNotEmpty() -> getTracks(name.wildcardUppercase(), tagIds, fromDate, toDate)
            // Reached with an empty tag set, which is left out rather than bound as an empty IN
            // list that would match no rows.
            name.isNotEmpty() -> getTracks(name.wildcardUppercase(), fromDate, toDate)
            tagIds.isNotEmpty() -> getTracks(tagIds, fromDate, toDate)
            else -> getTracks(fromDate, toDate)
        }

    /**
     * Activity types are matched against the activity_type column by each value's name, so
     * matching relies on the column storing that same text; duplicate names collapse through
     * toSet().
     */
    fun getTracksForNameAndActivityTypes(
        name: String = "",
        activityTypes: Set<ActivityType> = emptySet(),
        fromDate: Long = MIN_FROM,
        toDate: Long = MAX_TO
    ): List<Track> = getTracksForNameAndActivityTypeStrings(name, activityTypes.map { it.name }.toSet(), fromDate, toDate)

    /**
     * Uses the same branch order as the tag dispatcher, e.g. name "run" with no types calls
     * getTracks("%RUN%", fromDate, toDate).
     */
    private fun getTracksForNameAndActivityTypeStrings(
        name: String = "",
        activityTypes: Set<String> = emptySet(),
        fromDate: Long,
        toDate: Long
    ): List<Track> =
        when {
            name.isNotEmpty() && activityTypes.isNotEmpty() -> getTracksWithActivityTypes(name.wildcardUppercase(), activityTypes, fromDate, toDate)
            name.isNotEmpty() -> getTracks(name.wildcardUppercase(), fromDate, toDate)
            activityTypes.isNotEmpty() -> getTracksWithActivityTypes(activityTypes, fromDate, toDate)
            else -> getTracks(fromDate, toDate)
        }

    /**
     * The query is chosen once per call, so a new name or tag selection needs a new call and a new
     * LiveData to observe.
     */
    fun observeTracksForNameAndTags(
        name: String = "",
        tags: Set<Tag> = setOf(),
        fromDate: Long = MIN_FROM,
        toDate: Long = MAX_TO
    ): LiveData<List<Track>> = observeTracksForNameAndTagIdsAndDate(name, tags.map { it.id }.toSet(), fromDate, toDate)

    /**
     * Uses the same branch order and empty-means-off rule as getTracksForNameAndTagIds, but with
     * the observing queries.
     */
    private fun observeTracksForNameAndTagIdsAndDate(
        name: String = "",
        tagIds: Set<Long> = setOf(),
        fromDate: Long,
        toDate: Long
    ): LiveData<List<Track>> =
        when {
            name.isNotEmpty() && tagIds.isNotEmpty() -> observeTracks(name.wildcardUppercase(), tagIds, fromDate, toDate)
            name.isNotEmpty() -> observeTracks(name.wildcardUppercase(), fromDate, toDate)
            tagIds.isNotEmpty() -> observeTracks(tagIds, fromDate, toDate)
            else -> observeTracks(fromDate, toDate)
        }

    /**
     * Activity types become their name strings before dispatch, as in
     * getTracksForNameAndActivityTypes.
     */
    fun observeTracksForNameAndActivityTypes(
        name: String = "",
        activityTypes: Set<ActivityType> = emptySet(),
        fromDate: Long = MIN_FROM,
        toDate: Long = MAX_TO
    ): LiveData<List<Track>> = observeTracksForNameAndActivityTypesAndDate(name, activityTypes.map { it.name }.toSet(), fromDate, toDate)

    /**
     * The combined branch must stay first so that neither the name nor the activity type filter is
     * lost.
     */
    private fun observeTracksForNameAndActivityTypesAndDate(
        name: String = "",
        activityTypes: Set<String> = emptySet(),
        fromDate: Long,
        toDate: Long
    ): LiveData<List<Track>> =
        when {
            name.isNotEmpty() && activityTypes.isNotEmpty() -> observeTracksWithActivityTypes(name.wildcardUppercase(), activityTypes, fromDate, toDate)
            name.isNotEmpty() -> observeTracks(name.wildcardUppercase(), fromDate, toDate)
            activityTypes.isNotEmpty() -> observeTracksWithActivityTypes(activityTypes, fromDate, toDate)
            else -> observeTracks(fromDate, toDate)
        }

    /**
     * Emits the summed length of the tracks this filter would list, so a total shown next to
     * observeTracksForNameAndTags counts the same rows.
     */
    fun observeTracksLengthInMetersForNameAndTags(
        name: String = "",
        tags: Set<Tag> = setOf(),
        fromDate: Long = MIN_FROM,
        toDate: Long = MAX_TO
    ): LiveData<Int> = observeTracksLengthInMetersForNameAndTagIdsAndDate(name, tags.map { it.id }.toSet(), fromDate, toDate)

    /**
     * An empty name and an empty set end in the unfiltered date-range sum.
     */
    private fun observeTracksLengthInMetersForNameAndTagIdsAndDate(
        name: String = "",
        tagIds: Set<Long> = setOf(),
        fromDate: Long,
        toDate: Long
    ): LiveData<Int> =
        when {
            name.isNotEmpty() && tagIds.isNotEmpty() -> observeTracksLengthInMeters(name.wildcardUppercase(), tagIds, fromDate, toDate)
            name.isNotEmpty() -> observeTracksLengthInMeters(name.wildcardUppercase(), fromDate, toDate)
            tagIds.isNotEmpty() -> observeTracksLengthInMeters(tagIds, fromDate, toDate)
            else -> observeTracksLengthInMeters(fromDate, toDate)
        }

    /**
     * Tags play no part here; only the name and activity type filters narrow the sum.
     */
    fun observeTracksLengthInMetersForNameAndActivityTypes(
        name: String = "",
        activityTypes: Set<ActivityType> = emptySet(),
        fromDate: Long = MIN_FROM,
        toDate: Long = MAX_TO
    ): LiveData<Int> = observeTracksLengthInMetersForNameAndActivityTypeStringsAndDate(name, activityTypes.map { it.name }.toSet(), fromDate, toDate)

    /**
     * Uses the same branching as the list dispatchers, so the sum covers the same rows the
     * matching list query returns.
     */
    private fun observeTracksLengthInMetersForNameAndActivityTypeStringsAndDate(
        name: String = "",
        activityTypes: Set<String> = emptySet(),
        fromDate: Long,
        toDate: Long
    ): LiveData<Int> =
        when {
            name.isNotEmpty() && activityTypes.isNotEmpty() -> observeTracksLengthInMetersWithActivityTypes(name.wildcardUppercase(), activityTypes, fromDate, toDate)
            name.isNotEmpty() -> observeTracksLengthInMeters(name.wildcardUppercase(), fromDate, toDate)
            activityTypes.isNotEmpty() -> observeTracksLengthInMetersWithActivityTypes(activityTypes, fromDate, toDate)
            else -> observeTracksLengthInMeters(fromDate, toDate)
        }

    /**
     * Adds a % at each end that lacks one, then upper-cases the text so it can match UPPER(name).
     * For example, "bike", "bike%", "%bike" and "%bike%" all become "%BIKE%". A % or _ inside the
     * text is not escaped, so it still acts as a LIKE wildcard.
     */
    private fun String.wildcardUppercase(): String =
        when {
            // Neither end has a wildcard, so both are added.
            !startsWith("%") && !endsWith("%") -> "%$this%".toUpperCase()
            // Only the end already has one, so just the leading % is added.
            !startsWith("%") -> "%$this".toUpperCase()
            // Only the start already has one, so just the trailing % is added.
            !endsWith("%") -> "$this%".toUpperCase()
            else -> toUpperCase()
        }

    /**
     * Each query text is a constant so that several methods can share it; Room checks each one
     * against the entities at compile time.
     */
    companion object {

        // language=RoomSql
        private const val QUERY_ALL = "SELECT * FROM Track"

        // language=RoomSql
        private const val QUERY_BY_ID = "SELECT * FROM Track WHERE id = :id LIMIT 1"

        // language=RoomSql
        private const val QUERY = "SELECT * FROM Track WHERE deleted == 0 AND created >= :from AND created < :to ORDER BY created DESC"

        // language=RoomSql
        private const val QUERY_SUM_TRACK_LENGTH = "SELECT SUM(length_in_meters) FROM Track WHERE deleted == 0 AND created >= :from AND created < :to ORDER BY created DESC"

        // language=RoomSql
        private const val QUERY_BY_ACTIVITY_TYPES = "SELECT * FROM Track WHERE deleted == 0 AND created >= :from AND created < :to AND activity_type IN (:activityTypes) ORDER BY created DESC"

        // language=RoomSql
        private const val QUERY_SUM_TRACK_LENGTH_BY_ACTIVITY_TYPES = "SELECT SUM(length_in_meters) FROM Track WHERE deleted == 0 AND activity_type IN (:activityTypes) AND created >= :from AND created < :to ORDER BY created DESC"

        // language=RoomSql
        private const val QUERY_SUM_TRACK_LENGTH_BY_NAME = "SELECT SUM(length_in_meters) FROM Track WHERE deleted == 0 AND UPPER(name) LIKE :name AND created >= :from AND created < :to ORDER BY created DESC"

        // language=RoomSql
        private const val QUERY_SUM_TRACK_LENGTH_BY_NAME_AND_ACTIVITY_TYPES = "SELECT SUM(length_in_meters) FROM Track track WHERE track.deleted == 0 AND activity_type IN (:activityTypes) AND UPPER(name) LIKE :name AND created >= :from AND created < :to ORDER BY track.created DESC"

        // language=RoomSql
        private const val QUERY_BY_NAME = "SELECT * FROM Track WHERE deleted == 0 AND UPPER(name) LIKE :name AND created >= :from AND created < :to ORDER BY created DESC"

        // language=RoomSql
        private const val QUERY_BY_NAME_AND_ACTIVITY_TYPES = "SELECT * FROM Track WHERE deleted == 0 AND UPPER(name) LIKE :name AND created >= :from AND created < :to AND activity_type IN (:activityTypes) ORDER BY created DESC"

        // language=RoomSql
        private const val QUERY_BY_NAME_AND_TAGS = "SELECT * FROM Track track WHERE track.deleted == 0 AND track.id IN (SELECT trackTags.track_id FROM TrackTags trackTags WHERE trackTags.tag_id IN (:tagIds)) AND UPPER(name) LIKE :name AND created >= :from AND created < :to ORDER BY track.created DESC"

        // language=RoomSql
        private const val QUERY_SUM_TRACK_LENGTH_BY_NAME_AND_TAGS = "SELECT SUM(length_in_meters) FROM Track track WHERE track.deleted == 0 AND track.id IN (SELECT trackTags.track_id FROM TrackTags trackTags WHERE trackTags.tag_id IN (:tagIds)) AND UPPER(name) LIKE :name AND created >= :from AND created < :to ORDER BY track.created DESC"

        // language=RoomSql
        private const val QUERY_BY_TAGS = "SELECT * FROM Track track WHERE track.deleted == 0 AND track.id IN (SELECT trackTags.track_id FROM TrackTags trackTags WHERE trackTags.tag_id IN (:tagIds)) AND created >= :from AND created < :to ORDER BY track.created DESC"

        // language=RoomSql
        private const val QUERY_SUM_TRACK_LENGTH_BY_TAGS = "SELECT SUM(length_in_meters) FROM Track track WHERE track.deleted == 0 AND track.id IN (SELECT trackTags.track_id FROM TrackTags trackTags WHERE trackTags.tag_id IN (:tagIds))  AND created >= :from AND created < :to ORDER BY track.created DESC"

        /**
         * Used as the default upper bound; since the SQL uses created < :to, only a created value
         * of exactly Long.MAX_VALUE would fall outside it.
         */
        private const val MAX_TO = Long.MAX_VALUE

        /**
         * Used as the default lower bound; rows with a negative created value fall below it and
         * are left out.
         */
        private const val MIN_FROM = 0L
    }
}
