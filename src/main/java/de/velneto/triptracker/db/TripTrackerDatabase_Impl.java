/*
 * Opens and describes the SQLite database behind the trip tracker. createOpenHelper wraps a
 * RoomOpenHelper whose delegate creates all seven tables and their indices on a fresh file, drops
 * them on a destructive migration, enables foreign keys on every open and decides whether an
 * upgraded file is accepted. createInvalidationTracker names the same seven tables so observers
 * learn of writes to them, and clearAllTables empties them in one transaction. Each DAO accessor
 * builds its implementation on first call and returns that same instance afterwards, handing it
 * this database object.
 */
package de.velneto.triptracker.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import de.velneto.triptracker.db.dao.TagDao;
import de.velneto.triptracker.db.dao.TagDao_Impl;
import de.velneto.triptracker.db.dao.TrackDao;
import de.velneto.triptracker.db.dao.TrackDao_Impl;
import de.velneto.triptracker.db.dao.TrackPointDao;
import de.velneto.triptracker.db.dao.TrackPointDao_Impl;
import de.velneto.triptracker.db.dao.TrackPointsDao;
import de.velneto.triptracker.db.dao.TrackPointsDao_Impl;
import de.velneto.triptracker.db.dao.TrackSegmentDao;
import de.velneto.triptracker.db.dao.TrackSegmentDao_Impl;
import de.velneto.triptracker.db.dao.TrackTagDao;
import de.velneto.triptracker.db.dao.TrackTagDao_Impl;
import de.velneto.triptracker.db.dao.TrackWaypointDao;
import de.velneto.triptracker.db.dao.TrackWaypointDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room database of schema version 7. createAllTables builds a fresh database in the same shape
 * that Migrations.MIGRATION_1_2 .. MIGRATION_6_7 leave an upgraded one in, and onValidateSchema
 * checks that shape (columns, primary keys, foreign keys and indices) after every migration.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TripTrackerDatabase_Impl extends TripTrackerDatabase {
  /**
   * Stored in room_master_table; a database whose stored hash differs is refused on open.
   */
  private static final String IDENTITY_HASH = "c82ed156bf59685e793bad6ee5135269";

  // Cached DAO, null until tagDao() first runs. It is volatile so a thread that reads it as
  // non-null outside the lock also sees the fully built object. The six fields below play the same
  // role for their accessors.
  private volatile TagDao _tagDao;

  private volatile TrackDao _trackDao;

  private volatile TrackPointDao _trackPointDao;

  private volatile TrackPointsDao _trackPointsDao;

  private volatile TrackSegmentDao _trackSegmentDao;

  private volatile TrackTagDao _trackTagDao;

  private volatile TrackWaypointDao _trackWaypointDao;

  // Builds the platform open helper from the configuration's factory, context and name. The
  // RoomOpenHelper callback is what runs the create, destroy, open and validate steps below when
  // the file is opened.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 7 is the target schema version. The identity hash is passed as both the current and
    // the legacy hash, so a stored hash must equal this one for the file to be accepted.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every table that a foreign key references (Track, Tag, TrackSegment) is created before
        // the table naming it. IF NOT EXISTS lets the step run against a file that already holds
        // some tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Tag` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Tag_name` ON `Tag` (`name`)");
        // Track's key has no AUTOINCREMENT, unlike the other single-column keys. The bounding
        // values (min/max latitude, longitude, altitude) and max speed are nullable, while the
        // totals are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Track` (`id` INTEGER NOT NULL, `created` INTEGER NOT NULL, `modified` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `synchronized_time` INTEGER NOT NULL, `name` TEXT, `activity_type` TEXT NOT NULL, `length_in_meters` INTEGER NOT NULL, `driving_time` INTEGER NOT NULL, `total_time` INTEGER NOT NULL, `min_latitude` INTEGER, `min_longitude` INTEGER, `max_latitude` INTEGER, `max_longitude` INTEGER, `min_altitude` INTEGER, `max_altitude` INTEGER, `max_speed_in_meters_per_second` REAL, PRIMARY KEY(`id`))");
        // Four single-column, non-unique indices on Track. onValidateSchema expects exactly these
        // names and columns, so changing one here means changing it there too.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Track_deleted` ON `Track` (`deleted`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Track_name` ON `Track` (`name`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Track_created` ON `Track` (`created`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Track_activity_type` ON `Track` (`activity_type`)");
        // TrackPoint declares no foreign key and no index. Its track_segment_id is therefore not
        // checked against TrackSegment, and deleting a segment leaves these rows in place.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TrackPoint` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `track_segment_id` INTEGER, `offset_on_track_segment_in_meters` INTEGER NOT NULL, `latitude` INTEGER NOT NULL, `longitude` INTEGER NOT NULL, `altitude_in_meters` INTEGER, `heading` INTEGER, `speed_in_meters_per_second` REAL, `horizontal_accuracy_in_meters` INTEGER, `vertical_accuracy_in_meters` INTEGER, `location_source` INTEGER NOT NULL, `location_status` INTEGER NOT NULL)");
        // TrackSegment has an index on track_id but no foreign key, so removing a Track does not
        // cascade to its segments. preview_path is an optional BLOB.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TrackSegment` (`preview_path` BLOB, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `track_id` INTEGER, `created` INTEGER NOT NULL, `length_in_meters` INTEGER NOT NULL, `driving_time` INTEGER NOT NULL, `total_time` INTEGER NOT NULL, `min_latitude` INTEGER, `min_longitude` INTEGER, `max_latitude` INTEGER, `max_longitude` INTEGER, `min_altitude` INTEGER, `max_altitude` INTEGER, `max_speed_in_meters_per_second` REAL)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_TrackSegment_track_id` ON `TrackSegment` (`track_id`)");
        // A waypoint's track_id may be NULL, which the foreign key allows. A non-null value must
        // match an existing Track id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TrackWaypoint` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `track_id` INTEGER, `timestamp` INTEGER NOT NULL, `name` TEXT, `latitude` INTEGER NOT NULL, `longitude` INTEGER NOT NULL, FOREIGN KEY(`track_id`) REFERENCES `Track`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_TrackWaypoint_track_id` ON `TrackWaypoint` (`track_id`)");
        // The composite primary key (track_id, tag_id) makes each link unique. Its index already
        // serves lookups by track_id, so only tag_id gets a separate index.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TrackTags` (`track_id` INTEGER NOT NULL, `tag_id` INTEGER NOT NULL, PRIMARY KEY(`track_id`, `tag_id`), FOREIGN KEY(`track_id`) REFERENCES `Track`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`tag_id`) REFERENCES `Tag`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_TrackTags_tag_id` ON `TrackTags` (`tag_id`)");
        // Unlike TrackPoint, this table's track_segment_id is a foreign key to TrackSegment. Both
        // it and timestamp are indexed.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TrackPoints` (`data` BLOB NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `track_segment_id` INTEGER, FOREIGN KEY(`track_segment_id`) REFERENCES `TrackSegment`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_TrackPoints_track_segment_id` ON `TrackPoints` (`track_segment_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_TrackPoints_timestamp` ON `TrackPoints` (`timestamp`)");
        // room_master_table holds a single row at a fixed id. INSERT OR REPLACE overwrites that
        // row, so re-running this step still leaves exactly one stored hash.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      // Runs on a destructive migration: every table is dropped, then each registered callback is
      // told through onDestructiveMigration. mCallbacks is null when no callbacks were registered,
      // hence the check.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Tag`");
        _db.execSQL("DROP TABLE IF EXISTS `Track`");
        _db.execSQL("DROP TABLE IF EXISTS `TrackPoint`");
        _db.execSQL("DROP TABLE IF EXISTS `TrackSegment`");
        _db.execSQL("DROP TABLE IF EXISTS `TrackWaypoint`");
        _db.execSQL("DROP TABLE IF EXISTS `TrackTags`");
        _db.execSQL("DROP TABLE IF EXISTS `TrackPoints`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs once tables exist on a brand-new file and only forwards to the registered callbacks.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        // The foreign keys cascade deletes of Track, Tag and TrackSegment rows to their children.
        _db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Neither migration hook touches the tables: before migrating, only Room's FTS sync triggers
      // are dropped, and nothing runs afterwards.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Checks the seven tables in the order they are created, each against what TableInfo.read
      // finds in the file. It returns a failed result at the first mismatch, so later tables are
      // not checked once one fails.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsTag = new HashMap<String, TableInfo.Column>(2);
        // Column arguments are name, affinity, NOT NULL flag, position in the primary key (0 when
        // not part of it), default value and origin. So id is a NOT NULL INTEGER at key position
        // 1, and name is NOT NULL but not a key.
        _columnsTag.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTag.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTag = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTag = new HashSet<TableInfo.Index>(1);
        // The true flag marks the index unique, matching the UNIQUE INDEX created for Tag names.
        _indicesTag.add(new TableInfo.Index("index_Tag_name", true, Arrays.asList("name")));
        final TableInfo _infoTag = new TableInfo("Tag", _columnsTag, _foreignKeysTag, _indicesTag);
        final TableInfo _existingTag = TableInfo.read(_db, "Tag");
        if (! _infoTag.equals(_existingTag)) {
          // The message gives the table, then the entity class in parentheses, then both table
          // descriptions, and is reported when the file is rejected.
          return new RoomOpenHelper.ValidationResult(false, "Tag(de.velneto.triptracker.db.model.Tag).\n"
                  + " Expected:\n" + _infoTag + "\n"
                  + " Found:\n" + _existingTag);
        }
        // Seventeen columns, matching the CREATE TABLE statement. Nullability must agree column by
        // column; for example, name is nullable while activity_type is not.
        final HashMap<String, TableInfo.Column> _columnsTrack = new HashMap<String, TableInfo.Column>(17);
        _columnsTrack.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrack.put("created", new TableInfo.Column("created", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrack.put("modified", new TableInfo.Column("modified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrack.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrack.put("synchronized_time", new TableInfo.Column("synchronized_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrack.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrack.put("activity_type", new TableInfo.Column("activity_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrack.put("length_in_meters", new TableInfo.Column("length_in_meters", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrack.put("driving_time", new TableInfo.Column("driving_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrack.put("total_time", new TableInfo.Column("total_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrack.put("min_latitude", new TableInfo.Column("min_latitude", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrack.put("min_longitude", new TableInfo.Column("min_longitude", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrack.put("max_latitude", new TableInfo.Column("max_latitude", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrack.put("max_longitude", new TableInfo.Column("max_longitude", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrack.put("min_altitude", new TableInfo.Column("min_altitude", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrack.put("max_altitude", new TableInfo.Column("max_altitude", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrack.put("max_speed_in_meters_per_second", new TableInfo.Column("max_speed_in_meters_per_second", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrack = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrack = new HashSet<TableInfo.Index>(4);
        _indicesTrack.add(new TableInfo.Index("index_Track_deleted", false, Arrays.asList("deleted")));
        _indicesTrack.add(new TableInfo.Index("index_Track_name", false, Arrays.asList("name")));
        _indicesTrack.add(new TableInfo.Index("index_Track_created", false, Arrays.asList("created")));
        _indicesTrack.add(new TableInfo.Index("index_Track_activity_type", false, Arrays.asList("activity_type")));
        final TableInfo _infoTrack = new TableInfo("Track", _columnsTrack, _foreignKeysTrack, _indicesTrack);
        final TableInfo _existingTrack = TableInfo.read(_db, "Track");
        if (! _infoTrack.equals(_existingTrack)) {
          return new RoomOpenHelper.ValidationResult(false, "Track(de.velneto.triptracker.db.model.Track).\n"
                  + " Expected:\n" + _infoTrack + "\n"
                  + " Found:\n" + _existingTrack);
        }
        final HashMap<String, TableInfo.Column> _columnsTrackPoint = new HashMap<String, TableInfo.Column>(13);
        _columnsTrackPoint.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackPoint.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackPoint.put("track_segment_id", new TableInfo.Column("track_segment_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackPoint.put("offset_on_track_segment_in_meters", new TableInfo.Column("offset_on_track_segment_in_meters", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackPoint.put("latitude", new TableInfo.Column("latitude", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackPoint.put("longitude", new TableInfo.Column("longitude", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackPoint.put("altitude_in_meters", new TableInfo.Column("altitude_in_meters", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackPoint.put("heading", new TableInfo.Column("heading", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackPoint.put("speed_in_meters_per_second", new TableInfo.Column("speed_in_meters_per_second", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackPoint.put("horizontal_accuracy_in_meters", new TableInfo.Column("horizontal_accuracy_in_meters", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackPoint.put("vertical_accuracy_in_meters", new TableInfo.Column("vertical_accuracy_in_meters", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackPoint.put("location_source", new TableInfo.Column("location_source", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackPoint.put("location_status", new TableInfo.Column("location_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrackPoint = new HashSet<TableInfo.ForeignKey>(0);
        // Both sets are empty because TrackPoint is expected to have no foreign key and no index.
        // Adding either to createAllTables means adding it here as well.
        final HashSet<TableInfo.Index> _indicesTrackPoint = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrackPoint = new TableInfo("TrackPoint", _columnsTrackPoint, _foreignKeysTrackPoint, _indicesTrackPoint);
        final TableInfo _existingTrackPoint = TableInfo.read(_db, "TrackPoint");
        if (! _infoTrackPoint.equals(_existingTrackPoint)) {
          return new RoomOpenHelper.ValidationResult(false, "TrackPoint(de.velneto.triptracker.db.model.TrackPoint).\n"
                  + " Expected:\n" + _infoTrackPoint + "\n"
                  + " Found:\n" + _existingTrackPoint);
        }
        // preview_path comes first here, as in its CREATE TABLE. Order in this map does not
        // matter, though, because columns are keyed and compared by name.
        final HashMap<String, TableInfo.Column> _columnsTrackSegment = new HashMap<String, TableInfo.Column>(14);
        _columnsTrackSegment.put("preview_path", new TableInfo.Column("preview_path", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackSegment.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackSegment.put("track_id", new TableInfo.Column("track_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackSegment.put("created", new TableInfo.Column("created", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackSegment.put("length_in_meters", new TableInfo.Column("length_in_meters", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackSegment.put("driving_time", new TableInfo.Column("driving_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackSegment.put("total_time", new TableInfo.Column("total_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackSegment.put("min_latitude", new TableInfo.Column("min_latitude", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackSegment.put("min_longitude", new TableInfo.Column("min_longitude", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackSegment.put("max_latitude", new TableInfo.Column("max_latitude", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackSegment.put("max_longitude", new TableInfo.Column("max_longitude", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackSegment.put("min_altitude", new TableInfo.Column("min_altitude", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackSegment.put("max_altitude", new TableInfo.Column("max_altitude", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackSegment.put("max_speed_in_meters_per_second", new TableInfo.Column("max_speed_in_meters_per_second", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // TrackSegment is expected to have no foreign keys, only the track_id index.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrackSegment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrackSegment = new HashSet<TableInfo.Index>(1);
        _indicesTrackSegment.add(new TableInfo.Index("index_TrackSegment_track_id", false, Arrays.asList("track_id")));
        final TableInfo _infoTrackSegment = new TableInfo("TrackSegment", _columnsTrackSegment, _foreignKeysTrackSegment, _indicesTrackSegment);
        final TableInfo _existingTrackSegment = TableInfo.read(_db, "TrackSegment");
        if (! _infoTrackSegment.equals(_existingTrackSegment)) {
          return new RoomOpenHelper.ValidationResult(false, "TrackSegment(de.velneto.triptracker.db.model.TrackSegment).\n"
                  + " Expected:\n" + _infoTrackSegment + "\n"
                  + " Found:\n" + _existingTrackSegment);
        }
        final HashMap<String, TableInfo.Column> _columnsTrackWaypoint = new HashMap<String, TableInfo.Column>(6);
        _columnsTrackWaypoint.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackWaypoint.put("track_id", new TableInfo.Column("track_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackWaypoint.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackWaypoint.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackWaypoint.put("latitude", new TableInfo.Column("latitude", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackWaypoint.put("longitude", new TableInfo.Column("longitude", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrackWaypoint = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey arguments are the parent table, the ON DELETE action, the ON UPDATE action,
        // the child columns and the parent columns. This one therefore reads: track_id references
        // Track(id), with CASCADE on delete and NO ACTION on update.
        _foreignKeysTrackWaypoint.add(new TableInfo.ForeignKey("Track", "CASCADE", "NO ACTION",Arrays.asList("track_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTrackWaypoint = new HashSet<TableInfo.Index>(1);
        _indicesTrackWaypoint.add(new TableInfo.Index("index_TrackWaypoint_track_id", false, Arrays.asList("track_id")));
        final TableInfo _infoTrackWaypoint = new TableInfo("TrackWaypoint", _columnsTrackWaypoint, _foreignKeysTrackWaypoint, _indicesTrackWaypoint);
        final TableInfo _existingTrackWaypoint = TableInfo.read(_db, "TrackWaypoint");
        if (! _infoTrackWaypoint.equals(_existingTrackWaypoint)) {
          return new RoomOpenHelper.ValidationResult(false, "TrackWaypoint(de.velneto.triptracker.db.model.TrackWaypoint).\n"
                  + " Expected:\n" + _infoTrackWaypoint + "\n"
                  + " Found:\n" + _existingTrackWaypoint);
        }
        final HashMap<String, TableInfo.Column> _columnsTrackTags = new HashMap<String, TableInfo.Column>(2);
        // Key positions 1 and 2 record the column order of the composite primary key. Swapping
        // them would no longer match PRIMARY KEY(track_id, tag_id).
        _columnsTrackTags.put("track_id", new TableInfo.Column("track_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackTags.put("tag_id", new TableInfo.Column("tag_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrackTags = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysTrackTags.add(new TableInfo.ForeignKey("Track", "CASCADE", "NO ACTION",Arrays.asList("track_id"), Arrays.asList("id")));
        _foreignKeysTrackTags.add(new TableInfo.ForeignKey("Tag", "CASCADE", "NO ACTION",Arrays.asList("tag_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTrackTags = new HashSet<TableInfo.Index>(1);
        _indicesTrackTags.add(new TableInfo.Index("index_TrackTags_tag_id", false, Arrays.asList("tag_id")));
        final TableInfo _infoTrackTags = new TableInfo("TrackTags", _columnsTrackTags, _foreignKeysTrackTags, _indicesTrackTags);
        final TableInfo _existingTrackTags = TableInfo.read(_db, "TrackTags");
        if (! _infoTrackTags.equals(_existingTrackTags)) {
          return new RoomOpenHelper.ValidationResult(false, "TrackTags(de.velneto.triptracker.db.model.TrackTag).\n"
                  + " Expected:\n" + _infoTrackTags + "\n"
                  + " Found:\n" + _existingTrackTags);
        }
        final HashMap<String, TableInfo.Column> _columnsTrackPoints = new HashMap<String, TableInfo.Column>(4);
        _columnsTrackPoints.put("data", new TableInfo.Column("data", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackPoints.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackPoints.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackPoints.put("track_segment_id", new TableInfo.Column("track_segment_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrackPoints = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysTrackPoints.add(new TableInfo.ForeignKey("TrackSegment", "CASCADE", "NO ACTION",Arrays.asList("track_segment_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTrackPoints = new HashSet<TableInfo.Index>(2);
        _indicesTrackPoints.add(new TableInfo.Index("index_TrackPoints_track_segment_id", false, Arrays.asList("track_segment_id")));
        // Both TrackPoints indices are non-unique and must both be present.
        _indicesTrackPoints.add(new TableInfo.Index("index_TrackPoints_timestamp", false, Arrays.asList("timestamp")));
        final TableInfo _infoTrackPoints = new TableInfo("TrackPoints", _columnsTrackPoints, _foreignKeysTrackPoints, _indicesTrackPoints);
        final TableInfo _existingTrackPoints = TableInfo.read(_db, "TrackPoints");
        if (! _infoTrackPoints.equals(_existingTrackPoints)) {
          return new RoomOpenHelper.ValidationResult(false, "TrackPoints(de.velneto.triptracker.db.model.TrackPoints).\n"
                  + " Expected:\n" + _infoTrackPoints + "\n"
                  + " Found:\n" + _existingTrackPoints);
        }
        // Reached only when all seven tables matched; the null message means there is no error.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    // Only the context, name and callback from the configuration reach the platform helper. The
    // configuration's factory decides which SQLite implementation opens the file, and a null name
    // gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists the seven tables whose writes the tracker watches, so LiveData queries re-run when one
  // changes. There are no shadow tables or views to map.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Tag","Track","TrackPoint","TrackSegment","TrackWaypoint","TrackTags","TrackPoints");
  }

  // Deletes every row of all seven tables while keeping the schema. It must not be called on the
  // main thread.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    // Opens or reuses the writable database; the first call may trigger creation or migration.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    boolean _supportsDeferForeignKeys = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // Tables are emptied parents first. Cascades may already remove child rows before their own
      // DELETE runs, and the later statements clear whatever remains, including tables without
      // foreign keys.
      _db.execSQL("DELETE FROM `Tag`");
      _db.execSQL("DELETE FROM `Track`");
      _db.execSQL("DELETE FROM `TrackPoint`");
      _db.execSQL("DELETE FROM `TrackSegment`");
      _db.execSQL("DELETE FROM `TrackWaypoint`");
      _db.execSQL("DELETE FROM `TrackTags`");
      _db.execSQL("DELETE FROM `TrackPoints`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even when a DELETE throws, rolling back if setTransactionSuccessful
      // was not reached. Foreign keys are then switched back on for old versions.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // The checkpoint moves WAL contents into the main file, and the cursor is closed at once
      // because only the side effect matters. VACUUM, which SQLite refuses inside a transaction,
      // then runs only if no outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked locking: the unlocked read returns the cached DAO cheaply, and the second null
  // check inside the lock keeps two racing threads from each building one. Every caller thus gets
  // the same instance, and the other six accessors follow this pattern.
  @Override
  public TagDao tagDao() {
    if (_tagDao != null) {
      return _tagDao;
    } else {
      synchronized(this) {
        if(_tagDao == null) {
          _tagDao = new TagDao_Impl(this);
        }
        return _tagDao;
      }
    }
  }

  @Override
  public TrackDao trackDao() {
    if (_trackDao != null) {
      return _trackDao;
    } else {
      synchronized(this) {
        if(_trackDao == null) {
          _trackDao = new TrackDao_Impl(this);
        }
        return _trackDao;
      }
    }
  }

  @Override
  public TrackPointDao trackPointDao() {
    if (_trackPointDao != null) {
      return _trackPointDao;
    } else {
      synchronized(this) {
        if(_trackPointDao == null) {
          _trackPointDao = new TrackPointDao_Impl(this);
        }
        return _trackPointDao;
      }
    }
  }

  @Override
  public TrackPointsDao trackPointsDao() {
    if (_trackPointsDao != null) {
      return _trackPointsDao;
    } else {
      synchronized(this) {
        if(_trackPointsDao == null) {
          _trackPointsDao = new TrackPointsDao_Impl(this);
        }
        return _trackPointsDao;
      }
    }
  }

  @Override
  public TrackSegmentDao trackSegmentDao() {
    if (_trackSegmentDao != null) {
      return _trackSegmentDao;
    } else {
      synchronized(this) {
        if(_trackSegmentDao == null) {
          _trackSegmentDao = new TrackSegmentDao_Impl(this);
        }
        return _trackSegmentDao;
      }
    }
  }

  @Override
  public TrackTagDao trackTagDao() {
    if (_trackTagDao != null) {
      return _trackTagDao;
    } else {
      synchronized(this) {
        if(_trackTagDao == null) {
          _trackTagDao = new TrackTagDao_Impl(this);
        }
        return _trackTagDao;
      }
    }
  }

  @Override
  public TrackWaypointDao trackWaypointDao() {
    if (_trackWaypointDao != null) {
      return _trackWaypointDao;
    } else {
      synchronized(this) {
        if(_trackWaypointDao == null) {
          _trackWaypointDao = new TrackWaypointDao_Impl(this);
        }
        return _trackWaypointDao;
      }
    }
  }
}
