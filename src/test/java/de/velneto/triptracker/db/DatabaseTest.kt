/*
 * Exercises the app's track database through its own operations: import, load, merge, split,
 * segment previews, tag reuse and opening a version-1 file. Each test builds tracks with track(),
 * stores them with import under a chosen id and reads them back with load. All database work goes
 * through io, which runs it on a worker thread while waitUntil keeps the Robolectric main looper
 * idling until the result is ready. Assertions compare whole tracks, point lists and the raw rows
 * read through the individual DAOs.
 */
package de.velneto.triptracker.db

import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import de.velneto.triptracker.TripTrackerApplication
import de.velneto.triptracker.db.model.ActivityType
import de.velneto.triptracker.db.model.Tag
import de.velneto.triptracker.db.model.Track
import de.velneto.triptracker.db.model.TrackPoint
import de.velneto.triptracker.db.model.TrackSegment
import de.velneto.triptracker.db.model.TrackWaypoint
import de.velneto.triptracker.service.location.Location
import de.velneto.triptracker.start.FreshApp
import de.velneto.triptracker.util.TrackUtil
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The track database as the app opens it (TripTrackerApplication.tripTrackerDatabase). */
@RunWith(RobolectricTestRunner::class)
class DatabaseTest {
    @get:Rule val freshApp = FreshApp()

    /**
     * The cast fails with ClassCastException unless the test application is a
     * TripTrackerApplication.
     */
    private val app = RuntimeEnvironment.getApplication() as TripTrackerApplication
    /**
     * A getter, not a stored value, so every access reads app.tripTrackerDatabase again instead of
     * keeping the instance seen when the test class was built.
     */
    private val db: TripTrackerDatabase get() = app.tripTrackerDatabase

    /** Room refuses queries on the main thread; the main looper keeps running meanwhile. */
    private fun <T> io(block: () -> T): T {
        // Callable(block) makes submit hand back the block's value. An exception thrown in the
        // block comes out of future.get wrapped in an ExecutionException.
        val future = Executors.newSingleThreadExecutor().submit(Callable(block))
        // Polls rather than blocking on get, so work the block posts to the main looper still runs
        // while the block waits for it.
        waitUntil { future.isDone }
        return future.get()
    }

    private fun waitUntil(done: () -> Boolean) {
        // Twenty-second deadline, after which check throws IllegalStateException("timed out").
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Runs every task currently queued on the main looper before the next poll.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    /**
     * A track of segments with [sizes] points, 10 s and 0.001° (about 111 m) apart northwards,
     * analysed as the importers do (offsets, length, bounds).
     */
    private fun track(name: String?, start: Long, sizes: List<Int>, vararg tags: String): Track {
        // k counts points across all segments, so time and latitude keep rising past segment
        // borders. Point k lies at start + k·10 000 ms and 47° + k·0.001°; with sizes [3, 6] the
        // second segment begins at k = 3, 30 s after start.
        var k = 0
        // Id 0 here; the id passed to import decides the stored id.
        val track = Track(0, name = name, activityType = ActivityType.CAR)
        sizes.forEach { size ->
            track.trackSegments += TrackSegment().apply {
                repeat(size) {
                    // Altitude cycles through 500..506 m, so the points do not all share one
                    // height.
                    trackPoints += TrackPoint(timestampInMillis = start + k * 10_000L, latitudeInMicroDegrees = 47_000_000 + k * 1000,
                        longitudeInMicroDegrees = 11_000_000, altitudeInMeters = 500 + k % 7, speedInMetersPerSecond = 11f,
                        horizontalAccuracyInMeters = 5, locationSource = Location.LocationSource.GPS,
                        locationStatus = Location.LocationStatus.AVAILABLE)
                    k++
                }
            }
        }
        // Runs only after every point is added, since the offsets, length and bounds are computed
        // from the finished point lists.
        TrackUtil.analyzeTrackPoints(track)
        // A single waypoint at the start time, 500 micro-degrees north of the first point, named
        // after the track so tests can tell waypoints apart.
        track.trackWaypoints += TrackWaypoint(timestampInMillis = start, name = "$name stop", latitudeInMicroDegrees = 47_000_500,
            longitudeInMicroDegrees = 11_000_000)
        tags.forEach { track.tags += Tag(name = it) }
        return track
    }

    /**
     * The !! turns a null result, as for an id already taken, into a NullPointerException, so this
     * helper suits only free ids.
     */
    private fun import(track: Track, id: Long): Track = io { db.importTrack(track, id)!! }

    private fun load(id: Long): Track? = io { db.loadTrack(id) }

    /**
     * Copies each segment's points into a list, so tracks can be compared point by point.
     */
    private fun points(track: Track) = track.trackSegments.map { it.trackPoints.toList() }

    @Test
    fun storesATrackAndLoadsItBackWhole() {
        // 1200 points exceed the 1000-point row limit and give two rows; 5 points give one.
        val track = track("Ride", 1_000_000L, listOf(1200, 5), "work", "bike")
        // Taken before the import, so the later check compares against the points as generated.
        val expectedPoints = points(track)
        import(track, 42)
        assertNull(io { db.importTrack(track, 42) }) // the id is taken: nothing is imported

        val loaded = load(42)!!
        // The loaded track equals the input with only the id replaced; points, waypoints and tags
        // are checked directly below.
        assertEquals(track.copy(id = 42), loaded)
        assertEquals(expectedPoints, points(loaded))
        assertEquals(listOf("Ride stop" to 47_000_500), loaded.trackWaypoints.map { it.name to it.latitudeInMicroDegrees })
        assertEquals(setOf("work", "bike"), loaded.tags.map { it.name }.toSet())
        // Points are stored in batches of at most 1000 per row.
        assertEquals(listOf(2, 1), io { loaded.trackSegments.map { db.trackPointsDao().getAll(it).size } })

        // Deleting the track takes its waypoints and tag links along; the tags stay for reuse.
        io { db.trackDao().delete(loaded) }
        // A sum of zero means both the waypoint table and the track-tag link table are empty.
        assertEquals(0, io { db.trackWaypointDao().getAll().size + db.trackTagDao().getAll().size })
        assertEquals(2, io { db.tagDao().getAll().size })
    }

    @Test
    fun mergesTwoTracksIntoANewOne() {
        // First track: segments of 3 and 2 points from 1 000 000 ms. Second: one segment of 4
        // points from 5 000 000 ms.
        val first = track("Ride", 1_000_000L, listOf(3, 2), "work")
        val second = track("Walk", 5_000_000L, listOf(4))
        import(first, 1)
        import(second, 2)

        // The ids are passed in reverse order, yet the checks below show Ride before Walk in the
        // name, points and waypoints, and the earlier creation time kept.
        val merged = io { db.mergeTracksWithIds(listOf(2, 1), 9) }!!
        val loaded = load(merged.id)!!
        assertEquals("Ride, Walk", loaded.name)
        assertEquals(1_000_000L, loaded.created)
        assertEquals(first.lengthInMeters + second.lengthInMeters, loaded.lengthInMeters)
        assertEquals(points(first) + points(second), points(loaded))
        assertEquals(listOf("Ride stop", "Walk stop"), loaded.trackWaypoints.map { it.name })
        // Two sources plus the merged track: merging leaves the sources in place.
        assertEquals(3, io { db.trackDao().getAllTracks().size })
    }

    @Test
    fun splitsATrackAtADistance() {
        // An unnamed track, split inside its second segment: the first segment's length counts.
        val track = track(null, 1_000_000L, listOf(3, 6))
        import(track, 1)

        // Segment 1 offsets are 0, 111, 222 m, and segment 2 adds 222 + 0, 111, 222… So 400 m
        // falls after segment 2's second point (333 m). Part 1 keeps 3 + 2 points, 222 + 111 = 333
        // m; part 2 keeps the other 4 points, 3 · 111 = 333 m.
        io { db.splitTrackWithId(1, 400) } // the 3rd point of segment 2 lies 444 m along
        // Dropping the original id 1 and sorting by id puts part 1 first.
        val parts = io { db.trackDao().getAllTracks().filter { it.id != 1L }.sortedBy { it.id }.map { db.loadTrack(it.id)!! } }
        // A track without a name gives parts named only by their number.
        assertEquals(listOf("(part 1)", "(part 2)"), parts.map { it.name })
        assertEquals(listOf(listOf(3, 2), listOf(4)), parts.map { part -> part.trackSegments.map { it.trackPoints.size } })
        val all = points(track).flatten()
        // Every original timestamp appears exactly once and in order across both parts, so no
        // point is lost or doubled at the cut.
        assertEquals(all.map { it.timestampInMillis }, parts.flatMap { points(it).flatten() }.map { it.timestampInMillis })
        // Each part is measured afresh from its own first point.
        assertEquals(listOf(0, 111, 222, 333), parts[1].trackSegments[0].trackPoints.map { it.offsetOnTrackSegmentInMeters })
        assertEquals(listOf(ActivityType.CAR, ActivityType.CAR), parts.map { it.activityType })
        assertEquals(listOf(333, 333), parts.map { it.lengthInMeters })
        // The split leaves the original track unchanged.
        assertEquals(track.copy(id = 1), load(1))
    }

    @Test
    fun buildsSegmentPreviewsOnceAndStoresThem() {
        val track = import(track("Ride", 1_000_000L, listOf(20, 10)), 1)

        // runBlocking inside io, since the preview loader suspends and must still stay off the
        // main thread.
        val previews = io { runBlocking { db.loadOrGenerateTrackSegmentPreviews(track) } }
        assertEquals(2, previews.size)
        previews.forEach { preview ->
            assertTrue(preview.pointsCount >= 2)
            assertEquals(preview.pointsList.minOf { it.y }, preview.minY)
            assertEquals(preview.pointsList.maxOf { it.y }, preview.maxY)
            // Every point has longitude 11°, so each preview is a vertical line.
            assertEquals(preview.minX, preview.maxX) // the track runs due north
        }
        // Northwards means up the Mercator map: the second segment lies above the first.
        assertTrue(previews[1].maxY < previews[0].minY)
        // Reads each segment's stored preview bytes, which must match the serialized previews
        // returned.
        val stored = io { db.trackSegmentDao().getAll(track).map { db.trackSegmentDao().getPreviewPath(it.id)!!.toList() } }
        assertEquals(previews.map { it.toByteArray().toList() }, stored)
        // A second call yields equal previews, read back rather than built again.
        assertEquals(previews, io { runBlocking { db.loadOrGenerateTrackSegmentPreviews(track) } })
    }

    @Test
    fun tagsAreReusedOnlyUnderTheirExactName() {
        import(track("Ride", 1_000_000L, listOf(3), "abc"), 1)
        import(track("Walk", 5_000_000L, listOf(3), "a_c", "ABC", "abc"), 2)
        // Names differing in case or in one character stay separate tags; the repeated "abc"
        // reuses the existing tag. Sorting by code point puts "ABC" before "a_c" before "abc".
        assertEquals(listOf("ABC", "a_c", "abc"), io { db.tagDao().getAll().map { it.name }.sorted() })
        assertEquals(setOf("ABC", "a_c", "abc"), load(2)!!.tags.map { it.name }.toSet())
    }

    @Test
    fun missingTracksAreNotLoadedMergedOrSplit() {
        import(track("Ride", 1_000_000L, listOf(3)), 1)
        assertNull(load(404))
        // One missing id among the ones given makes the merge return null and create nothing.
        assertNull(io { db.mergeTracksWithIds(listOf(1, 404)) })
        // Splitting a missing id returns without throwing and adds no tracks, as the next line
        // checks.
        io { db.splitTrackWithId(404, 100) }
        assertEquals(listOf(1L), io { db.trackDao().getAllTracks().map { it.id } })
    }

    @Test
    fun aVersion1DatabaseOpensAtVersion7WithItsRows() {
        // The version-1 file is written directly, under the name the database opens, before the
        // first load goes through the app's database.
        val file = app.getDatabasePath("triptracker.db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).apply {
            execSQL("CREATE TABLE Track (id INTEGER NOT NULL, created INTEGER NOT NULL, name TEXT, length_in_meters INTEGER NOT NULL, driving_time INTEGER NOT NULL, total_time INTEGER NOT NULL, PRIMARY KEY(id))")
            execSQL("CREATE TABLE TrackSegment (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, track_id INTEGER, created INTEGER NOT NULL, length_in_meters INTEGER NOT NULL, driving_time INTEGER NOT NULL, total_time INTEGER NOT NULL)")
            execSQL("CREATE INDEX index_TrackSegment_track_id ON TrackSegment (track_id)")
            execSQL("CREATE TABLE TrackPoint (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, timestamp INTEGER NOT NULL, track_segment_id INTEGER, offset_on_track_segment_in_meters INTEGER NOT NULL, latitude INTEGER NOT NULL, longitude INTEGER NOT NULL, altitude_in_meters INTEGER, heading INTEGER, speed_in_meters_per_second REAL, horizontal_accuracy_in_meters INTEGER, vertical_accuracy_in_meters INTEGER, location_source INTEGER NOT NULL, location_status INTEGER NOT NULL)")
            execSQL("INSERT INTO Track VALUES (?, ?, ?, ?, ?, ?)", arrayOf(7, 7000, "Old ride", 111, 10_000, 10_000))
            execSQL("INSERT INTO TrackSegment VALUES (?, ?, ?, ?, ?, ?)", arrayOf(3, 7, 7000, 111, 10_000, 10_000))
            // Two points 0.001° apart, offsets 0 and 111 m, with location source and status stored
            // as 1.
            for (i in 0..1) execSQL("INSERT INTO TrackPoint VALUES (NULL, ?, 3, ?, ?, 11000000, 500, NULL, NULL, 5, NULL, 1, 1)",
                arrayOf(7000 + i * 10_000, i * 111, 47_000_000 + i * 1000))
            // Sets the SQLite user_version to 1, which decides the migrations run when the file is
            // next opened.
            version = 1
            close()
        }

        val old = load(7)!!
        // Columns missing from version 1 come back as defaults: UNKNOWN activity, not deleted,
        // modified 0.
        assertEquals(listOf("Old ride", ActivityType.UNKNOWN, false, 0L, 111), old.run { listOf(name, activityType, deleted, modified, lengthInMeters) })
        assertEquals(listOf(47_000_000 to 0, 47_001_000 to 111),
            old.trackSegments.single().trackPoints.map { it.latitudeInMicroDegrees to it.offsetOnTrackSegmentInMeters })
        // After opening, the file reports version 7.
        assertEquals(7, io { db.openHelper.readableDatabase.version })
        // The tables the migrations added take new rows next to the old one.
        import(track("New ride", 1_000_000L, listOf(2), "work"), 8)
        assertEquals(listOf("work"), load(8)!!.tags.map { it.name })
        assertEquals(2, io { db.trackDao().getTracks().size })
    }
}
