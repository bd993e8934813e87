/*
 * Holds the Room schema migrations that take the database from version 1 to version 7, one version
 * per step. Each Migration object runs raw SQL on the SupportSQLiteDatabase it is given, adding
 * columns, tables and indexes. Once the migrations are registered, Room chains them in order, so a
 * version 1 file passes through all six. CURRENT_VERSION names the newest schema they reach. Each
 * migration logs its start and end version at warning level before it changes anything.
 */
package de.velneto.triptracker.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import de.velneto.triptracker.db.converter.ActivityTypeConverter
import de.velneto.triptracker.db.model.ActivityType

object Migrations {

    /**
     * One logger, named after this object, shared by every migration.
     */
    private val LOGGER = java.util.logging.Logger.getLogger(Migrations::class.java.simpleName)

    const val VERSION_1 = 1
    const val VERSION_2 = 2
    const val VERSION_3 = 3
    const val VERSION_4 = 4
    const val VERSION_5 = 5
    const val VERSION_6 = 6
    const val VERSION_7 = 7

    /**
     * Equals the end version of MIGRATION_6_7. A new schema step needs a new VERSION constant, a
     * migration ending at it, and this value moved to it.
     */
    const val CURRENT_VERSION = VERSION_7

    /**
     * Adds a modified flag plus bounds and maximum speed columns to Track and TrackSegment.
     */
    val MIGRATION_1_2: Migration = object : Migration(VERSION_1, VERSION_2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            LOGGER.warning("Migrating from $startVersion to $endVersion")

            // SQLite only accepts a NOT NULL column added by ALTER TABLE if it has a non-null
            // default, so existing rows get 0.
            database.execSQL("ALTER TABLE Track ADD COLUMN modified INTEGER NOT NULL DEFAULT 0")

            // Bounds and max speed of the track
            database.execSQL("ALTER TABLE Track ADD COLUMN max_latitude INTEGER")
            // The bounds columns are nullable with no default, so rows that already exist hold
            // NULL until something writes them.
            database.execSQL("ALTER TABLE Track ADD COLUMN min_latitude INTEGER")
            database.execSQL("ALTER TABLE Track ADD COLUMN max_longitude INTEGER")
            database.execSQL("ALTER TABLE Track ADD COLUMN min_longitude INTEGER")
            database.execSQL("ALTER TABLE Track ADD COLUMN max_altitude INTEGER")
            database.execSQL("ALTER TABLE Track ADD COLUMN min_altitude INTEGER")
            // Speed is stored as REAL in meters per second, unlike the INTEGER coordinates, and is
            // NULL for existing rows.
            database.execSQL("ALTER TABLE Track ADD COLUMN max_speed_in_meters_per_second REAL")

            // Bounds and max speed of the track segment
            database.execSQL("ALTER TABLE TrackSegment ADD COLUMN max_latitude INTEGER")
            // The segment columns mirror the Track columns, so both levels carry the same bounds.
            database.execSQL("ALTER TABLE TrackSegment ADD COLUMN min_latitude INTEGER")
            database.execSQL("ALTER TABLE TrackSegment ADD COLUMN max_longitude INTEGER")
            database.execSQL("ALTER TABLE TrackSegment ADD COLUMN min_longitude INTEGER")
            database.execSQL("ALTER TABLE TrackSegment ADD COLUMN max_altitude INTEGER")
            database.execSQL("ALTER TABLE TrackSegment ADD COLUMN min_altitude INTEGER")
            database.execSQL("ALTER TABLE TrackSegment ADD COLUMN max_speed_in_meters_per_second REAL")
        }
    }

    /**
     * Adds soft delete and sync time to Track, plus Tag and the TrackTags join table. TrackTags
     * declares ON DELETE CASCADE on both foreign keys.
     */
    val MIGRATION_2_3: Migration = object : Migration(VERSION_2, VERSION_3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            LOGGER.warning("Migrating from $startVersion to $endVersion")

            //// Track
            // Soft delete
            database.execSQL("ALTER TABLE Track ADD COLUMN deleted INTEGER NOT NULL DEFAULT 0")
            // Existing tracks start with 0 here, the same as an unset modified flag.
            database.execSQL("ALTER TABLE Track ADD COLUMN synchronized_time INTEGER NOT NULL DEFAULT 0")
            // Without IF NOT EXISTS these statements throw if an index with that name already
            // exists, so this step expects a version 2 schema that lacks them.
            database.execSQL("CREATE  INDEX index_Track_deleted ON Track (deleted)")
            database.execSQL("CREATE  INDEX index_Track_name ON Track (name)")
            database.execSQL("CREATE  INDEX index_Track_created ON Track (created)")

            //// Tag
            database.execSQL("CREATE TABLE IF NOT EXISTS Tag (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, name TEXT NOT NULL DEFAULT '')")
            // The unique index makes inserting a second Tag with an existing name fail.
            database.execSQL("CREATE UNIQUE INDEX index_Tag_name ON Tag (name)")

            //// TrackTags
            database.execSQL("CREATE TABLE IF NOT EXISTS TrackTags (track_id INTEGER NOT NULL, tag_id INTEGER NOT NULL, PRIMARY KEY(track_id, tag_id), FOREIGN KEY(track_id) REFERENCES Track(id) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(tag_id) REFERENCES Tag(id) ON UPDATE NO ACTION ON DELETE CASCADE )")
        }
    }

    /**
     * Creates TrackPoints, with one BLOB of data per row. Rows link to a segment through a
     * nullable track_segment_id and cascade on delete.
     */
    val MIGRATION_3_4: Migration = object : Migration(VERSION_3, VERSION_4) {
        override fun migrate(database: SupportSQLiteDatabase) {
            LOGGER.warning("Migrating from $startVersion to $endVersion")

            // Create the TrackPoints table
            database.execSQL("CREATE TABLE IF NOT EXISTS TrackPoints (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, timestamp INTEGER NOT NULL, track_segment_id INTEGER, data BLOB NOT NULL, FOREIGN KEY(track_segment_id) REFERENCES TrackSegment(id) ON UPDATE NO ACTION ON DELETE CASCADE )")
            // The indexes support lookups by segment and by time.
            database.execSQL("CREATE INDEX index_TrackPoints_track_segment_id ON TrackPoints (track_segment_id)")
            database.execSQL("CREATE INDEX index_TrackPoints_timestamp ON TrackPoints (timestamp)")
        }
    }

    /**
     * Creates TrackWaypoint, whose named points belong to a Track through a nullable track_id that
     * cascades on delete.
     */
    val MIGRATION_4_5: Migration = object : Migration(VERSION_4, VERSION_5) {
        override fun migrate(database: SupportSQLiteDatabase) {
            LOGGER.warning("Migrating from $startVersion to $endVersion")

            // Create the TrackWaypoint table
            database.execSQL("CREATE TABLE IF NOT EXISTS TrackWaypoint (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, timestamp INTEGER NOT NULL, track_id INTEGER, latitude INTEGER NOT NULL, longitude INTEGER NOT NULL, name TEXT, FOREIGN KEY(track_id) REFERENCES Track(id) ON UPDATE NO ACTION ON DELETE CASCADE )")
            database.execSQL("CREATE INDEX index_TrackWaypoint_track_id ON TrackWaypoint (track_id)")
        }
    }

    /**
     * Existing tracks get a default built with ActivityTypeConverter: the name of
     * ActivityType.UNKNOWN, the same text the converter writes.
     */
    val MIGRATION_5_6: Migration = object : Migration(VERSION_5, VERSION_6) {
        override fun migrate(database: SupportSQLiteDatabase) {
            LOGGER.warning("Migrating from $startVersion to $endVersion")

            // Add the activity type to the Track table
            database.execSQL("ALTER TABLE Track ADD COLUMN activity_type TEXT NOT NULL DEFAULT '${ActivityTypeConverter().toString(ActivityType.UNKNOWN)}'")
            // This step also indexes TrackTags.tag_id, so lookups that start from a tag do not
            // scan the composite key.
            database.execSQL("CREATE  INDEX index_Track_activity_type ON Track (activity_type)")

            // Index
            database.execSQL("CREATE  INDEX index_TrackTags_tag_id ON TrackTags (tag_id)")
        }
    }

    /**
     * Adds a nullable preview_path BLOB to TrackSegment. Segments that already exist hold NULL.
     */
    val MIGRATION_6_7: Migration = object : Migration(VERSION_6, VERSION_7) {
        override fun migrate(database: SupportSQLiteDatabase) {
            LOGGER.warning("Migrating from $startVersion to $endVersion")

            // Add preview path to track segment
            database.execSQL("ALTER TABLE TrackSegment ADD COLUMN preview_path BLOB")
        }
    }

}
