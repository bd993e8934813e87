/*
 * Room database that stores tracks with their segments, points, waypoints and tags, and adds
 * higher-level operations over its DAOs. Loading fills a track's in-memory lists from several
 * DAOs, and segment points are read either from packed TrackPoints rows or from single TrackPoint
 * rows. Map preview paths are computed from a segment's points once, then written back to the
 * segment row and reused. Import, merge and split all write through runInTransactionWithRetry,
 * which retries a whole transaction after SQLite disk I/O errors.
 */
package de.velneto.triptracker.db

import android.content.Context
import android.database.sqlite.SQLiteDiskIOException

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import de.velneto.triptracker.db.converter.ActivityTypeConverter
import de.velneto.triptracker.db.converter.LocationTypeConverter
import de.velneto.triptracker.db.dao.TagDao
import de.velneto.triptracker.db.dao.TrackDao
import de.velneto.triptracker.db.dao.TrackPointDao
import de.velneto.triptracker.db.dao.TrackPointsDao
import de.velneto.triptracker.db.dao.TrackSegmentDao
import de.velneto.triptracker.db.dao.TrackTagDao
import de.velneto.triptracker.db.dao.TrackWaypointDao
import de.velneto.triptracker.db.model.Tag
import de.velneto.triptracker.db.model.Track
import de.velneto.triptracker.db.model.TrackPoint
import de.velneto.triptracker.db.model.TrackPoints
import de.velneto.triptracker.db.model.TrackSegment
import de.velneto.triptracker.db.model.TrackTag
import de.velneto.triptracker.db.model.TrackWaypoint
import de.velneto.triptracker.serializer.wadl2.TripTrackerProtos.TrackPreviewPath
import de.velneto.triptracker.serializer.wadl2.TripTrackerProtos.TrackPreviewPathPoint
import de.velneto.triptracker.util.SpeedAltitudeProfileGenerator
import de.velneto.triptracker.util.TrackUtil

import java.io.File
import java.lang.Thread.sleep
import java.util.logging.Logger

import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

import org.mapsforge.core.model.LatLong
import org.mapsforge.core.util.MercatorProjection

/**
 * Room builds a table for each listed entity and checks the stored schema against version, so any
 * entity or column change needs VERSION raised and a matching migration added to databaseBuilder.
 */
@Database(
    entities = [(Tag::class), (Track::class), (TrackPoint::class), (TrackSegment::class), (TrackWaypoint::class),
        (TrackTag::class), (TrackPoints::class)],
    version = TripTrackerDatabase.VERSION
)
@TypeConverters(ActivityTypeConverter::class, LocationTypeConverter::class)
abstract class TripTrackerDatabase : RoomDatabase() {

    companion object {
        /**
         * Also the target of the migration chain below, which must reach exactly this number from
         * every older version still in use.
         */
        const val VERSION = 7
        private val LOGGER = Logger.getLogger("TripTrackerDatabase")

        /**
         * Registers every migration from 1 to 7, so Room can upgrade an existing file of any
         * version in that range step by step instead of failing to open it.
         */
        fun databaseBuilder(context: Context, databaseName: String): Builder<TripTrackerDatabase> {
            return Room.databaseBuilder(context, TripTrackerDatabase::class.java, databaseName)
                .addMigrations(
                    Migrations.MIGRATION_1_2, Migrations.MIGRATION_2_3, Migrations.MIGRATION_3_4,
                    Migrations.MIGRATION_4_5, Migrations.MIGRATION_5_6, Migrations.MIGRATION_6_7
                )
        }

        /**
         * Creates the parent directories first, because SQLite cannot create a database file in a
         * missing folder; the result of mkdirs is ignored, so an existing folder is fine.
         */
        fun databaseBuilder(context: Context, database: File): Builder<TripTrackerDatabase> {
            database.parentFile.mkdirs()
            return databaseBuilder(context, database.absolutePath)
        }
    }

    abstract fun tagDao(): TagDao

    abstract fun trackDao(): TrackDao

    abstract fun trackPointDao(): TrackPointDao

    abstract fun trackPointsDao(): TrackPointsDao

    abstract fun trackSegmentDao(): TrackSegmentDao

    abstract fun trackTagDao(): TrackTagDao

    abstract fun trackWaypointDao(): TrackWaypointDao

    /**
     * Returns null when no track row has this id. Each list is cleared before filling, so loading
     * into an already populated Track does not duplicate entries. With includeSegmentsAndPoints
     * false, only the tags are loaded and segments and waypoints stay as they were.
     */
    fun loadTrack(id: Long, includeSegmentsAndPoints: Boolean = true): Track? {
        val track = this.trackDao().getTrack(id).firstOrNull()
        if (track != null) {
            if (includeSegmentsAndPoints) {
                val trackSegments = this.trackSegmentDao().getAll(track)
                track.trackSegments.clear()
                track.trackSegments.addAll(trackSegments)
                // Points are loaded per segment, so a track with many segments costs one or two
                // queries per segment.
                trackSegments.forEach { this.loadTrackPoints(it) }
                val trackWaypoints = this.trackWaypointDao().getAll(track)
                track.trackWaypoints.clear()
                track.trackWaypoints.addAll(trackWaypoints)
            }
            val tags = this.tagDao().getAll(track)
            track.tags.clear()
            track.tags.addAll(tags)
        }
        return track
    }

    /**
     * Packed rows take priority: if any exist, their unpacked points replace the segment's list
     * and single-point rows are not read at all. Only when no packed row exists does it fall back
     * to the TrackPoint table. The returned list is the segment's own list, not a copy.
     */
    internal fun loadTrackPoints(trackSegment: TrackSegment): List<TrackPoint> {
        val trackPoints = this.trackPointsDao().getAll(trackSegment)
        if (trackPoints.isNotEmpty()) {
            trackSegment.trackPoints.clear()
            trackSegment.trackPoints.addAll(trackPoints.flatMap { it.getTrackPoints() })
        } else {
            trackSegment.trackPoints.clear()
            trackSegment.trackPoints.addAll(this.trackPointDao().getAll(trackSegment))
        }
        return trackSegment.trackPoints
    }

    /**
     * Runs on the IO dispatcher and returns the cached preview when the segment already holds one.
     * Otherwise it loads points if needed, thins them with the two filters, and projects the rest
     * to pixel coordinates on a 4096-pixel Mercator world map while tracking the bounding box. The
     * encoded bytes are saved to the database and to the segment, so the next call takes the early
     * return. Null means no point survived the filtering, and nothing is stored then.
     */
    internal suspend fun loadOrGenerateTrackSegmentPreview(trackSegment: TrackSegment): TrackPreviewPath? = withContext(Dispatchers.IO) {
        val existingPreviewPath = trackSegment.getPreviewPath()
        if (existingPreviewPath != null) {
            return@withContext existingPreviewPath
        }
        if (trackSegment.trackPoints.isNullOrEmpty()) {
            this@TripTrackerDatabase.loadTrackPoints(trackSegment)
        }
        val allTrackPoints = trackSegment.trackPoints
        val filteredTrackPoints = SpeedAltitudeProfileGenerator.filterTrackPoints(allTrackPoints)
        val trackPointsForPreview =
            SpeedAltitudeProfileGenerator.filterTrackPointsForMap(filteredTrackPoints, max(trackSegment.lengthInMeters / 1000.0, 10.0))

        if (trackPointsForPreview.isEmpty()) {
            return@withContext null
        }
        // Suspension points between the heavy steps let a cancelled caller stop the work before
        // the next step.
        yield()

        // The bounds start at the opposite extremes so the first point sets all four.
        val trackPreviewPathBuilder = TrackPreviewPath.newBuilder().apply {
            minX = Float.MAX_VALUE
            minY = Float.MAX_VALUE
            maxX = -Float.MAX_VALUE
            maxY = -Float.MAX_VALUE
        }
        for (trackPoint in trackPointsForPreview) {
            val latLong = LatLong.fromMicroDegrees(trackPoint.latitudeInMicroDegrees, trackPoint.longitudeInMicroDegrees)
            // Every preview shares the same fixed map size, so coordinates and bounds of different
            // segments can be compared directly.
            val pixel = MercatorProjection.getPixel(latLong, 4096L)
            val x = pixel.x.toFloat()
            val y = pixel.y.toFloat()
            val trackPreviewPathPoint = TrackPreviewPathPoint.newBuilder().apply {
                this.x = x
                this.y = y
            }
            trackPreviewPathBuilder.addPoints(trackPreviewPathPoint)
            trackPreviewPathBuilder.minX = min(trackPreviewPathBuilder.minX, x)
            trackPreviewPathBuilder.minY = min(trackPreviewPathBuilder.minY, y)
            trackPreviewPathBuilder.maxX = max(trackPreviewPathBuilder.maxX, x)
            trackPreviewPathBuilder.maxY = max(trackPreviewPathBuilder.maxY, y)
        }
        yield()
        val trackPreviewPath = trackPreviewPathBuilder.build()
        val previewPathBytes = trackPreviewPath.toByteArray()
        // The database write runs inside a retried transaction, and the in-memory field is set
        // only after that call returns.
        this@TripTrackerDatabase.runInTransactionWithRetry {
            this@TripTrackerDatabase.trackSegmentDao().updatePreviewPath(trackSegment.id, previewPathBytes)
        }
        trackSegment.previewPath = previewPathBytes
        return@withContext trackPreviewPath
    }

    /**
     * Segments are read fresh from the DAO, so their points are not loaded yet and each missing
     * preview triggers a point load. Segments run one after another, and those with no preview are
     * left out, so the result can be shorter than the segment list.
     */
    suspend fun loadOrGenerateTrackSegmentPreviews(track: Track): List<TrackPreviewPath> {
        return this.trackSegmentDao().getAll(track)
            .mapNotNull { loadOrGenerateTrackSegmentPreview(it) }
    }

    /**
     * The track is copied under a new id; segments, waypoints and tags are added to the copy in
     * memory before anything is written.
     */
    fun importTrack(track: Track, newTrackId: Long = System.currentTimeMillis()): Track? {
        // The lists share the source track's segment, waypoint and tag objects, so the trackId
        // assignments below also change those objects.
        val trackCopy = track.copy(id = newTrackId)
        trackCopy.trackSegments.addAll(track.trackSegments)
        trackCopy.tags.addAll(track.tags)
        trackCopy.trackWaypoints.addAll(track.trackWaypoints)

        // Needed because returning from the lambda still counts as a successful transaction, so
        // the result alone cannot tell a skipped import from a finished one.
        var trackExists = false
        val transactionSuccess = this.runInTransactionWithRetry {
            val existingTracksWithId = this.trackDao().getTrack(trackCopy.id)
            if (existingTracksWithId.isNotEmpty()) {
                // cancel import, track with this id already exists
                trackExists = true
                return@runInTransactionWithRetry
            }
            this.trackDao().insert(trackCopy)

            for (trackSegment in trackCopy.trackSegments) {
                trackSegment.trackId = trackCopy.id
                this.trackSegmentDao().insert(trackSegment)
                // Points are written in packed rows of at most MAX_TRACK_POINT_ELEMENTS each; with
                // a limit of N, 2.5N points give two full rows plus one half row written after the
                // loop. Each row's timestamp is that of its first point.
                val trackPointsToInsert = mutableListOf<TrackPoint>()
                trackSegment.trackPoints.forEach {
                    trackPointsToInsert.add(it)
                    if (trackPointsToInsert.size >= TrackPoints.MAX_TRACK_POINT_ELEMENTS) {
                        val dbTrackPoints =
                            TrackPoints(timestampInMillis = trackPointsToInsert.first().timestampInMillis, trackSegmentId = trackSegment.id)
                        dbTrackPoints.setTrackPoints(trackPointsToInsert)
                        this.trackPointsDao().insert(dbTrackPoints)
                        trackPointsToInsert.clear()
                    }
                }
                if (trackPointsToInsert.isNotEmpty()) {
                    val dbTrackPoints =
                        TrackPoints(timestampInMillis = trackPointsToInsert.first().timestampInMillis, trackSegmentId = trackSegment.id)
                    dbTrackPoints.setTrackPoints(trackPointsToInsert)
                    this.trackPointsDao().insert(dbTrackPoints)
                }
            }

            for (trackWaypoint in trackCopy.trackWaypoints) {
                trackWaypoint.trackId = trackCopy.id
                this.trackWaypointDao().insert(trackWaypoint)
            }

            // Both inserts are conditional, so tags shared with other tracks are reused and not
            // duplicated.
            for (tag in trackCopy.tags) {
                this.tagDao().insertIfRequired(tag)
                this.trackTagDao().insertIfRequired(trackCopy, tag)
            }
        }
        return if (transactionSuccess && !trackExists) {
            trackCopy
        } else {
            null
        }
    }

    /**
     * Ids with no matching track are dropped silently, so a list of two ids where one is unknown
     * ends as null from mergeTracks.
     */
    fun mergeTracksWithIds(trackIds: List<Long>, timestamp: Long = System.currentTimeMillis()): Track? {
        if (trackIds.size < 2) {
            return null
        }
        return mergeTracks(trackIds.mapNotNull { id ->
            this.trackDao().getTrack(id).firstOrNull()
        }, timestamp)
    }

    /**
     * Returns null for fewer than two tracks or when all three transaction attempts fail. The new
     * track row is inserted first and updated at the end with the combined name and timestamps.
     */
    fun mergeTracks(tracks: List<Track>, timestamp: Long = System.currentTimeMillis()): Track? {
        if (tracks.size < 2) {
            return null
        }
        val newTrack = Track(timestamp)

        val transactionSuccess = this.runInTransactionWithRetry {
            // A retry starts the sums from zero again.
            newTrack.lengthInMeters = 0
            newTrack.drivingTimeInMillis = 0L
            newTrack.totalTimeInMillis = 0L
            this.trackDao().insert(newTrack)

            var combinedName = ""
            // Tracks are processed oldest first, so names join in creation order and the last
            // activityType assigned, that of the newest track, wins. Names "A", null, "B" give "A,
            // B".
            tracks.sortedBy { it.created }.forEach { track ->
                val trackName = track.name
                if (trackName != null) {
                    if (combinedName.isNotEmpty()) {
                        combinedName += ", "
                    }
                    combinedName += trackName
                }

                newTrack.activityType = track.activityType

                newTrack.lengthInMeters += track.lengthInMeters
                newTrack.drivingTimeInMillis += track.drivingTimeInMillis
                newTrack.totalTimeInMillis += track.totalTimeInMillis
                // Min/max values are combined through extendMinMaxValues, while lengths and times
                // are simple sums.
                newTrack.extendMinMaxValues(track)

                this.trackSegmentDao().getAll(track).forEach { trackSegment ->
                    val newTrackSegment = trackSegment.copy(id = 0, trackId = newTrack.id)
                    this.trackSegmentDao().insert(newTrackSegment)
                    // Both storage forms are copied, because a segment's points may sit in single
                    // rows, packed rows or both, as loadTrackPoints expects.
                    this.trackPointDao().getAll(trackSegment).forEach { trackPoint ->
                        val newTrackPoint = trackPoint.copy(id = 0, trackSegmentId = newTrackSegment.id)
                        this.trackPointDao().insert(newTrackPoint)
                    }
                    this.trackPointsDao().getAll(trackSegment).forEach { trackPoints ->
                        val newTrackPoints = trackPoints.copy(id = 0, trackSegmentId = newTrackSegment.id)
                        newTrackPoints.data = trackPoints.data
                        this.trackPointsDao().insert(newTrackPoints)
                    }
                }
                this.trackWaypointDao().getAll(track).forEach { trackWaypoint ->
                    val newTrackWaypoint = trackWaypoint.copy(id = 0, trackId = newTrack.id)
                    this.trackWaypointDao().insert(newTrackWaypoint)
                }
            }
            newTrack.name = combinedName
            newTrack.modified = timestamp
            // The merged track takes the earliest creation time of its sources; the fallback only
            // applies to an empty list, which the size check above rules out.
            newTrack.created = tracks.map { it.created }.minOrNull() ?: timestamp
            this.trackDao().update(newTrack)
        }
        return if (transactionSuccess) {
            newTrack
        } else {
            null
        }
    }

    /**
     * The source track is loaded with all points, split in memory, and each part imported under
     * consecutive ids starting at the current time. Nothing here deletes the original track, and a
     * part whose id already exists is skipped by importTrack.
     */
    fun splitTrackWithId(trackId: Long, splitAtOffsetInMeters: Int) {
        val track = this.loadTrack(trackId, true)
        if (track != null) {
            val splitTracks = TrackUtil.splitTrack(track, splitAtOffsetInMeters)
            // Distinct ids, so a part imported within the same millisecond is not skipped.
            val newTrackId = System.currentTimeMillis()
            splitTracks.forEachIndexed { index, splitTrack ->
                this.importTrack(splitTrack, newTrackId + index)
            }
        }
    }

    /**
     * Makes up to three attempts and passes the 1-based attempt number to the action. An
     * SQLiteDiskIOException is logged and rethrown inside the transaction so Room rolls it back,
     * then caught and logged again outside, so a failed attempt sleeps 100 ms in total on the
     * calling thread. Any other exception propagates at once with no retry. Returns true on the
     * first attempt that completes and false after three failed attempts.
     */
    fun runInTransactionWithRetry(databaseAction: (Int) -> Unit): Boolean {
        for (i in 1..3) {
            val returnValue = try {
                // Set only after the action finishes without throwing, so a rolled-back attempt
                // reads as false.
                var success = false
                this.runInTransaction(Runnable {
                    try {
                        databaseAction(i)
                        success = true
                    } catch (e: SQLiteDiskIOException) {
                        LOGGER.severe("Caught $e, retrying...")
                        sleep(50)
                        throw e
                    }
                })
                success
            } catch (e: SQLiteDiskIOException) {
                LOGGER.severe("Caught $e, retrying...")
                sleep(50)
                false
            }
            if (returnValue) {
                return returnValue
            }
        }
        return false
    }

}
