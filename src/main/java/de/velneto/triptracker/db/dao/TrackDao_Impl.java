/*
 * Stores and reads Track rows with Room. Writes go through three prepared-statement adapters, each
 * wrapped in a transaction on the calling thread. Reads run SQL, copy each cursor row into a new
 * Track by column name, and release the pooled statement in a finally block. Observe variants bind
 * their arguments once and hand a Callable to Room's invalidation tracker, which re-runs it
 * whenever a listed table changes, so that statement lives until the Callable is finalized.
 * Filtered reads share one shape: rows with deleted 0, created in the half-open range [from, to),
 * newest first, optionally narrowed by an upper-cased name LIKE pattern, a tag set looked up in
 * TrackTags, or a set of activity-type strings.
 */
package de.velneto.triptracker.db.dao;

import android.database.Cursor;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import de.velneto.triptracker.db.converter.ActivityTypeConverter;
import de.velneto.triptracker.db.model.ActivityType;
import de.velneto.triptracker.db.model.Track;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Only two pieces of state are shared by every method: the database handle and the converter. The
 * three write adapters are built once and reused for every insert, delete and update. The SQL text
 * each returns and the order of its binds must stay in step with each other and with the Track
 * columns. Reads share nothing else, because each one acquires its own statement per call.
 */
@SuppressWarnings("unchecked")
public final class TrackDao_Impl extends TrackDao {
  /**
   * Every adapter, transaction, query and LiveData goes through this handle. It is assigned first
   * in the constructor, before the adapters that are built against the same database.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT statement and binds all seventeen Track columns for each call. Only insert()
   * uses it.
   */
  private final EntityInsertionAdapter<Track> __insertionAdapterOfTrack;

  /**
   * Binds nothing but the id. A Track whose id matches no row deletes nothing, and the other
   * fields of the passed object play no part.
   */
  private final EntityDeletionOrUpdateAdapter<Track> __deletionAdapterOfTrack;

  /**
   * Binds seventeen SET values plus the id a second time for the WHERE clause, eighteen
   * placeholders in all.
   */
  private final EntityDeletionOrUpdateAdapter<Track> __updateAdapterOfTrack;

  /**
   * One instance serves both directions: the write adapters turn an ActivityType into a string,
   * and every read turns the stored string back. A change to its string form therefore affects
   * stored rows and the activity-type filters alike.
   */
  private final ActivityTypeConverter __activityTypeConverter = new ActivityTypeConverter();

  /**
   * Builds only the three write adapters. No read needs setup here, since each read acquires and
   * binds its own statement per call.
   */
  public TrackDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Placeholder n in this INSERT receives the nth column named in createQuery. Adding or
    // reordering a column means changing the column list, the count of question marks and bind()
    // together, or values land in the wrong columns.
    this.__insertionAdapterOfTrack = new EntityInsertionAdapter<Track>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail this statement with an exception and undo its
        // changes. Because insert() wraps the call, the surrounding transaction then ends without
        // being marked successful. The id is always bound from the object, so the caller's value
        // is stored as given.
        return "INSERT OR ABORT INTO `Track` (`id`,`created`,`modified`,`deleted`,`synchronized_time`,`name`,`activity_type`,`length_in_meters`,`driving_time`,`total_time`,`min_latitude`,`min_longitude`,`max_latitude`,`max_longitude`,`min_altitude`,`max_altitude`,`max_speed_in_meters_per_second`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Track value) {
        // Bind positions are 1-based. Position 1 is the id, and positions 2 to 17 follow the
        // column order of the INSERT above.
        stmt.bindLong(1, value.getId());
        // Created and modified are primitive longs, so they are bound directly with no null check.
        stmt.bindLong(2, value.getCreated());
        stmt.bindLong(3, value.getModified());
        // SQLite has no boolean type here, so the flag is stored as an integer: true becomes 1 and
        // false becomes 0. Every reader turns any non-zero value back into true.
        final int _tmp;
        _tmp = value.getDeleted() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        // Also a primitive long. A Track that was never synchronized still writes whatever number
        // the object holds.
        stmt.bindLong(5, value.getSynchronizedTime());
        // A null name is stored as SQL NULL. Such a row can never match the UPPER(name) LIKE
        // filters further down, because UPPER(NULL) is NULL and the comparison is then never true,
        // not even for the pattern "%".
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        // The enum goes through the shared converter. A null string from the converter is bound as
        // NULL rather than handed to bindString.
        final String _tmp_1 = __activityTypeConverter.toString(value.getActivityType());
        // This branch keeps the converter's null result as a real SQL NULL in activity_type. The
        // activity-type IN filters cannot match such a row.
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        // Length and both durations are primitives. A track with no recorded distance is stored as
        // 0, not NULL.
        stmt.bindLong(8, value.getLengthInMeters());
        stmt.bindLong(9, value.getDrivingTimeInMillis());
        stmt.bindLong(10, value.getTotalTimeInMillis());
        // The bounding-box and altitude values are boxed Integers, and null marks a missing value.
        // Each needs its own null check, because unboxing null into bindLong would throw
        // NullPointerException.
        if (value.getMinLatitudeInMicroDegrees() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getMinLatitudeInMicroDegrees());
        }
        // The same null handling as position 11. The readers use isNull to keep an absent value
        // distinct from 0.
        if (value.getMinLongitudeInMicroDegrees() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getMinLongitudeInMicroDegrees());
        }
        // The maximum latitude follows the same rule: NULL when absent, otherwise the unboxed int
        // widened to long.
        if (value.getMaxLatitudeInMicroDegrees() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getMaxLatitudeInMicroDegrees());
        }
        if (value.getMaxLongitudeInMicroDegrees() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getMaxLongitudeInMicroDegrees());
        }
        // The altitude pair comes last among the integer columns. A track can carry altitudes
        // while its coordinates are null, since each field is checked on its own.
        if (value.getMinAltitudeInMeters() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getMinAltitudeInMeters());
        }
        if (value.getMaxAltitudeInMeters() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getMaxAltitudeInMeters());
        }
        // The Float is widened to double for bindDouble, and the readers narrow it back with
        // getFloat. For example, 12.3f is stored as 12.300000190734863 and reads back as 12.3f, so
        // the round trip keeps the float value.
        if (value.getMaxSpeedInMetersPerSecond() == null) {
          stmt.bindNull(17);
        } else {
          // Widening float to double loses nothing, so any non-null Float survives storage
          // exactly.
          stmt.bindDouble(17, value.getMaxSpeedInMetersPerSecond());
        }
      }
    };
    // Matches rows on id alone. A stale copy of a Track still deletes the current row with that
    // id.
    this.__deletionAdapterOfTrack = new EntityDeletionOrUpdateAdapter<Track>(__db) {
      // Room compiles this SQL once and reuses the statement for later calls through the same
      // adapter.
      @Override
      public String createQuery() {
        // Removes the row outright. It does not set the deleted flag that the filtered reads test,
        // so a track can leave those results either way, but only this path removes it from
        // getAllTracks and getTrack.
        return "DELETE FROM `Track` WHERE `id` = ?";
      }

      // Only one placeholder exists, so only the id is bound. Fields other than the id have no
      // effect on which row goes.
      @Override
      public void bind(SupportSQLiteStatement stmt, Track value) {
        // A Track that was never stored carries an id that may match another row. Callers must
        // pass an object whose id they read from the database.
        stmt.bindLong(1, value.getId());
      }
    };
    // Rewrites every column from the passed object, including fields the caller did not mean to
    // change. A Track built from partial data overwrites the stored values with whatever it holds.
    this.__updateAdapterOfTrack = new EntityDeletionOrUpdateAdapter<Track>(__db) {
      @Override
      public String createQuery() {
        // The 18th placeholder, in the WHERE clause, picks the row. SET `id` = ? receives the same
        // id, so the key is written back unchanged. A Track whose id matches no row updates
        // nothing and raises no error.
        return "UPDATE OR ABORT `Track` SET `id` = ?,`created` = ?,`modified` = ?,`deleted` = ?,`synchronized_time` = ?,`name` = ?,`activity_type` = ?,`length_in_meters` = ?,`driving_time` = ?,`total_time` = ?,`min_latitude` = ?,`min_longitude` = ?,`max_latitude` = ?,`max_longitude` = ?,`min_altitude` = ?,`max_altitude` = ?,`max_speed_in_meters_per_second` = ? WHERE `id` = ?";
      }

      // Positions 1 to 17 must mirror the SET list in order. Position 18 is bound separately at
      // the end.
      @Override
      public void bind(SupportSQLiteStatement stmt, Track value) {
        // The first use of the id, as the new value of the id column. Its second use, at position
        // 18, selects the row.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCreated());
        stmt.bindLong(3, value.getModified());
        // The same 1 or 0 encoding as the insert adapter, so a flag written by update reads back
        // identically.
        final int _tmp;
        _tmp = value.getDeleted() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        stmt.bindLong(5, value.getSynchronizedTime());
        // The same null-name rule as the insert adapter. Updating a name to null takes the track
        // out of every name-filtered result.
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        // Converted with the same instance as inserts, so an updated activity type is stored in
        // the same string form.
        final String _tmp_1 = __activityTypeConverter.toString(value.getActivityType());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        // Length and durations are rewritten unconditionally, like every other column here.
        stmt.bindLong(8, value.getLengthInMeters());
        stmt.bindLong(9, value.getDrivingTimeInMillis());
        stmt.bindLong(10, value.getTotalTimeInMillis());
        // The nullable bounding-box values follow the insert adapter's pattern. Setting one to
        // null on the object clears it in the row.
        if (value.getMinLatitudeInMicroDegrees() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getMinLatitudeInMicroDegrees());
        }
        if (value.getMinLongitudeInMicroDegrees() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getMinLongitudeInMicroDegrees());
        }
        if (value.getMaxLatitudeInMicroDegrees() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getMaxLatitudeInMicroDegrees());
        }
        if (value.getMaxLongitudeInMicroDegrees() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getMaxLongitudeInMicroDegrees());
        }
        if (value.getMinAltitudeInMeters() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getMinAltitudeInMeters());
        }
        if (value.getMaxAltitudeInMeters() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getMaxAltitudeInMeters());
        }
        // Max speed is widened to double exactly as on insert.
        if (value.getMaxSpeedInMetersPerSecond() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindDouble(17, value.getMaxSpeedInMetersPerSecond());
        }
        // The WHERE clause reads this placeholder. Without it, SQLite would treat the placeholder
        // as NULL, `id` = NULL would match no row, and every update would silently change nothing.
        stmt.bindLong(18, value.getId());
      }
    };
  }

  /**
   * Wraps a single insert in its own transaction. If the adapter throws, for example on a
   * constraint violation, setTransactionSuccessful is skipped and endTransaction rolls back.
   * Called inside an outer transaction, it nests, and a failure here makes the outer transaction
   * fail as well.
   */
  @Override
  public void insert(final Track track) {
    // Guards against calling this blocking method from within a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    // Must be paired with exactly one endTransaction, which the finally block guarantees.
    __db.beginTransaction();
    try {
      // The adapter binds the Track's seventeen fields and executes the statement. Any exception
      // propagates to the caller after the rollback.
      __insertionAdapterOfTrack.insert(track);
      // Must come after the write and before endTransaction. Skipping it turns endTransaction into
      // a rollback, so the insert would be lost without an error.
      __db.setTransactionSuccessful();
    } finally {
      // Sits in finally so the transaction always closes, even when the write throws.
      __db.endTransaction();
    }
  }

  /**
   * Uses the same transaction pattern as insert. handle returns the number of affected rows, but
   * that count is discarded, so deleting an id that does not exist is silent.
   */
  @Override
  public void delete(final Track track) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds the id and executes the DELETE. Zero or one row goes, depending on whether the id is
      // present.
      __deletionAdapterOfTrack.handle(track);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Uses the same transaction pattern. The row count from handle is dropped here too, so a caller
   * cannot tell an update that matched a row from one that matched nothing.
   */
  @Override
  public void update(final Track track) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Executes the UPDATE with eighteen bound values. A constraint violation aborts it, and the
      // finally block rolls back.
      __updateAdapterOfTrack.handle(track);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns every row, including those whose deleted flag is set. The SQL has no ORDER BY, so the
   * order of the list is whatever SQLite produces and nothing should rely on it.
   */
  @Override
  public List<Track> getAllTracks() {
    // No placeholders, hence the bind count of zero below.
    final String _sql = "SELECT * FROM Track";
    // Takes a statement from Room's pool sized for zero arguments. It must be released exactly
    // once, which the finally block does after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The same guard against blocking calls from a suspending transaction as the write methods
    // use.
    __db.assertNotSuspendingTransaction();
    // false skips Room's cursor copying and null passes no cancellation signal. The cursor reads
    // from the database until it is closed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once per query, not once per row, so the order of
      // columns from SELECT * does not matter. A missing column makes getColumnIndexOrThrow throw
      // before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      // The column names do not always match the Track field names. synchronized_time feeds
      // synchronizedTime, and driving_time further down feeds the drivingTimeInMillis argument.
      final int _cursorIndexOfSynchronizedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "synchronized_time");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_type");
      final int _cursorIndexOfLengthInMeters = CursorUtil.getColumnIndexOrThrow(_cursor, "length_in_meters");
      // driving_time and total_time carry no unit in the column name. The values are handed to the
      // Track constructor in the positions of its millisecond parameters.
      final int _cursorIndexOfDrivingTimeInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "driving_time");
      final int _cursorIndexOfTotalTimeInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "total_time");
      // The four bounding-box columns map to the InMicroDegrees constructor arguments and are read
      // as boxed Integers below.
      final int _cursorIndexOfMinLatInMicroDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "min_latitude");
      final int _cursorIndexOfMinLongInMicroDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "min_longitude");
      final int _cursorIndexOfMaxLatInMicroDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "max_latitude");
      final int _cursorIndexOfMaxLongInMicroDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "max_longitude");
      final int _cursorIndexOfMinAltitudeInMeters = CursorUtil.getColumnIndexOrThrow(_cursor, "min_altitude");
      final int _cursorIndexOfMaxAltitudeInMeters = CursorUtil.getColumnIndexOrThrow(_cursor, "max_altitude");
      // The last of the seventeen indexes. Their count must match the seventeen arguments passed
      // to the Track constructor.
      final int _cursorIndexOfMaxSpeedInMetersPerSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "max_speed_in_meters_per_second");
      // Presized to the row count so the list does not grow while rows are added. An empty table
      // yields an empty list, never null.
      final List<Track> _result = new ArrayList<Track>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once and
      // stops when it returns false.
      while(_cursor.moveToNext()) {
        final Track _item;
        final long _tmpId;
        // Primitive columns are read without a NULL check. The write adapters never store NULL in
        // them.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpCreated;
        _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
        final long _tmpModified;
        _tmpModified = _cursor.getLong(_cursorIndexOfModified);
        final boolean _tmpDeleted;
        final int _tmp;
        // The flag comes back as an int, and any non-zero value counts as deleted. 1 and 2 both
        // become true, 0 becomes false.
        _tmp = _cursor.getInt(_cursorIndexOfDeleted);
        // The comparison with 0 decides the flag, matching the 1 or 0 written by the adapters.
        _tmpDeleted = _tmp != 0;
        final long _tmpSynchronizedTime;
        _tmpSynchronizedTime = _cursor.getLong(_cursorIndexOfSynchronizedTime);
        final String _tmpName;
        // getString yields null for a NULL name, so a track stored without a name comes back with
        // a null name.
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final ActivityType _tmpActivityType;
        final String _tmp_1;
        // The stored text is read as is, then handed to the converter, which decides what an
        // unknown or NULL string becomes.
        _tmp_1 = _cursor.getString(_cursorIndexOfActivityType);
        // The same converter instance that wrote the value reads it back, so both directions share
        // one mapping.
        _tmpActivityType = __activityTypeConverter.toActivityType(_tmp_1);
        final int _tmpLengthInMeters;
        // Length is read as a 32-bit int, matching the int parameter of the Track constructor.
        _tmpLengthInMeters = _cursor.getInt(_cursorIndexOfLengthInMeters);
        final long _tmpDrivingTimeInMillis;
        // Durations are read with getLong to keep the full 64-bit range the adapters bound.
        _tmpDrivingTimeInMillis = _cursor.getLong(_cursorIndexOfDrivingTimeInMillis);
        final long _tmpTotalTimeInMillis;
        _tmpTotalTimeInMillis = _cursor.getLong(_cursorIndexOfTotalTimeInMillis);
        final Integer _tmpMinLatInMicroDegrees;
        // isNull is tested before getInt because a plain int read cannot express absence. Checking
        // first keeps a missing value null instead of turning it into 0.
        if (_cursor.isNull(_cursorIndexOfMinLatInMicroDegrees)) {
          _tmpMinLatInMicroDegrees = null;
        } else {
          // Only reached for a non-NULL column. The int is boxed when assigned to the Integer
          // local.
          _tmpMinLatInMicroDegrees = _cursor.getInt(_cursorIndexOfMinLatInMicroDegrees);
        }
        final Integer _tmpMinLongInMicroDegrees;
        if (_cursor.isNull(_cursorIndexOfMinLongInMicroDegrees)) {
          _tmpMinLongInMicroDegrees = null;
        } else {
          _tmpMinLongInMicroDegrees = _cursor.getInt(_cursorIndexOfMinLongInMicroDegrees);
        }
        final Integer _tmpMaxLatInMicroDegrees;
        if (_cursor.isNull(_cursorIndexOfMaxLatInMicroDegrees)) {
          _tmpMaxLatInMicroDegrees = null;
        } else {
          _tmpMaxLatInMicroDegrees = _cursor.getInt(_cursorIndexOfMaxLatInMicroDegrees);
        }
        final Integer _tmpMaxLongInMicroDegrees;
        if (_cursor.isNull(_cursorIndexOfMaxLongInMicroDegrees)) {
          _tmpMaxLongInMicroDegrees = null;
        } else {
          _tmpMaxLongInMicroDegrees = _cursor.getInt(_cursorIndexOfMaxLongInMicroDegrees);
        }
        final Integer _tmpMinAltitudeInMeters;
        if (_cursor.isNull(_cursorIndexOfMinAltitudeInMeters)) {
          _tmpMinAltitudeInMeters = null;
        } else {
          _tmpMinAltitudeInMeters = _cursor.getInt(_cursorIndexOfMinAltitudeInMeters);
        }
        final Integer _tmpMaxAltitudeInMeters;
        if (_cursor.isNull(_cursorIndexOfMaxAltitudeInMeters)) {
          _tmpMaxAltitudeInMeters = null;
        } else {
          _tmpMaxAltitudeInMeters = _cursor.getInt(_cursorIndexOfMaxAltitudeInMeters);
        }
        // Max speed is nullable like the bounding box, but it is a Float.
        final Float _tmpMaxSpeedInMetersPerSecond;
        if (_cursor.isNull(_cursorIndexOfMaxSpeedInMetersPerSecond)) {
          _tmpMaxSpeedInMetersPerSecond = null;
        } else {
          // Read back as float, narrowing the double that bindDouble stored. Any value written
          // from a Float comes back unchanged.
          _tmpMaxSpeedInMetersPerSecond = _cursor.getFloat(_cursorIndexOfMaxSpeedInMetersPerSecond);
        }
        // The constructor takes all seventeen values by position. If the Track constructor's
        // parameter order changes, this argument list must change with it.
        _item = new Track(_tmpId,_tmpCreated,_tmpModified,_tmpDeleted,_tmpSynchronizedTime,_tmpName,_tmpActivityType,_tmpLengthInMeters,_tmpDrivingTimeInMillis,_tmpTotalTimeInMillis,_tmpMinLatInMicroDegrees,_tmpMinLongInMicroDegrees,_tmpMaxLatInMicroDegrees,_tmpMaxLongInMicroDegrees,_tmpMinAltitudeInMeters,_tmpMaxAltitudeInMeters,_tmpMaxSpeedInMetersPerSecond);
        // Rows are appended in cursor order. That order is unspecified here, but in the filtered
        // queries it follows ORDER BY created DESC.
        _result.add(_item);
      }
      // The return happens before the finally block runs, so the list is fully built while the
      // cursor is still open.
      return _result;
    } finally {
      // The cursor is closed first, releasing its window, while the statement is still held.
      _cursor.close();
      // Returns the statement to Room's pool. The object must not be touched after this, since a
      // later query may reuse and rebind it.
      _statement.release();
    }
  }

  /**
   * Lists tracks with deleted 0 whose created value lies in [timestampFrom, timestampTo), newest
   * first. For example, from=1000 and to=2000 include created 1000 and 1999 but exclude 2000, so
   * back-to-back ranges never share a track. from >= to gives an empty list.
   */
  @Override
  public List<Track> getTracks(final long timestampFrom, final long timestampTo) {
    // The bounds are compared against created only. The modified and synchronized times play no
    // part in which rows match.
    final String _sql = "SELECT * FROM Track WHERE deleted == 0 AND created >= ? AND created < ? ORDER BY created DESC";
    // Two placeholders, bound in the order they appear in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Position 1 is the lower bound for created >= ?.
    _statement.bindLong(_argIndex, timestampFrom);
    _argIndex = 2;
    // Position 2 is the exclusive upper bound for created < ?.
    _statement.bindLong(_argIndex, timestampTo);
    // A blocking read, so the same guard as the writes applies.
    __db.assertNotSuspendingTransaction();
    // Runs the bound query once and returns a cursor over the matching rows, already ordered by
    // created descending.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved exactly as in getAllTracks. The mapping below must stay the
      // same in every method that builds Track objects.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfSynchronizedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "synchronized_time");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_type");
      final int _cursorIndexOfLengthInMeters = CursorUtil.getColumnIndexOrThrow(_cursor, "length_in_meters");
      final int _cursorIndexOfDrivingTimeInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "driving_time");
      final int _cursorIndexOfTotalTimeInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "total_time");
      final int _cursorIndexOfMinLatInMicroDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "min_latitude");
      final int _cursorIndexOfMinLongInMicroDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "min_longitude");
      final int _cursorIndexOfMaxLatInMicroDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "max_latitude");
      final int _cursorIndexOfMaxLongInMicroDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "max_longitude");
      final int _cursorIndexOfMinAltitudeInMeters = CursorUtil.getColumnIndexOrThrow(_cursor, "min_altitude");
      final int _cursorIndexOfMaxAltitudeInMeters = CursorUtil.getColumnIndexOrThrow(_cursor, "max_altitude");
      final int _cursorIndexOfMaxSpeedInMetersPerSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "max_speed_in_meters_per_second");
      // An empty range yields an empty list presized to zero.
      final List<Track> _result = new ArrayList<Track>(_cursor.getCount());
      // Rows arrive newest first, and the list keeps that order.
      while(_cursor.moveToNext()) {
        final Track _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpCreated;
        _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
        final long _tmpModified;
        _tmpModified = _cursor.getLong(_cursorIndexOfModified);
        final boolean _tmpDeleted;
        final int _tmp;
        // The WHERE clause already excludes deleted rows, so this value should read 0 for every
        // row returned here.
        _tmp = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp != 0;
        final long _tmpSynchronizedTime;
        _tmpSynchronizedTime = _cursor.getLong(_cursorIndexOfSynchronizedTime);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final ActivityType _tmpActivityType;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfActivityType);
        // Converts the stored text back to an ActivityType with the shared converter.
        _tmpActivityType = __activityTypeConverter.toActivityType(_tmp_1);
        final int _tmpLengthInMeters;
        _tmpLengthInMeters = _cursor.getInt(_cursorIndexOfLengthInMeters);
        final long _tmpDrivingTimeInMillis;
        _tmpDrivingTimeInMillis = _cursor.getLong(_cursorIndexOfDrivingTimeInMillis);
        final long _tmpTotalTimeInMillis;
        _tmpTotalTimeInMillis = _cursor.getLong(_cursorIndexOfTotalTimeInMillis);
        final Integer _tmpMinLatInMicroDegrees;
        // The same null-preserving read as in getAllTracks.
        if (_cursor.isNull(_cursorIndexOfMinLatInMicroDegrees)) {
          _tmpMinLatInMicroDegrees = null;
        } else {
          _tmpMinLatInMicroDegrees = _cursor.getInt(_cursorIndexOfMinLatInMicroDegrees);
        }
        final Integer _tmpMinLongInMicroDegrees;
        if (_cursor.isNull(_cursorIndexOfMinLongInMicroDegrees)) {
          _tmpMinLongInMicroDegrees = null;
        } else {
          _tmpMinLongInMicroDegrees = _cursor.getInt(_cursorIndexOfMinLongInMicroDegrees);
        }
        final Integer _tmpMaxLatInMicroDegrees;
        if (_cursor.isNull(_cursorIndexOfMaxLatInMicroDegrees)) {
          _tmpMaxLatInMicroDegrees = null;
        } else {
          _tmpMaxLatInMicroDegrees = _cursor.getInt(_cursorIndexOfMaxLatInMicroDegrees);
        }
        final Integer _tmpMaxLongInMicroDegrees;
        if (_cursor.isNull(_cursorIndexOfMaxLongInMicroDegrees)) {
          _tmpMaxLongInMicroDegrees = null;
        } else {
          _tmpMaxLongInMicroDegrees = _cursor.getInt(_cursorIndexOfMaxLongInMicroDegrees);
        }
        final Integer _tmpMinAltitudeInMeters;
        if (_cursor.isNull(_cursorIndexOfMinAltitudeInMeters)) {
          _tmpMinAltitudeInMeters = null;
        } else {
          _tmpMinAltitudeInMeters = _cursor.getInt(_cursorIndexOfMinAltitudeInMeters);
        }
        final Integer _tmpMaxAltitudeInMeters;
        if (_cursor.isNull(_cursorIndexOfMaxAltitudeInMeters)) {
          _tmpMaxAltitudeInMeters = null;
        } else {
          _tmpMaxAltitudeInMeters = _cursor.getInt(_cursorIndexOfMaxAltitudeInMeters);
        }
        final Float _tmpMaxSpeedInMetersPerSecond;
        if (_cursor.isNull(_cursorIndexOfMaxSpeedInMetersPerSecond)) {
          _tmpMaxSpeedInMetersPerSecond = null;
        } else {
          _tmpMaxSpeedInMetersPerSecond = _cursor.getFloat(_cursorIndexOfMaxSpeedInMetersPerSecond);
        }
        // Built positionally, exactly as in getAllTracks.
        _item = new Track(_tmpId,_tmpCreated,_tmpModified,_tmpDeleted,_tmpSynchronizedTime,_tmpName,_tmpActivityType,_tmpLengthInMeters,_tmpDrivingTimeInMillis,_tmpTotalTimeInMillis,_tmpMinLatInMicroDegrees,_tmpMinLongInMicroDegrees,_tmpMaxLatInMicroDegrees,_tmpMaxLongInMicroDegrees,_tmpMinAltitudeInMeters,_tmpMaxAltitudeInMeters,_tmpMaxSpeedInMetersPerSecond);
        _result.add(_item);
      }
      // Returned list order is newest first because of the ORDER BY.
      return _result;
    } finally {
      // Closes the cursor before the statement goes back to the pool.
      _cursor.close();
      // Returns the two-argument statement to the pool. It is not reused by this method.
      _statement.release();
    }
  }

  /**
   * Same filter as the two-argument getTracks, but returned as LiveData. The statement is bound
   * here once, and the Callable reruns it each time Room reports a change to the Track table while
   * the LiveData is observed. A new list is built for every run.
   */
  @Override
  public LiveData<List<Track>> observeTracks(final long timestampFrom, final long timestampTo) {
    // Identical SQL to getTracks(long, long), so the two stay consistent only as long as both
    // strings are edited together.
    final String _sql = "SELECT * FROM Track WHERE deleted == 0 AND created >= ? AND created < ? ORDER BY created DESC";
    // Acquired once per LiveData, not per run. It stays bound with the same bounds for the
    // LiveData's whole life.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Bound before the LiveData exists. The bounds cannot change afterwards; callers wanting
    // another range must call again and observe the new LiveData.
    _statement.bindLong(_argIndex, timestampFrom);
    _argIndex = 2;
    _statement.bindLong(_argIndex, timestampTo);
    // The table list tells the invalidation tracker when to re-run: only changes to Track trigger
    // it. false means each run is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Track"}, false, new Callable<List<Track>>() {
      @Override
      @Nullable
      public List<Track> call() throws Exception {
        // Runs on each invalidation, on Room's query executor rather than the caller's thread.
        // That is why this path has no assertNotSuspendingTransaction call.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfSynchronizedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "synchronized_time");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_type");
          final int _cursorIndexOfLengthInMeters = CursorUtil.getColumnIndexOrThrow(_cursor, "length_in_meters");
          final int _cursorIndexOfDrivingTimeInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "driving_time");
          final int _cursorIndexOfTotalTimeInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "total_time");
          final int _cursorIndexOfMinLatInMicroDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "min_latitude");
          final int _cursorIndexOfMinLongInMicroDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "min_longitude");
          final int _cursorIndexOfMaxLatInMicroDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "max_latitude");
          final int _cursorIndexOfMaxLongInMicroDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "max_longitude");
          final int _cursorIndexOfMinAltitudeInMeters = CursorUtil.getColumnIndexOrThrow(_cursor, "min_altitude");
          final int _cursorIndexOfMaxAltitudeInMeters = CursorUtil.getColumnIndexOrThrow(_cursor, "max_altitude");
          final int _cursorIndexOfMaxSpeedInMetersPerSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "max_speed_in_meters_per_second");
          // A fresh list per run, so observers never see a list mutated in place.
          final List<Track> _result = new ArrayList<Track>(_cursor.getCount());
          // Same row loop as the one-shot variant, repeated on every invalidation.
          while(_cursor.moveToNext()) {
            final Track _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpCreated;
            _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
            final long _tmpModified;
            _tmpModified = _cursor.getLong(_cursorIndexOfModified);
            final boolean _tmpDeleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDeleted);
            _tmpDeleted = _tmp != 0;
            final long _tmpSynchronizedTime;
            _tmpSynchronizedTime = _cursor.getLong(_cursorIndexOfSynchronizedTime);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final ActivityType _tmpActivityType;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfActivityType);
            _tmpActivityType = __activityTypeConverter.toActivityType(_tmp_1);
            final int _tmpLengthInMeters;
            _tmpLengthInMeters = _cursor.getInt(_cursorIndexOfLengthInMeters);
            final long _tmpDrivingTimeInMillis;
            _tmpDrivingTimeInMillis = _cursor.getLong(_cursorIndexOfDrivingTimeInMillis);
            final long _tmpTotalTimeInMillis;
            _tmpTotalTimeInMillis = _cursor.getLong(_cursorIndexOfTotalTimeInMillis);
            final Integer _tmpMinLatInMicroDegrees;
            if (_cursor.isNull(_cursorIndexOfMinLatInMicroDegrees)) {
              _tmpMinLatInMicroDegrees = null;
            } else {
              _tmpMinLatInMicroDegrees = _cursor.getInt(_cursorIndexOfMinLatInMicroDegrees);
            }
            final Integer _tmpMinLongInMicroDegrees;
            if (_cursor.isNull(_cursorIndexOfMinLongInMicroDegrees)) {
              _tmpMinLongInMicroDegrees = null;
            } else {
              _tmpMinLongInMicroDegrees = _cursor.getInt(_cursorIndexOfMinLongInMicroDegrees);
            }
            final Integer _tmpMaxLatInMicroDegrees;
            if (_cursor.isNull(_cursorIndexOfMaxLatInMicroDegrees)) {
              _tmpMaxLatInMicroDegrees = null;
            } else {
              _tmpMaxLatInMicroDegrees = _cursor.getInt(_cursorIndexOfMaxLatInMicroDegrees);
            }
            final Integer _tmpMaxLongInMicroDegrees;
            if (_cursor.isNull(_cursorIndexOfMaxLongInMicroDegrees)) {
              _tmpMaxLongInMicroDegrees = null;
            } else {
              _tmpMaxLongInMicroDegrees = _cursor.getInt(_cursorIndexOfMaxLongInMicroDegrees);
            }
            final Integer _tmpMinAltitudeInMeters;
            if (_cursor.isNull(_cursorIndexOfMinAltitudeInMeters)) {
              _tmpMinAltitudeInMeters = null;
            } else {
              _tmpMinAltitudeInMeters = _cursor.getInt(_cursorIndexOfMinAltitudeInMeters);
            }
            final Integer _tmpMaxAltitudeInMeters;
            if (_cursor.isNull(_cursorIndexOfMaxAltitudeInMeters)) {
              _tmpMaxAltitudeInMeters = null;
            } else {
              _tmpMaxAltitudeInMeters = _cursor.getInt(_cursorIndexOfMaxAltitudeInMeters);
            }
            final Float _tmpMaxSpeedInMetersPerSecond;
            if (_cursor.isNull(_cursorIndexOfMaxSpeedInMetersPerSecond)) {
              _tmpMaxSpeedInMetersPerSecond = null;
            } else {
              _tmpMaxSpeedInMetersPerSecond = _cursor.getFloat(_cursorIndexOfMaxSpeedInMetersPerSecond);
            }
            _item = new Track(_tmpId,_tmpCreated,_tmpModified,_tmpDeleted,_tmpSynchronizedTime,_tmpName,_tmpActivityType,_tmpLengthInMeters,_tmpDrivingTimeInMillis,_tmpTotalTimeInMillis,_tmpMinLatInMicroDegrees,_tmpMinLongInMicroDegrees,_tmpMaxLatInMicroDegrees,_tmpMaxLongInMicroDegrees,_tmpMinAltitudeInMeters,_tmpMaxAltitudeInMeters,_tmpMaxSpeedInMetersPerSecond);
            _result.add(_item);
          }
          // Returned to the LiveData, which delivers it to active observers.
          return _result;
        } finally {
          // Only the cursor is closed per run. The statement must stay bound, because the next
          // invalidation reuses it with the same arguments.
          _cursor.close();
        }
      }

      // Releases the pooled statement only when the Callable is garbage-collected, which happens
      // after the LiveData holding it is gone. Releasing it earlier would leave later re-runs with
      // a statement that could be rebound elsewhere.
      @Override
      protected void finalize() {
        // The single release of this statement. It must not also happen in call(), or re-runs
        // would break.
        _statement.release();
      }
    });
  }

  /**
   * Emits the sum of length_in_meters over tracks with deleted 0 whose created value is in [from,
   * to). For lengths 1200 and 800 in range it emits 2000. SQLite's SUM over zero rows yields one
   * NULL row, so an empty range emits null rather than 0, and observers must handle null.
   */
  @Override
  public LiveData<Integer> observeTracksLengthInMeters(final long timestampFrom,
      final long timestampTo) {
    // The ORDER BY does not change a single aggregate row. The WHERE clause alone decides which
    // lengths are summed.
    final String _sql = "SELECT SUM(length_in_meters) FROM Track WHERE deleted == 0 AND created >= ? AND created < ? ORDER BY created DESC";
    // Two bind arguments, the range bounds, in the order they appear.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, timestampFrom);
    _argIndex = 2;
    _statement.bindLong(_argIndex, timestampTo);
    // Watches Track only; any change there triggers a new sum.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Track"}, false, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        // Each run produces a one-row, one-column cursor holding the SUM.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // An aggregate without GROUP BY always returns a row in SQLite, so this branch normally
          // succeeds. The else branch only guards an empty cursor.
          if (_cursor.moveToFirst()) {
            // An empty range reaches this check as a NULL sum.
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              // Column 0 is the only column. The sum is read as a 32-bit int.
              _result = _cursor.getInt(0);
            }
          } else {
            // Also null, so "no rows" and "NULL sum" look the same to observers.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Frees the statement once the Callable is collected, as in the other observe methods.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Adds a name filter to the range query. The pattern goes to LIKE as given, so the caller
   * supplies any % or _ wildcards: "%RIDE%" matches "Evening ride" because the stored name is
   * upper-cased first. A null pattern binds NULL, LIKE NULL is never true, and the list comes back
   * empty.
   */
  @Override
  public List<Track> getTracks(final String namePattern, final long timestampFrom,
      final long timestampTo) {
    // UPPER is applied to the column, not the pattern. A pattern with lowercase letters relies on
    // LIKE's own case handling to match anything.
    final String _sql = "SELECT * FROM Track WHERE deleted == 0 AND UPPER(name) LIKE ? AND created >= ? AND created < ? ORDER BY created DESC";
    // Three bind arguments: pattern, lower bound, upper bound, in SQL order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null pattern is bound as NULL instead of being passed to bindString, which yields an empty
    // result as described above.
    if (namePattern == null) {
      _statement.bindNull(_argIndex);
    } else {
      // The pattern is bound as a value, never spliced into the SQL, so quotes or % in it only
      // affect matching.
      _statement.bindString(_argIndex, namePattern);
    }
    // Position 2 is the lower bound; position 3, set next, is the upper bound.
    _argIndex = 2;
    _statement.bindLong(_argIndex, timestampFrom);
    _argIndex = 3;
    _statement.bindLong(_argIndex, timestampTo);
    // A blocking read, guarded like the others.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    // The cursor is closed and the statement released in finally, even if mapping a row throws.
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfSynchronizedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "synchronized_time");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_type");
      final int _cursorIndexOfLengthInMeters = CursorUtil.getColumnIndexOrThrow(_cursor, "length_in_meters");
      final int _cursorIndexOfDrivingTimeInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "driving_time");
      final int _cursorIndexOfTotalTimeInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "total_time");
      final int _cursorIndexOfMinLatInMicroDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "min_latitude");
      final int _cursorIndexOfMinLongInMicroDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "min_longitude");
      final int _cursorIndexOfMaxLatInMicroDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "max_latitude");
      final int _cursorIndexOfMaxLongInMicroDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "max_longitude");
      final int _cursorIndexOfMinAltitudeInMeters = CursorUtil.getColumnIndexOrThrow(_cursor, "min_altitude");
      final int _cursorIndexOfMaxAltitudeInMeters = CursorUtil.getColumnIndexOrThrow(_cursor, "max_altitude");
      final int _cursorIndexOfMaxSpeedInMetersPerSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "max_speed_in_meters_per_second");
      // Tracks with a NULL name never reach this list, since the LIKE filter excludes them.
      final List<Track> _result = new ArrayList<Track>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Track _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpCreated;
        _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
        final long _tmpModified;
        _tmpModified = _cursor.getLong(_cursorIndexOfModified);
        final boolean _tmpDeleted;
        final int _tmp;
        // The flag is always 0 here because of the WHERE clause. It is still read so the Track is
        // complete.
        _tmp = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp != 0;
        final long _tmpSynchronizedTime;
        _tmpSynchronizedTime = _cursor.getLong(_cursorIndexOfSynchronizedTime);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final ActivityType _tmpActivityType;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfActivityType);
        _tmpActivityType = __activityTypeConverter.toActivityType(_tmp_1);
        final int _tmpLengthInMeters;
        _tmpLengthInMeters = _cursor.getInt(_cursorIndexOfLengthInMeters);
        final long _tmpDrivingTimeInMillis;
        _tmpDrivingTimeInMillis = _cursor.getLong(_cursorIndexOfDrivingTimeInMillis);
        final long _tmpTotalTimeInMillis;
        _tmpTotalTimeInMillis = _cursor.getLong(_cursorIndexOfTotalTimeInMillis);
        final Integer _tmpMinLatInMicroDegrees;
        if (_cursor.isNull(_cursorIndexOfMinLatInMicroDegrees)) {
          _tmpMinLatInMicroDegrees = null;
        } else {
          _tmpMinLatInMicroDegrees = _cursor.getInt(_cursorIndexOfMinLatInMicroDegrees);
        }
        // Nullable coordinates are preserved exactly as in the unfiltered reads.
        final Integer _tmpMinLongInMicroDegrees;
        if (_cursor.isNull(_cursorIndexOfMinLongInMicroDegrees)) {
          _tmpMinLongInMicroDegrees = null;
        } else {
          _tmpMinLongInMicroDegrees = _cursor.getInt(_cursorIndexOfMinLongInMicroDegrees);
        }
        final Integer _tmpMaxLatInMicroDegrees;
        if (_cursor.isNull(_cursorIndexOfMaxLatInMicroDegrees)) {
          _tmpMaxLatInMicroDegrees = null;
        } else {
          _tmpMaxLatInMicroDegrees = _cursor.getInt(_cursorIndexOfMaxLatInMicroDegrees);
        }
        final Integer _tmpMaxLongInMicroDegrees;
        if (_cursor.isNull(_cursorIndexOfMaxLongInMicroDegrees)) {
          _tmpMaxLongInMicroDegrees = null;
        } else {
          _tmpMaxLongInMicroDegrees = _cursor.getInt(_cursorIndexOfMaxLongInMicroDegrees);
        }
        final Integer _tmpMinAltitudeInMeters;
        if (_cursor.isNull(_cursorIndexOfMinAltitudeInMeters)) {
          _tmpMinAltitudeInMeters = null;
        } else {
          _tmpMinAltitudeInMeters = _cursor.getInt(_cursorIndexOfMinAltitudeInMeters);
        }
        final Integer _tmpMaxAltitudeInMeters;
        if (_cursor.isNull(_cursorIndexOfMaxAltitudeInMeters)) {
          _tmpMaxAltitudeInMeters = null;
        } else {
          _tmpMaxAltitudeInMeters = _cursor.getInt(_cursorIndexOfMaxAltitudeInMeters);
        }
        final Float _tmpMaxSpeedInMetersPerSecond;
        if (_cursor.isNull(_cursorIndexOfMaxSpeedInMetersPerSecond)) {
          _tmpMaxSpeedInMetersPerSecond = null;
        } else {
          _tmpMaxSpeedInMetersPerSecond = _cursor.getFloat(_cursorIndexOfMaxSpeedInMetersPerSecond);
        }
        // The same positional construction as every other list read.
        _item = new Track(_tmpId,_tmpCreated,_tmpModified,_tmpDeleted,_tmpSynchronizedTime,_tmpName,_tmpActivityType,_tmpLengthInMeters,_tmpDrivingTimeInMillis,_tmpTotalTimeInMillis,_tmpMinLatInMicroDegrees,_tmpMinLongInMicroDegrees,_tmpMaxLatInMicroDegrees,_tmpMaxLongInMicroDegrees,_tmpMinAltitudeInMeters,_tmpMaxAltitudeInMeters,_tmpMaxSpeedInMetersPerSecond);
        _result.add(_item);
      }
      // Newest first, restricted to matching names.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * LiveData form of the name-filtered query. The pattern and both bounds are fixed when this
   * method is called, and every Track change reruns the same bound statement.
   */
  @Override
  public LiveData<List<Track>> observeTracks(final String namePattern, final long timestampFrom,
      final long timestampTo) {
    // Must stay identical to the SQL of the name-filtered getTracks if the two are meant to agree.
    final String _sql = "SELECT * FROM Track WHERE deleted == 0 AND UPPER(name) LIKE ? AND created >= ? AND created < ? ORDER BY created DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null pattern makes every emission an empty list, since the NULL never matches.
    if (namePattern == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, namePattern);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, timestampFrom);
    _argIndex = 3;
    _statement.bindLong(_argIndex, timestampTo);
    // Only the Track table is watched. The name, created and deleted columns all live there, so
    // any change that could alter the result triggers a re-run.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Track"}, false, new Callable<List<Track>>() {
      @Override
      @Nullable
      public List<Track> call() throws Exception {
        // Re-executes the bound three-argument statement on each invalidation.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfSynchronizedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "synchronized_time");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_type");
          final int _cursorIndexOfLengthInMeters = CursorUtil.getColumnIndexOrThrow(_cursor, "length_in_meters");
          final int _cursorIndexOfDrivingTimeInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "driving_time");
          final int _cursorIndexOfTotalTimeInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "total_time");
          final int _cursorIndexOfMinLatInMicroDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "min_latitude");
          final int _cursorIndexOfMinLongInMicroDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "min_longitude");
          final int _cursorIndexOfMaxLatInMicroDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "max_latitude");
          final int _cursorIndexOfMaxLongInMicroDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "max_longitude");
          final int _cursorIndexOfMinAltitudeInMeters = CursorUtil.getColumnIndexOrThrow(_cursor, "min_altitude");
          final int _cursorIndexOfMaxAltitudeInMeters = CursorUtil.getColumnIndexOrThrow(_cursor, "max_altitude");
          final int _cursorIndexOfMaxSpeedInMetersPerSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "max_speed_in_meters_per_second");
          // A new list per emission, empty when no name matches.
          final List<Track> _result = new ArrayList<Track>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Track _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpCreated;
            _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
            final long _tmpModified;
            _tmpModified = _cursor.getLong(_cursorIndexOfModified);
            final boolean _tmpDeleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDeleted);
            _tmpDeleted = _tmp != 0;
            final long _tmpSynchronizedTime;
            _tmpSynchronizedTime = _cursor.getLong(_cursorIndexOfSynchronizedTime);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final ActivityType _tmpActivityType;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfActivityType);
            _tmpActivityType = __activityTypeConverter.toActivityType(_tmp_1);
            final int _tmpLengthInMeters;
            _tmpLengthInMeters = _cursor.getInt(_cursorIndexOfLengthInMeters);
            final long _tmpDrivingTimeInMillis;
            _tmpDrivingTimeInMillis = _cursor.getLong(_cursorIndexOfDrivingTimeInMillis);
            final long _tmpTotalTimeInMillis;
            _tmpTotalTimeInMillis = _cursor.getLong(_cursorIndexOfTotalTimeInMillis);
            final Integer _tmpMinLatInMicroDegrees;
            if (_cursor.isNull(_cursorIndexOfMinLatInMicroDegrees)) {
              _tmpMinLatInMicroDegrees = null;
            } else {
              _tmpMinLatInMicroDegrees = _cursor.getInt(_cursorIndexOfMinLatInMicroDegrees);
            }
            final Integer _tmpMinLongInMicroDegrees;
            if (_cursor.isNull(_cursorIndexOfMinLongInMicroDegrees)) {
              _tmpMinLongInMicroDegrees = null;
            } else {
              _tmpMinLongInMicroDegrees = _cursor.getInt(_cursorIndexOfMinLongInMicroDegrees);
            }
            final Integer _tmpMaxLatInMicroDegrees;
            if (_cursor.isNull(_cursorIndexOfMaxLatInMicroDegrees)) {
              _tmpMaxLatInMicroDegrees = null;
            } else {
              _tmpMaxLatInMicroDegrees = _cursor.getInt(_cursorIndexOfMaxLatInMicroDegrees);
            }
            final Integer _tmpMaxLongInMicroDegrees;
            if (_cursor.isNull(_cursorIndexOfMaxLongInMicroDegrees)) {
              _tmpMaxLongInMicroDegrees = null;
            } else {
              _tmpMaxLongInMicroDegrees = _cursor.getInt(_cursorIndexOfMaxLongInMicroDegrees);
            }
            final Integer _tmpMinAltitudeInMeters;
            if (_cursor.isNull(_cursorIndexOfMinAltitudeInMeters)) {
              _tmpMinAltitudeInMeters = null;
            } else {
              _tmpMinAltitudeInMeters = _cursor.getInt(_cursorIndexOfMinAltitudeInMeters);
            }
            final Integer _tmpMaxAltitudeInMeters;
            if (_cursor.isNull(_cursorIndexOfMaxAltitudeInMeters)) {
              _tmpMaxAltitudeInMeters = null;
            } else {
              _tmpMaxAltitudeInMeters = _cursor.getInt(_cursorIndexOfMaxAltitudeInMeters);
            }
            final Float _tmpMaxSpeedInMetersPerSecond;
            if (_cursor.isNull(_cursorIndexOfMaxSpeedInMetersPerSecond)) {
              _tmpMaxSpeedInMetersPerSecond = null;
            } else {
              _tmpMaxSpeedInMetersPerSecond = _cursor.getFloat(_cursorIndexOfMaxSpeedInMetersPerSecond);
            }
            _item = new Track(_tmpId,_tmpCreated,_tmpModified,_tmpDeleted,_tmpSynchronizedTime,_tmpName,_tmpActivityType,_tmpLengthInMeters,_tmpDrivingTimeInMillis,_tmpTotalTimeInMillis,_tmpMinLatInMicroDegrees,_tmpMinLongInMicroDegrees,_tmpMaxLatInMicroDegrees,_tmpMaxLongInMicroDegrees,_tmpMinAltitudeInMeters,_tmpMaxAltitudeInMeters,_tmpMaxSpeedInMetersPerSecond);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The statement stays alive for the next re-run, and only the cursor closes.
          _cursor.close();
        }
      }

      // Releases the three-argument statement when the Callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns the summed length of name-matched tracks with deleted 0 in [from, to) as a plain int.
   * When the cursor has no row it returns 0. With no matching tracks SQLite still returns one row
   * holding NULL, so that case is decided by getInt rather than by the else branch.
   */
  @Override
  public int getTracksLengthInMeters(final String namePattern, final long timestampFrom,
      final long timestampTo) {
    // The same WHERE clause as the name-filtered list query, with SUM in place of the columns.
    final String _sql = "SELECT SUM(length_in_meters) FROM Track WHERE deleted == 0 AND UPPER(name) LIKE ? AND created >= ? AND created < ? ORDER BY created DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null pattern binds NULL, so no track matches and the sum row holds NULL.
    if (namePattern == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, namePattern);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, timestampFrom);
    _argIndex = 3;
    _statement.bindLong(_argIndex, timestampTo);
    // A blocking read with the same guard as the other one-shot methods.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // moveToFirst positions on the single aggregate row, if there is one.
      if (_cursor.moveToFirst()) {
        // Reads the sum as an int. For lengths 500, 700 and 300 this is 1500.
        _result = _cursor.getInt(0);
      } else {
        // Reached only for a cursor with no rows, which a SUM query does not normally produce.
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, in finally, as elsewhere.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Emits the summed length of name-matched tracks, or null when the cursor holds NULL or no row.
   * Unlike the int-returning version, callers see null for an empty match, not 0.
   */
  @Override
  public LiveData<Integer> observeTracksLengthInMeters(final String namePattern,
      final long timestampFrom, final long timestampTo) {
    // The same SQL as getTracksLengthInMeters(String, long, long). The two differ only in how NULL
    // is surfaced.
    final String _sql = "SELECT SUM(length_in_meters) FROM Track WHERE deleted == 0 AND UPPER(name) LIKE ? AND created >= ? AND created < ? ORDER BY created DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (namePattern == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, namePattern);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, timestampFrom);
    _argIndex = 3;
    _statement.bindLong(_argIndex, timestampTo);
    // Re-runs on Track changes only. Renaming a track can move its length into or out of the sum.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Track"}, false, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        // Each run yields a single-cell cursor.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // The row is normally present. Its cell is NULL when nothing matched.
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            // An empty cursor is reported as null, the same as a NULL sum.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled statement once the Callable is unreachable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Lists undeleted tracks in [from, to) that carry any of the given tags and whose name matches,
   * newest first. Each track appears once.
   */
  @Override
  public List<Track> getTracks(final String namePattern, final Set<Long> tagIds,
      final long timestampFrom, final long timestampTo) {
    // The SQL is assembled at run time because the IN list needs one placeholder per tag id. With
    // three tags the subquery reads IN (?,?,?). An empty set produces IN (), which SQLite accepts
    // and which matches nothing, so the result is empty.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    // The subquery collects track ids from TrackTags whose tag_id is in the set. Testing track.id
    // IN that subquery checks membership rather than joining rows.
    _stringBuilder.append(" FROM Track track WHERE track.deleted == 0 AND track.id IN (SELECT trackTags.track_id FROM TrackTags trackTags WHERE trackTags.tag_id IN (");
    // The number of placeholders, and so of bind slots for tags, equals the set size.
    final int _inputSize = tagIds.size();
    // Appends n question marks separated by commas, with nothing for n = 0.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // The name and created columns are unqualified but can only refer to Track, since TrackTags
    // appears only inside the subquery.
    _stringBuilder.append(")) AND UPPER(name) LIKE ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND created >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND created < ");
    _stringBuilder.append("?");
    // Orders by track.created, the same column the unqualified created filters use.
    _stringBuilder.append(" ORDER BY track.created DESC");
    final String _sql = _stringBuilder.toString();
    // One slot for the name, n for tags and two for the range. Three tags give 1 + 3 + 2 = 6. This
    // must equal the number of question marks in the SQL.
    final int _argCount = 1 + _inputSize + 2;
    // The pool hands out a statement with room for exactly _argCount arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Tags fill positions 1 to n in the set's iteration order. IN ignores order, so any order is
    // fine.
    for (Long _item : tagIds) {
      // A null element is bound as NULL. IN never matches NULL, so it adds no tracks.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        // Each non-null tag id is unboxed and bound as a long.
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // After the loop the index already equals 1 + n, and this line states it explicitly. With n =
    // 3 the pattern goes to 4, the lower bound to 5 and the upper bound to 6.
    _argIndex = 1 + _inputSize;
    if (namePattern == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, namePattern);
    }
    // The lower bound follows the pattern because the SQL lists name LIKE before created >=.
    _argIndex = 1 + _inputSize + 1;
    _statement.bindLong(_argIndex, timestampFrom);
    // The upper bound is last, matching the final placeholder before ORDER BY.
    _argIndex = 1 + _inputSize + 2;
    _statement.bindLong(_argIndex, timestampTo);
    // A blocking read; the guard works as in the fixed-SQL methods.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfSynchronizedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "synchronized_time");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_type");
      final int _cursorIndexOfLengthInMeters = CursorUtil.getColumnIndexOrThrow(_cursor, "length_in_meters");
      final int _cursorIndexOfDrivingTimeInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "driving_time");
      final int _cursorIndexOfTotalTimeInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "total_time");
      final int _cursorIndexOfMinLatInMicroDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "min_latitude");
      final int _cursorIndexOfMinLongInMicroDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "min_longitude");
      final int _cursorIndexOfMaxLatInMicroDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "max_latitude");
      final int _cursorIndexOfMaxLongInMicroDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "max_longitude");
      final int _cursorIndexOfMinAltitudeInMeters = CursorUtil.getColumnIndexOrThrow(_cursor, "min_altitude");
      final int _cursorIndexOfMaxAltitudeInMeters = CursorUtil.getColumnIndexOrThrow(_cursor, "max_altitude");
      final int _cursorIndexOfMaxSpeedInMetersPerSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "max_speed_in_meters_per_second");
      // Presized to the number of matching tracks. Thanks to the IN subquery, that is not the
      // number of tag links.
      final List<Track> _result = new ArrayList<Track>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // Named _item_1 because _item is already the loop variable of the tag loop above.
        final Track _item_1;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpCreated;
        _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
        final long _tmpModified;
        _tmpModified = _cursor.getLong(_cursorIndexOfModified);
        final boolean _tmpDeleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp != 0;
        final long _tmpSynchronizedTime;
        _tmpSynchronizedTime = _cursor.getLong(_cursorIndexOfSynchronizedTime);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final ActivityType _tmpActivityType;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfActivityType);
        _tmpActivityType = __activityTypeConverter.toActivityType(_tmp_1);
        final int _tmpLengthInMeters;
        _tmpLengthInMeters = _cursor.getInt(_cursorIndexOfLengthInMeters);
        final long _tmpDrivingTimeInMillis;
        _tmpDrivingTimeInMillis = _cursor.getLong(_cursorIndexOfDrivingTimeInMillis);
        final long _tmpTotalTimeInMillis;
        _tmpTotalTimeInMillis = _cursor.getLong(_cursorIndexOfTotalTimeInMillis);
        final Integer _tmpMinLatInMicroDegrees;
        if (_cursor.isNull(_cursorIndexOfMinLatInMicroDegrees)) {
          _tmpMinLatInMicroDegrees = null;
        } else {
          _tmpMinLatInMicroDegrees = _cursor.getInt(_cursorIndexOfMinLatInMicroDegrees);
        }
        final Integer _tmpMinLongInMicroDegrees;
        if (_cursor.isNull(_cursorIndexOfMinLongInMicroDegrees)) {
          _tmpMinLongInMicroDegrees = null;
        } else {
          _tmpMinLongInMicroDegrees = _cursor.getInt(_cursorIndexOfMinLongInMicroDegrees);
        }
        final Integer _tmpMaxLatInMicroDegrees;
        if (_cursor.isNull(_cursorIndexOfMaxLatInMicroDegrees)) {
          _tmpMaxLatInMicroDegrees = null;
        } else {
          _tmpMaxLatInMicroDegrees = _cursor.getInt(_cursorIndexOfMaxLatInMicroDegrees);
        }
        final Integer _tmpMaxLongInMicroDegrees;
        if (_cursor.isNull(_cursorIndexOfMaxLongInMicroDegrees)) {
          _tmpMaxLongInMicroDegrees = null;
        } else {
          _tmpMaxLongInMicroDegrees = _cursor.getInt(_cursorIndexOfMaxLongInMicroDegrees);
        }
        final Integer _tmpMinAltitudeInMeters;
        if (_cursor.isNull(_cursorIndexOfMinAltitudeInMeters)) {
          _tmpMinAltitudeInMeters = null;
        } else {
          _tmpMinAltitudeInMeters = _cursor.getInt(_cursorIndexOfMinAltitudeInMeters);
        }
        final Integer _tmpMaxAltitudeInMeters;
        if (_cursor.isNull(_cursorIndexOfMaxAltitudeInMeters)) {
          _tmpMaxAltitudeInMeters = null;
        } else {
          _tmpMaxAltitudeInMeters = _cursor.getInt(_cursorIndexOfMaxAltitudeInMeters);
        }
        final Float _tmpMaxSpeedInMetersPerSecond;
        if (_cursor.isNull(_cursorIndexOfMaxSpeedInMetersPerSecond)) {
          _tmpMaxSpeedInMetersPerSecond = null;
        } else {
          _tmpMaxSpeedInMetersPerSecond = _cursor.getFloat(_cursorIndexOfMaxSpeedInMetersPerSecond);
        }
        // The same seventeen-argument construction as every other list read.
        _item_1 = new Track(_tmpId,_tmpCreated,_tmpModified,_tmpDeleted,_tmpSynchronizedTime,_tmpName,_tmpActivityType,_tmpLengthInMeters,_tmpDrivingTimeInMillis,_tmpTotalTimeInMillis,_tmpMinLatInMicroDegrees,_tmpMinLongInMicroDegrees,_tmpMaxLatInMicroDegrees,_tmpMaxLongInMicroDegrees,_tmpMinAltitudeInMeters,_tmpMaxAltitudeInMeters,_tmpMaxSpeedInMetersPerSecond);
        _result.add(_item_1);
      }
      // Each qualifying track appears once, newest first.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Track>> observeTracks(final String namePattern, final Set<Long> tagIds,
      final long timestampFrom, final long timestampTo) {
    // Builds the same dynamic SQL as the tag-and-name getTracks, once per LiveData. The tag set's
    // size at call time fixes the number of placeholders for good.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM Track track WHERE track.deleted == 0 AND track.id IN (SELECT trackTags.track_id FROM TrackTags trackTags WHERE trackTags.tag_id IN (");
    // Later changes to the passed set have no effect, because its size and elements are read here
    // only once.
    final int _inputSize = tagIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")) AND UPPER(name) LIKE ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND created >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND created < ");
    _stringBuilder.append("?");
    _stringBuilder.append(" ORDER BY track.created DESC");
    final String _sql = _stringBuilder.toString();
    // 1 + n + 2 slots. Two tags give 5: tags at 1 and 2, pattern at 3, bounds at 4 and 5.
    final int _argCount = 1 + _inputSize + 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Tags are bound into the shared statement now and reused by every re-run.
    for (Long _item : tagIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The pattern position comes right after the last tag slot.
    _argIndex = 1 + _inputSize;
    if (namePattern == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, namePattern);
    }
    _argIndex = 1 + _inputSize + 1;
    _statement.bindLong(_argIndex, timestampFrom);
    _argIndex = 1 + _inputSize + 2;
    _statement.bindLong(_argIndex, timestampTo);
    // Watches both Track and TrackTags, so tagging or untagging a track re-runs the query even
    // when no Track row changed.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Track","TrackTags"}, false, new Callable<List<Track>>() {
      @Override
      @Nullable
      public List<Track> call() throws Exception {
        // Re-runs the dynamically built statement; the SQL text is not rebuilt per run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfSynchronizedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "synchronized_time");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_type");
          final int _cursorIndexOfLengthInMeters = CursorUtil.getColumnIndexOrThrow(_cursor, "length_in_meters");
          final int _cursorIndexOfDrivingTimeInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "driving_time");
          final int _cursorIndexOfTotalTimeInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "total_time");
          final int _cursorIndexOfMinLatInMicroDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "min_latitude");
          final int _cursorIndexOfMinLongInMicroDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "min_longitude");
          final int _cursorIndexOfMaxLatInMicroDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "max_latitude");
          final int _cursorIndexOfMaxLongInMicroDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "max_longitude");
          final int _cursorIndexOfMinAltitudeInMeters = CursorUtil.getColumnIndexOrThrow(_cursor, "min_altitude");
          final int _cursorIndexOfMaxAltitudeInMeters = CursorUtil.getColumnIndexOrThrow(_cursor, "max_altitude");
          final int _cursorIndexOfMaxSpeedInMetersPerSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "max_speed_in_meters_per_second");
          // A fresh list per emission; an empty tag set always yields an empty list.
          final List<Track> _result = new ArrayList<Track>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Track _item_1;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpCreated;
            _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
            final long _tmpModified;
            _tmpModified = _cursor.getLong(_cursorIndexOfModified);
            final boolean _tmpDeleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDeleted);
            _tmpDeleted = _tmp != 0;
            final long _tmpSynchronizedTime;
            _tmpSynchronizedTime = _cursor.getLong(_cursorIndexOfSynchronizedTime);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final ActivityType _tmpActivityType;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfActivityType);
            _tmpActivityType = __activityTypeConverter.toActivityType(_tmp_1);
            final int _tmpLengthInMeters;
            _tmpLengthInMeters = _cursor.getInt(_cursorIndexOfLengthInMeters);
            final long _tmpDrivingTimeInMillis;
            _tmpDrivingTimeInMillis = _cursor.getLong(_cursorIndexOfDrivingTimeInMillis);
            final long _tmpTotalTimeInMillis;
            _tmpTotalTimeInMillis = _cursor.getLong(_cursorIndexOfTotalTimeInMillis);
            final Integer _tmpMinLatInMicroDegrees;
            if (_cursor.isNull(_cursorIndexOfMinLatInMicroDegrees)) {
              _tmpMinLatInMicroDegrees = null;
            } else {
              _tmpMinLatInMicroDegrees = _cursor.getInt(_cursorIndexOfMinLatInMicroDegrees);
            }
            final Integer _tmpMinLongInMicroDegrees;
            if (_cursor.isNull(_cursorIndexOfMinLongInMicroDegrees)) {
              _tmpMinLongInMicroDegrees = null;
            } else {
              _tmpMinLongInMicroDegrees = _cursor.getInt(_cursorIndexOfMinLongInMicroDegrees);
            }
            final Integer _tmpMaxLatInMicroDegrees;
            if (_cursor.isNull(_cursorIndexOfMaxLatInMicroDegrees)) {
              _tmpMaxLatInMicroDegrees = null;
            } else {
              _tmpMaxLatInMicroDegrees = _cursor.getInt(_cursorIndexOfMaxLatInMicroDegrees);
            }
            final Integer _tmpMaxLongInMicroDegrees;
            if (_cursor.isNull(_cursorIndexOfMaxLongInMicroDegrees)) {
              _tmpMaxLongInMicroDegrees = null;
            } else {
              _tmpMaxLongInMicroDegrees = _cursor.getInt(_cursorIndexOfMaxLongInMicroDegrees);
            }
            final Integer _tmpMinAltitudeInMeters;
            if (_cursor.isNull(_cursorIndexOfMinAltitudeInMeters)) {
              _tmpMinAltitudeInMeters = null;
            } else {
              _tmpMinAltitudeInMeters = _cursor.getInt(_cursorIndexOfMinAltitudeInMeters);
            }
            final Integer _tmpMaxAltitudeInMeters;
            if (_cursor.isNull(_cursorIndexOfMaxAltitudeInMeters)) {
              _tmpMaxAltitudeInMeters = null;
            } else {
              _tmpMaxAltitudeInMeters = _cursor.getInt(_cursorIndexOfMaxAltitudeInMeters);
            }
            final Float _tmpMaxSpeedInMetersPerSecond;
            if (_cursor.isNull(_cursorIndexOfMaxSpeedInMetersPerSecond)) {
              _tmpMaxSpeedInMetersPerSecond = null;
            } else {
              _tmpMaxSpeedInMetersPerSecond = _cursor.getFloat(_cursorIndexOfMaxSpeedInMetersPerSecond);
            }
            _item_1 = new Track(_tmpId,_tmpCreated,_tmpModified,_tmpDeleted,_tmpSynchronizedTime,_tmpName,_tmpActivityType,_tmpLengthInMeters,_tmpDrivingTimeInMillis,_tmpTotalTimeInMillis,_tmpMinLatInMicroDegrees,_tmpMinLongInMicroDegrees,_tmpMaxLatInMicroDegrees,_tmpMaxLongInMicroDegrees,_tmpMinAltitudeInMeters,_tmpMaxAltitudeInMeters,_tmpMaxSpeedInMetersPerSecond);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          // Only the cursor closes, so the next invalidation can reuse the statement.
          _cursor.close();
        }
      }

      // Releases the dynamically sized statement when the Callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Filters by name, range and a set of activity-type strings compared against the stored
   * activity_type text. Callers must pass strings in the form the converter writes; any other
   * string matches nothing. An empty set yields IN (), so the list is empty.
   */
  @Override
  public List<Track> getTracksWithActivityTypes(final String namePattern,
      final Set<String> activityTypes, final long timestampFrom, final long timestampTo) {
    // Built at run time because the IN list length depends on the number of activity types.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    // Here the name and range come before the activity-type list, which decides the binding order
    // below.
    _stringBuilder.append(" FROM Track WHERE deleted == 0 AND UPPER(name) LIKE ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND created >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND created < ");
    _stringBuilder.append("?");
    // The IN list is the last condition in this SQL, so its placeholders take the last positions.
    _stringBuilder.append(" AND activity_type IN (");
    final int _inputSize = activityTypes.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Nothing follows the list except the ordering, so no placeholder comes after it.
    _stringBuilder.append(") ORDER BY created DESC");
    final String _sql = _stringBuilder.toString();
    // Three fixed slots plus one per activity type. Two types give 5: pattern 1, bounds 2 and 3,
    // types 4 and 5.
    final int _argCount = 3 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Binding starts with the pattern at position 1, matching the first question mark.
    int _argIndex = 1;
    if (namePattern == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, namePattern);
    }
    // Positions 2 and 3 hold the range, set in SQL order.
    _argIndex = 2;
    _statement.bindLong(_argIndex, timestampFrom);
    _argIndex = 3;
    _statement.bindLong(_argIndex, timestampTo);
    // The type strings start at position 4, right after the three fixed arguments.
    _argIndex = 4;
    // Iteration order of the set does not affect the IN test.
    for (String _item : activityTypes) {
      // A null entry is bound as NULL and never matches. Rows with a NULL activity_type are
      // excluded too, because NULL IN (...) is never true.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // A blocking read, guarded like the others.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfSynchronizedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "synchronized_time");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_type");
      final int _cursorIndexOfLengthInMeters = CursorUtil.getColumnIndexOrThrow(_cursor, "length_in_meters");
      final int _cursorIndexOfDrivingTimeInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "driving_time");
      final int _cursorIndexOfTotalTimeInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "total_time");
      final int _cursorIndexOfMinLatInMicroDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "min_latitude");
      final int _cursorIndexOfMinLongInMicroDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "min_longitude");
      final int _cursorIndexOfMaxLatInMicroDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "max_latitude");
      final int _cursorIndexOfMaxLongInMicroDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "max_longitude");
      final int _cursorIndexOfMinAltitudeInMeters = CursorUtil.getColumnIndexOrThrow(_cursor, "min_altitude");
      final int _cursorIndexOfMaxAltitudeInMeters = CursorUtil.getColumnIndexOrThrow(_cursor, "max_altitude");
      final int _cursorIndexOfMaxSpeedInMetersPerSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "max_speed_in_meters_per_second");
      // Empty when no stored activity_type equals one of the given strings.
      final List<Track> _result = new ArrayList<Track>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Track _item_1;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpCreated;
        _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
        final long _tmpModified;
        _tmpModified = _cursor.getLong(_cursorIndexOfModified);
        final boolean _tmpDeleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp != 0;
        final long _tmpSynchronizedTime;
        _tmpSynchronizedTime = _cursor.getLong(_cursorIndexOfSynchronizedTime);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final ActivityType _tmpActivityType;
        final String _tmp_1;
        // The raw string read here is exactly what the IN list was compared against before
        // conversion.
        _tmp_1 = _cursor.getString(_cursorIndexOfActivityType);
        _tmpActivityType = __activityTypeConverter.toActivityType(_tmp_1);
        final int _tmpLengthInMeters;
        _tmpLengthInMeters = _cursor.getInt(_cursorIndexOfLengthInMeters);
        final long _tmpDrivingTimeInMillis;
        _tmpDrivingTimeInMillis = _cursor.getLong(_cursorIndexOfDrivingTimeInMillis);
        final long _tmpTotalTimeInMillis;
        _tmpTotalTimeInMillis = _cursor.getLong(_cursorIndexOfTotalTimeInMillis);
        final Integer _tmpMinLatInMicroDegrees;
        if (_cursor.isNull(_cursorIndexOfMinLatInMicroDegrees)) {
          _tmpMinLatInMicroDegrees = null;
        } else {
          _tmpMinLatInMicroDegrees = _cursor.getInt(_cursorIndexOfMinLatInMicroDegrees);
        }
        final Integer _tmpMinLongInMicroDegrees;
        if (_cursor.isNull(_cursorIndexOfMinLongInMicroDegrees)) {
          _tmpMinLongInMicroDegrees = null;
        } else {
          _tmpMinLongInMicroDegrees = _cursor.getInt(_cursorIndexOfMinLongInMicroDegrees);
        }
        final Integer _tmpMaxLatInMicroDegrees;
        if (_cursor.isNull(_cursorIndexOfMaxLatInMicroDegrees)) {
          _tmpMaxLatInMicroDegrees = null;
        } else {
          _tmpMaxLatInMicroDegrees = _cursor.getInt(_cursorIndexOfMaxLatInMicroDegrees);
        }
        final Integer _tmpMaxLongInMicroDegrees;
        if (_cursor.isNull(_cursorIndexOfMaxLongInMicroDegrees)) {
          _tmpMaxLongInMicroDegrees = null;
        } else {
          _tmpMaxLongInMicroDegrees = _cursor.getInt(_cursorIndexOfMaxLongInMicroDegrees);
        }
        final Integer _tmpMinAltitudeInMeters;
        if (_cursor.isNull(_cursorIndexOfMinAltitudeInMeters)) {
          _tmpMinAltitudeInMeters = null;
        } else {
          _tmpMinAltitudeInMeters = _cursor.getInt(_cursorIndexOfMinAltitudeInMeters);
        }
        final Integer _tmpMaxAltitudeInMeters;
        if (_cursor.isNull(_cursorIndexOfMaxAltitudeInMeters)) {
          _tmpMaxAltitudeInMeters = null;
        } else {
          _tmpMaxAltitudeInMeters = _cursor.getInt(_cursorIndexOfMaxAltitudeInMeters);
        }
        final Float _tmpMaxSpeedInMetersPerSecond;
        if (_cursor.isNull(_cursorIndexOfMaxSpeedInMetersPerSecond)) {
          _tmpMaxSpeedInMetersPerSecond = null;
        } else {
          _tmpMaxSpeedInMetersPerSecond = _cursor.getFloat(_cursorIndexOfMaxSpeedInMetersPerSecond);
        }
        // Built from the same seventeen values as in every other list read.
        _item_1 = new Track(_tmpId,_tmpCreated,_tmpModified,_tmpDeleted,_tmpSynchronizedTime,_tmpName,_tmpActivityType,_tmpLengthInMeters,_tmpDrivingTimeInMillis,_tmpTotalTimeInMillis,_tmpMinLatInMicroDegrees,_tmpMinLongInMicroDegrees,_tmpMaxLatInMicroDegrees,_tmpMaxLongInMicroDegrees,_tmpMinAltitudeInMeters,_tmpMaxAltitudeInMeters,_tmpMaxSpeedInMetersPerSecond);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * LiveData form of the name and activity-type filter. Its arguments are bound once and reused on
   * every re-run.
   */
  @Override
  public LiveData<List<Track>> observeTracksWithActivityTypes(final String namePattern,
      final Set<String> activityTypes, final long timestampFrom, final long timestampTo) {
    // Assembles the same SQL as getTracksWithActivityTypes(String, Set, long, long), once, when
    // the LiveData is created.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM Track WHERE deleted == 0 AND UPPER(name) LIKE ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND created >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND created < ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND activity_type IN (");
    final int _inputSize = activityTypes.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY created DESC");
    final String _sql = _stringBuilder.toString();
    // The same 3 + n count as the one-shot variant.
    final int _argCount = 3 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (namePattern == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, namePattern);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, timestampFrom);
    _argIndex = 3;
    _statement.bindLong(_argIndex, timestampTo);
    // Types start after the three fixed arguments, as in the one-shot version.
    _argIndex = 4;
    for (String _item : activityTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Watches Track only, since activity_type, name and created all live in that table.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Track"}, false, new Callable<List<Track>>() {
      @Override
      @Nullable
      public List<Track> call() throws Exception {
        // Each run re-executes the statement bound at creation.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfSynchronizedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "synchronized_time");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_type");
          final int _cursorIndexOfLengthInMeters = CursorUtil.getColumnIndexOrThrow(_cursor, "length_in_meters");
          final int _cursorIndexOfDrivingTimeInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "driving_time");
          final int _cursorIndexOfTotalTimeInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "total_time");
          final int _cursorIndexOfMinLatInMicroDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "min_latitude");
          final int _cursorIndexOfMinLongInMicroDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "min_longitude");
          final int _cursorIndexOfMaxLatInMicroDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "max_latitude");
          final int _cursorIndexOfMaxLongInMicroDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "max_longitude");
          final int _cursorIndexOfMinAltitudeInMeters = CursorUtil.getColumnIndexOrThrow(_cursor, "min_altitude");
          final int _cursorIndexOfMaxAltitudeInMeters = CursorUtil.getColumnIndexOrThrow(_cursor, "max_altitude");
          final int _cursorIndexOfMaxSpeedInMetersPerSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "max_speed_in_meters_per_second");
          final List<Track> _result = new ArrayList<Track>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Track _item_1;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpCreated;
            _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
            final long _tmpModified;
            _tmpModified = _cursor.getLong(_cursorIndexOfModified);
            final boolean _tmpDeleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDeleted);
            _tmpDeleted = _tmp != 0;
            final long _tmpSynchronizedTime;
            _tmpSynchronizedTime = _cursor.getLong(_cursorIndexOfSynchronizedTime);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final ActivityType _tmpActivityType;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfActivityType);
            _tmpActivityType = __activityTypeConverter.toActivityType(_tmp_1);
            final int _tmpLengthInMeters;
            _tmpLengthInMeters = _cursor.getInt(_cursorIndexOfLengthInMeters);
            final long _tmpDrivingTimeInMillis;
            _tmpDrivingTimeInMillis = _cursor.getLong(_cursorIndexOfDrivingTimeInMillis);
            final long _tmpTotalTimeInMillis;
            _tmpTotalTimeInMillis = _cursor.getLong(_cursorIndexOfTotalTimeInMillis);
            final Integer _tmpMinLatInMicroDegrees;
            if (_cursor.isNull(_cursorIndexOfMinLatInMicroDegrees)) {
              _tmpMinLatInMicroDegrees = null;
            } else {
              _tmpMinLatInMicroDegrees = _cursor.getInt(_cursorIndexOfMinLatInMicroDegrees);
            }
            final Integer _tmpMinLongInMicroDegrees;
            if (_cursor.isNull(_cursorIndexOfMinLongInMicroDegrees)) {
              _tmpMinLongInMicroDegrees = null;
            } else {
              _tmpMinLongInMicroDegrees = _cursor.getInt(_cursorIndexOfMinLongInMicroDegrees);
            }
            final Integer _tmpMaxLatInMicroDegrees;
            if (_cursor.isNull(_cursorIndexOfMaxLatInMicroDegrees)) {
              _tmpMaxLatInMicroDegrees = null;
            } else {
              _tmpMaxLatInMicroDegrees = _cursor.getInt(_cursorIndexOfMaxLatInMicroDegrees);
            }
            final Integer _tmpMaxLongInMicroDegrees;
            if (_cursor.isNull(_cursorIndexOfMaxLongInMicroDegrees)) {
              _tmpMaxLongInMicroDegrees = null;
            } else {
              _tmpMaxLongInMicroDegrees = _cursor.getInt(_cursorIndexOfMaxLongInMicroDegrees);
            }
            final Integer _tmpMinAltitudeInMeters;
            if (_cursor.isNull(_cursorIndexOfMinAltitudeInMeters)) {
              _tmpMinAltitudeInMeters = null;
            } else {
              _tmpMinAltitudeInMeters = _cursor.getInt(_cursorIndexOfMinAltitudeInMeters);
            }
            final Integer _tmpMaxAltitudeInMeters;
            if (_cursor.isNull(_cursorIndexOfMaxAltitudeInMeters)) {
              _tmpMaxAltitudeInMeters = null;
            } else {
              _tmpMaxAltitudeInMeters = _cursor.getInt(_cursorIndexOfMaxAltitudeInMeters);
            }
            final Float _tmpMaxSpeedInMetersPerSecond;
            if (_cursor.isNull(_cursorIndexOfMaxSpeedInMetersPerSecond)) {
              _tmpMaxSpeedInMetersPerSecond = null;
            } else {
              _tmpMaxSpeedInMetersPerSecond = _cursor.getFloat(_cursorIndexOfMaxSpeedInMetersPerSecond);
            }
            _item_1 = new Track(_tmpId,_tmpCreated,_tmpModified,_tmpDeleted,_tmpSynchronizedTime,_tmpName,_tmpActivityType,_tmpLengthInMeters,_tmpDrivingTimeInMillis,_tmpTotalTimeInMillis,_tmpMinLatInMicroDegrees,_tmpMinLongInMicroDegrees,_tmpMaxLatInMicroDegrees,_tmpMaxLongInMicroDegrees,_tmpMinAltitudeInMeters,_tmpMaxAltitudeInMeters,_tmpMaxSpeedInMetersPerSecond);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          // The cursor closes per run while the statement stays bound.
          _cursor.close();
        }
      }

      // Releases the statement once the LiveData's Callable is unreachable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns the summed length in meters of the tag-matched tracks in [from, to) with a matching
   * name. Each track counts once.
   */
  @Override
  public int getTracksLengthInMeters(final String namePattern, final Set<Long> tagIds,
      final long timestampFrom, final long timestampTo) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // SUM runs over Track rows, and the IN subquery keeps the tag lookup from multiplying rows. A
    // track with two matching tags contributes its length only once.
    _stringBuilder.append("SELECT SUM(length_in_meters) FROM Track track WHERE track.deleted == 0 AND track.id IN (SELECT trackTags.track_id FROM TrackTags trackTags WHERE trackTags.tag_id IN (");
    // The number of tag placeholders.
    final int _inputSize = tagIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // The name filter follows the subquery, so the pattern slot comes after the tags.
    _stringBuilder.append(")) AND UPPER(name) LIKE ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND created >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND created < ");
    _stringBuilder.append("?");
    _stringBuilder.append(" ORDER BY track.created DESC");
    final String _sql = _stringBuilder.toString();
    // 1 + n + 2. One tag gives 4: tag 1, pattern 2, bounds 3 and 4.
    final int _argCount = 1 + _inputSize + 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Tags take positions 1 to n. A null element binds NULL and adds nothing to the sum.
    for (Long _item : tagIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The pattern goes to n + 1; a null pattern makes the sum NULL.
    _argIndex = 1 + _inputSize;
    if (namePattern == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, namePattern);
    }
    // The bounds take n + 2 and n + 3, the last two slots.
    _argIndex = 1 + _inputSize + 1;
    _statement.bindLong(_argIndex, timestampFrom);
    _argIndex = 1 + _inputSize + 2;
    _statement.bindLong(_argIndex, timestampTo);
    // A blocking read with the usual guard.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // The aggregate row is normally present even when nothing matched.
      if (_cursor.moveToFirst()) {
        // The int sum of the matched lengths. For two tagged tracks of 400 and 600 it is 1000.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Emits the summed length of the tag-matched tracks, or null when nothing matches. It re-runs
   * on changes to Track or TrackTags.
   */
  @Override
  public LiveData<Integer> observeTracksLengthInMeters(final String namePattern,
      final Set<Long> tagIds, final long timestampFrom, final long timestampTo) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT SUM(length_in_meters) FROM Track track WHERE track.deleted == 0 AND track.id IN (SELECT trackTags.track_id FROM TrackTags trackTags WHERE trackTags.tag_id IN (");
    // The tag set size fixes the placeholder count for this LiveData's lifetime.
    final int _inputSize = tagIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")) AND UPPER(name) LIKE ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND created >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND created < ");
    _stringBuilder.append("?");
    _stringBuilder.append(" ORDER BY track.created DESC");
    final String _sql = _stringBuilder.toString();
    // The same 1 + n + 2 layout as the one-shot tag-and-name sum.
    final int _argCount = 1 + _inputSize + 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Tags are bound once and reused by every re-run.
    for (Long _item : tagIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The pattern comes after the last tag, at position n + 1.
    _argIndex = 1 + _inputSize;
    if (namePattern == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, namePattern);
    }
    _argIndex = 1 + _inputSize + 1;
    _statement.bindLong(_argIndex, timestampFrom);
    _argIndex = 1 + _inputSize + 2;
    _statement.bindLong(_argIndex, timestampTo);
    // Listing TrackTags here makes tag changes re-run the sum as well as Track changes.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Track","TrackTags"}, false, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // The one aggregate row, when the cursor holds one.
          if (_cursor.moveToFirst()) {
            // A NULL sum becomes null, so observers can tell an empty match from a sum of 0.
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            // An empty cursor is reported as null too.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled statement when the Callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Sums lengths of name-matched tracks with deleted 0 in [from, to) whose activity type is in the
   * set. Unlike getTracksWithActivityTypes, this SQL puts the type list first, so the binding
   * order differs: types 1 to n, then pattern, then the two bounds. Copying the binds from the
   * list method would misalign every argument.
   */
  @Override
  public int getTracksLengthInMetersWithActivityTypes(final String namePattern,
      final Set<String> activityTypes, final long timestampFrom, final long timestampTo) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The type list opens the WHERE clause, right after the deleted check.
    _stringBuilder.append("SELECT SUM(length_in_meters) FROM Track track WHERE track.deleted == 0 AND activity_type IN (");
    // One placeholder per activity-type string.
    final int _inputSize = activityTypes.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // The name filter follows the type list, so its slot follows the types.
    _stringBuilder.append(") AND UPPER(name) LIKE ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND created >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND created < ");
    _stringBuilder.append("?");
    _stringBuilder.append(" ORDER BY track.created DESC");
    final String _sql = _stringBuilder.toString();
    // 1 + n + 2. Two types give 5: types 1 and 2, pattern 3, bounds 4 and 5.
    final int _argCount = 1 + _inputSize + 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Types fill positions 1 to n, and null entries bind NULL and match nothing.
    for (String _item : activityTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The pattern lands at n + 1, right after the last type.
    _argIndex = 1 + _inputSize;
    if (namePattern == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, namePattern);
    }
    // The lower bound is at n + 2 and the upper bound, set next, is at n + 3.
    _argIndex = 1 + _inputSize + 1;
    _statement.bindLong(_argIndex, timestampFrom);
    _argIndex = 1 + _inputSize + 2;
    _statement.bindLong(_argIndex, timestampTo);
    // A blocking read with the usual guard.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // The single aggregate row is read when present.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // Only an empty cursor gives 0 through this branch.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * LiveData form of the type-first sum. It emits null for no matches and re-runs on Track
   * changes.
   */
  @Override
  public LiveData<Integer> observeTracksLengthInMetersWithActivityTypes(final String namePattern,
      final Set<String> activityTypes, final long timestampFrom, final long timestampTo) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The same type-first SQL as the one-shot variant, so the same bind layout applies.
    _stringBuilder.append("SELECT SUM(length_in_meters) FROM Track track WHERE track.deleted == 0 AND activity_type IN (");
    final int _inputSize = activityTypes.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND UPPER(name) LIKE ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND created >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND created < ");
    _stringBuilder.append("?");
    _stringBuilder.append(" ORDER BY track.created DESC");
    final String _sql = _stringBuilder.toString();
    // 1 + n + 2 slots, in the order types, pattern, bounds.
    final int _argCount = 1 + _inputSize + 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Types are bound first, once, for every future re-run.
    for (String _item : activityTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The pattern slot follows the types.
    _argIndex = 1 + _inputSize;
    if (namePattern == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, namePattern);
    }
    _argIndex = 1 + _inputSize + 1;
    _statement.bindLong(_argIndex, timestampFrom);
    _argIndex = 1 + _inputSize + 2;
    _statement.bindLong(_argIndex, timestampTo);
    // Activity type and all other filtered columns live in Track, so only Track is watched.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Track"}, false, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // Null for an empty cursor, otherwise the sum or null from the isNull check.
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Frees the statement when the LiveData's Callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Lists tracks with deleted 0 that carry any of the given tags, in [from, to), newest first,
   * with no name filter. Tracks with a NULL name are included here, unlike in the name-filtered
   * variants. An empty tag set still yields IN () and an empty list.
   */
  @Override
  public List<Track> getTracks(final Set<Long> tagIds, final long timestampFrom,
      final long timestampTo) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    // The same subquery as the name-filtered tag query. Only the LIKE clause is absent.
    _stringBuilder.append(" FROM Track track WHERE track.deleted == 0 AND track.id IN (SELECT trackTags.track_id FROM TrackTags trackTags WHERE trackTags.tag_id IN (");
    final int _inputSize = tagIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // The range follows the subquery directly.
    _stringBuilder.append(")) AND created >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND created < ");
    _stringBuilder.append("?");
    _stringBuilder.append(" ORDER BY track.created DESC");
    final String _sql = _stringBuilder.toString();
    // No name slot, so the count is n + 2. Two tags give 4: tags 1 and 2, bounds 3 and 4.
    final int _argCount = _inputSize + 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Tags take positions 1 to n.
    for (Long _item : tagIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The lower bound goes right after the tags, at n + 1.
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, timestampFrom);
    // The upper bound is the final slot, n + 2.
    _argIndex = 1 + _inputSize + 1;
    _statement.bindLong(_argIndex, timestampTo);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column lookup is identical to the other list reads.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfSynchronizedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "synchronized_time");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_type");
      final int _cursorIndexOfLengthInMeters = CursorUtil.getColumnIndexOrThrow(_cursor, "length_in_meters");
      final int _cursorIndexOfDrivingTimeInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "driving_time");
      final int _cursorIndexOfTotalTimeInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "total_time");
      final int _cursorIndexOfMinLatInMicroDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "min_latitude");
      final int _cursorIndexOfMinLongInMicroDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "min_longitude");
      final int _cursorIndexOfMaxLatInMicroDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "max_latitude");
      final int _cursorIndexOfMaxLongInMicroDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "max_longitude");
      final int _cursorIndexOfMinAltitudeInMeters = CursorUtil.getColumnIndexOrThrow(_cursor, "min_altitude");
      final int _cursorIndexOfMaxAltitudeInMeters = CursorUtil.getColumnIndexOrThrow(_cursor, "max_altitude");
      final int _cursorIndexOfMaxSpeedInMetersPerSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "max_speed_in_meters_per_second");
      // Sized to the matching tracks, each counted once.
      final List<Track> _result = new ArrayList<Track>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Track _item_1;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpCreated;
        _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
        final long _tmpModified;
        _tmpModified = _cursor.getLong(_cursorIndexOfModified);
        final boolean _tmpDeleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp != 0;
        final long _tmpSynchronizedTime;
        _tmpSynchronizedTime = _cursor.getLong(_cursorIndexOfSynchronizedTime);
        final String _tmpName;
        // The name may be null here, since no filter excluded NULL names.
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final ActivityType _tmpActivityType;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfActivityType);
        _tmpActivityType = __activityTypeConverter.toActivityType(_tmp_1);
        final int _tmpLengthInMeters;
        _tmpLengthInMeters = _cursor.getInt(_cursorIndexOfLengthInMeters);
        final long _tmpDrivingTimeInMillis;
        _tmpDrivingTimeInMillis = _cursor.getLong(_cursorIndexOfDrivingTimeInMillis);
        final long _tmpTotalTimeInMillis;
        _tmpTotalTimeInMillis = _cursor.getLong(_cursorIndexOfTotalTimeInMillis);
        final Integer _tmpMinLatInMicroDegrees;
        if (_cursor.isNull(_cursorIndexOfMinLatInMicroDegrees)) {
          _tmpMinLatInMicroDegrees = null;
        } else {
          _tmpMinLatInMicroDegrees = _cursor.getInt(_cursorIndexOfMinLatInMicroDegrees);
        }
        final Integer _tmpMinLongInMicroDegrees;
        if (_cursor.isNull(_cursorIndexOfMinLongInMicroDegrees)) {
          _tmpMinLongInMicroDegrees = null;
        } else {
          _tmpMinLongInMicroDegrees = _cursor.getInt(_cursorIndexOfMinLongInMicroDegrees);
        }
        final Integer _tmpMaxLatInMicroDegrees;
        if (_cursor.isNull(_cursorIndexOfMaxLatInMicroDegrees)) {
          _tmpMaxLatInMicroDegrees = null;
        } else {
          _tmpMaxLatInMicroDegrees = _cursor.getInt(_cursorIndexOfMaxLatInMicroDegrees);
        }
        final Integer _tmpMaxLongInMicroDegrees;
        if (_cursor.isNull(_cursorIndexOfMaxLongInMicroDegrees)) {
          _tmpMaxLongInMicroDegrees = null;
        } else {
          _tmpMaxLongInMicroDegrees = _cursor.getInt(_cursorIndexOfMaxLongInMicroDegrees);
        }
        final Integer _tmpMinAltitudeInMeters;
        if (_cursor.isNull(_cursorIndexOfMinAltitudeInMeters)) {
          _tmpMinAltitudeInMeters = null;
        } else {
          _tmpMinAltitudeInMeters = _cursor.getInt(_cursorIndexOfMinAltitudeInMeters);
        }
        final Integer _tmpMaxAltitudeInMeters;
        if (_cursor.isNull(_cursorIndexOfMaxAltitudeInMeters)) {
          _tmpMaxAltitudeInMeters = null;
        } else {
          _tmpMaxAltitudeInMeters = _cursor.getInt(_cursorIndexOfMaxAltitudeInMeters);
        }
        final Float _tmpMaxSpeedInMetersPerSecond;
        if (_cursor.isNull(_cursorIndexOfMaxSpeedInMetersPerSecond)) {
          _tmpMaxSpeedInMetersPerSecond = null;
        } else {
          _tmpMaxSpeedInMetersPerSecond = _cursor.getFloat(_cursorIndexOfMaxSpeedInMetersPerSecond);
        }
        // The same positional construction as the other list reads.
        _item_1 = new Track(_tmpId,_tmpCreated,_tmpModified,_tmpDeleted,_tmpSynchronizedTime,_tmpName,_tmpActivityType,_tmpLengthInMeters,_tmpDrivingTimeInMillis,_tmpTotalTimeInMillis,_tmpMinLatInMicroDegrees,_tmpMinLongInMicroDegrees,_tmpMaxLatInMicroDegrees,_tmpMaxLongInMicroDegrees,_tmpMinAltitudeInMeters,_tmpMaxAltitudeInMeters,_tmpMaxSpeedInMetersPerSecond);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * LiveData form of the tag-and-range query. It re-runs when Track or TrackTags changes.
   */
  @Override
  public LiveData<List<Track>> observeTracks(final Set<Long> tagIds, final long timestampFrom,
      final long timestampTo) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM Track track WHERE track.deleted == 0 AND track.id IN (SELECT trackTags.track_id FROM TrackTags trackTags WHERE trackTags.tag_id IN (");
    final int _inputSize = tagIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // There is no name clause, so the range follows the tag list at once.
    _stringBuilder.append(")) AND created >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND created < ");
    _stringBuilder.append("?");
    _stringBuilder.append(" ORDER BY track.created DESC");
    final String _sql = _stringBuilder.toString();
    // n + 2 arguments, fixed at creation.
    final int _argCount = _inputSize + 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : tagIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The lower bound is at n + 1, after the tags bound in the loop above.
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, timestampFrom);
    _argIndex = 1 + _inputSize + 1;
    _statement.bindLong(_argIndex, timestampTo);
    // Both tables are watched so a tag added to or removed from a track changes the emitted list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Track","TrackTags"}, false, new Callable<List<Track>>() {
      @Override
      @Nullable
      public List<Track> call() throws Exception {
        // Re-executes the statement bound once at creation.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfSynchronizedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "synchronized_time");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_type");
          final int _cursorIndexOfLengthInMeters = CursorUtil.getColumnIndexOrThrow(_cursor, "length_in_meters");
          final int _cursorIndexOfDrivingTimeInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "driving_time");
          final int _cursorIndexOfTotalTimeInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "total_time");
          final int _cursorIndexOfMinLatInMicroDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "min_latitude");
          final int _cursorIndexOfMinLongInMicroDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "min_longitude");
          final int _cursorIndexOfMaxLatInMicroDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "max_latitude");
          final int _cursorIndexOfMaxLongInMicroDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "max_longitude");
          final int _cursorIndexOfMinAltitudeInMeters = CursorUtil.getColumnIndexOrThrow(_cursor, "min_altitude");
          final int _cursorIndexOfMaxAltitudeInMeters = CursorUtil.getColumnIndexOrThrow(_cursor, "max_altitude");
          final int _cursorIndexOfMaxSpeedInMetersPerSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "max_speed_in_meters_per_second");
          final List<Track> _result = new ArrayList<Track>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Track _item_1;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpCreated;
            _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
            final long _tmpModified;
            _tmpModified = _cursor.getLong(_cursorIndexOfModified);
            final boolean _tmpDeleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDeleted);
            _tmpDeleted = _tmp != 0;
            final long _tmpSynchronizedTime;
            _tmpSynchronizedTime = _cursor.getLong(_cursorIndexOfSynchronizedTime);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final ActivityType _tmpActivityType;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfActivityType);
            _tmpActivityType = __activityTypeConverter.toActivityType(_tmp_1);
            final int _tmpLengthInMeters;
            _tmpLengthInMeters = _cursor.getInt(_cursorIndexOfLengthInMeters);
            final long _tmpDrivingTimeInMillis;
            _tmpDrivingTimeInMillis = _cursor.getLong(_cursorIndexOfDrivingTimeInMillis);
            final long _tmpTotalTimeInMillis;
            _tmpTotalTimeInMillis = _cursor.getLong(_cursorIndexOfTotalTimeInMillis);
            final Integer _tmpMinLatInMicroDegrees;
            if (_cursor.isNull(_cursorIndexOfMinLatInMicroDegrees)) {
              _tmpMinLatInMicroDegrees = null;
            } else {
              _tmpMinLatInMicroDegrees = _cursor.getInt(_cursorIndexOfMinLatInMicroDegrees);
            }
            final Integer _tmpMinLongInMicroDegrees;
            if (_cursor.isNull(_cursorIndexOfMinLongInMicroDegrees)) {
              _tmpMinLongInMicroDegrees = null;
            } else {
              _tmpMinLongInMicroDegrees = _cursor.getInt(_cursorIndexOfMinLongInMicroDegrees);
            }
            final Integer _tmpMaxLatInMicroDegrees;
            if (_cursor.isNull(_cursorIndexOfMaxLatInMicroDegrees)) {
              _tmpMaxLatInMicroDegrees = null;
            } else {
              _tmpMaxLatInMicroDegrees = _cursor.getInt(_cursorIndexOfMaxLatInMicroDegrees);
            }
            final Integer _tmpMaxLongInMicroDegrees;
            if (_cursor.isNull(_cursorIndexOfMaxLongInMicroDegrees)) {
              _tmpMaxLongInMicroDegrees = null;
            } else {
              _tmpMaxLongInMicroDegrees = _cursor.getInt(_cursorIndexOfMaxLongInMicroDegrees);
            }
            final Integer _tmpMinAltitudeInMeters;
            if (_cursor.isNull(_cursorIndexOfMinAltitudeInMeters)) {
              _tmpMinAltitudeInMeters = null;
            } else {
              _tmpMinAltitudeInMeters = _cursor.getInt(_cursorIndexOfMinAltitudeInMeters);
            }
            final Integer _tmpMaxAltitudeInMeters;
            if (_cursor.isNull(_cursorIndexOfMaxAltitudeInMeters)) {
              _tmpMaxAltitudeInMeters = null;
            } else {
              _tmpMaxAltitudeInMeters = _cursor.getInt(_cursorIndexOfMaxAltitudeInMeters);
            }
            final Float _tmpMaxSpeedInMetersPerSecond;
            if (_cursor.isNull(_cursorIndexOfMaxSpeedInMetersPerSecond)) {
              _tmpMaxSpeedInMetersPerSecond = null;
            } else {
              _tmpMaxSpeedInMetersPerSecond = _cursor.getFloat(_cursorIndexOfMaxSpeedInMetersPerSecond);
            }
            _item_1 = new Track(_tmpId,_tmpCreated,_tmpModified,_tmpDeleted,_tmpSynchronizedTime,_tmpName,_tmpActivityType,_tmpLengthInMeters,_tmpDrivingTimeInMillis,_tmpTotalTimeInMillis,_tmpMinLatInMicroDegrees,_tmpMinLongInMicroDegrees,_tmpMaxLatInMicroDegrees,_tmpMaxLongInMicroDegrees,_tmpMinAltitudeInMeters,_tmpMaxAltitudeInMeters,_tmpMaxSpeedInMetersPerSecond);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the statement when the Callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Lists tracks with deleted 0 in [from, to) whose activity_type string is in the set, newest
   * first. The range comes first in this SQL and the types last: bounds at 1 and 2, types from 3.
   * An empty set gives IN () and an empty list.
   */
  @Override
  public List<Track> getTracksWithActivityTypes(final Set<String> activityTypes,
      final long timestampFrom, final long timestampTo) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    // The range comes first, so its placeholders are 1 and 2.
    _stringBuilder.append(" FROM Track WHERE deleted == 0 AND created >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND created < ");
    _stringBuilder.append("?");
    // The type list closes the WHERE clause, so its placeholders are the last ones.
    _stringBuilder.append(" AND activity_type IN (");
    final int _inputSize = activityTypes.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Only ordering follows the list.
    _stringBuilder.append(") ORDER BY created DESC");
    final String _sql = _stringBuilder.toString();
    // 2 + n. Three types give 5: bounds 1 and 2, types 3, 4 and 5.
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // The lower bound binds to position 1, the first question mark in this SQL.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, timestampFrom);
    _argIndex = 2;
    _statement.bindLong(_argIndex, timestampTo);
    // Types start at position 3, after the two bounds.
    _argIndex = 3;
    for (String _item : activityTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // A blocking read, guarded as usual.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfSynchronizedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "synchronized_time");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_type");
      final int _cursorIndexOfLengthInMeters = CursorUtil.getColumnIndexOrThrow(_cursor, "length_in_meters");
      final int _cursorIndexOfDrivingTimeInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "driving_time");
      final int _cursorIndexOfTotalTimeInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "total_time");
      final int _cursorIndexOfMinLatInMicroDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "min_latitude");
      final int _cursorIndexOfMinLongInMicroDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "min_longitude");
      final int _cursorIndexOfMaxLatInMicroDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "max_latitude");
      final int _cursorIndexOfMaxLongInMicroDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "max_longitude");
      final int _cursorIndexOfMinAltitudeInMeters = CursorUtil.getColumnIndexOrThrow(_cursor, "min_altitude");
      final int _cursorIndexOfMaxAltitudeInMeters = CursorUtil.getColumnIndexOrThrow(_cursor, "max_altitude");
      final int _cursorIndexOfMaxSpeedInMetersPerSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "max_speed_in_meters_per_second");
      // Empty when no stored activity_type equals a given string.
      final List<Track> _result = new ArrayList<Track>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Track _item_1;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpCreated;
        _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
        final long _tmpModified;
        _tmpModified = _cursor.getLong(_cursorIndexOfModified);
        final boolean _tmpDeleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp != 0;
        final long _tmpSynchronizedTime;
        _tmpSynchronizedTime = _cursor.getLong(_cursorIndexOfSynchronizedTime);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final ActivityType _tmpActivityType;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfActivityType);
        // Each row's stored text is converted back to the enum with the shared converter.
        _tmpActivityType = __activityTypeConverter.toActivityType(_tmp_1);
        final int _tmpLengthInMeters;
        _tmpLengthInMeters = _cursor.getInt(_cursorIndexOfLengthInMeters);
        final long _tmpDrivingTimeInMillis;
        _tmpDrivingTimeInMillis = _cursor.getLong(_cursorIndexOfDrivingTimeInMillis);
        final long _tmpTotalTimeInMillis;
        _tmpTotalTimeInMillis = _cursor.getLong(_cursorIndexOfTotalTimeInMillis);
        final Integer _tmpMinLatInMicroDegrees;
        if (_cursor.isNull(_cursorIndexOfMinLatInMicroDegrees)) {
          _tmpMinLatInMicroDegrees = null;
        } else {
          _tmpMinLatInMicroDegrees = _cursor.getInt(_cursorIndexOfMinLatInMicroDegrees);
        }
        final Integer _tmpMinLongInMicroDegrees;
        if (_cursor.isNull(_cursorIndexOfMinLongInMicroDegrees)) {
          _tmpMinLongInMicroDegrees = null;
        } else {
          _tmpMinLongInMicroDegrees = _cursor.getInt(_cursorIndexOfMinLongInMicroDegrees);
        }
        final Integer _tmpMaxLatInMicroDegrees;
        if (_cursor.isNull(_cursorIndexOfMaxLatInMicroDegrees)) {
          _tmpMaxLatInMicroDegrees = null;
        } else {
          _tmpMaxLatInMicroDegrees = _cursor.getInt(_cursorIndexOfMaxLatInMicroDegrees);
        }
        final Integer _tmpMaxLongInMicroDegrees;
        if (_cursor.isNull(_cursorIndexOfMaxLongInMicroDegrees)) {
          _tmpMaxLongInMicroDegrees = null;
        } else {
          _tmpMaxLongInMicroDegrees = _cursor.getInt(_cursorIndexOfMaxLongInMicroDegrees);
        }
        final Integer _tmpMinAltitudeInMeters;
        if (_cursor.isNull(_cursorIndexOfMinAltitudeInMeters)) {
          _tmpMinAltitudeInMeters = null;
        } else {
          _tmpMinAltitudeInMeters = _cursor.getInt(_cursorIndexOfMinAltitudeInMeters);
        }
        final Integer _tmpMaxAltitudeInMeters;
        if (_cursor.isNull(_cursorIndexOfMaxAltitudeInMeters)) {
          _tmpMaxAltitudeInMeters = null;
        } else {
          _tmpMaxAltitudeInMeters = _cursor.getInt(_cursorIndexOfMaxAltitudeInMeters);
        }
        final Float _tmpMaxSpeedInMetersPerSecond;
        if (_cursor.isNull(_cursorIndexOfMaxSpeedInMetersPerSecond)) {
          _tmpMaxSpeedInMetersPerSecond = null;
        } else {
          _tmpMaxSpeedInMetersPerSecond = _cursor.getFloat(_cursorIndexOfMaxSpeedInMetersPerSecond);
        }
        _item_1 = new Track(_tmpId,_tmpCreated,_tmpModified,_tmpDeleted,_tmpSynchronizedTime,_tmpName,_tmpActivityType,_tmpLengthInMeters,_tmpDrivingTimeInMillis,_tmpTotalTimeInMillis,_tmpMinLatInMicroDegrees,_tmpMinLongInMicroDegrees,_tmpMaxLatInMicroDegrees,_tmpMaxLongInMicroDegrees,_tmpMinAltitudeInMeters,_tmpMaxAltitudeInMeters,_tmpMaxSpeedInMetersPerSecond);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * LiveData form of the activity-type and range query, bound once and re-run on Track changes.
   */
  @Override
  public LiveData<List<Track>> observeTracksWithActivityTypes(final Set<String> activityTypes,
      final long timestampFrom, final long timestampTo) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    // The same range-first SQL as the one-shot variant.
    _stringBuilder.append(" FROM Track WHERE deleted == 0 AND created >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND created < ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND activity_type IN (");
    final int _inputSize = activityTypes.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY created DESC");
    final String _sql = _stringBuilder.toString();
    // 2 + n slots, fixed for the life of this LiveData.
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, timestampFrom);
    _argIndex = 2;
    _statement.bindLong(_argIndex, timestampTo);
    // Types fill positions 3 onwards.
    _argIndex = 3;
    for (String _item : activityTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Only Track is watched, since no other table takes part.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Track"}, false, new Callable<List<Track>>() {
      @Override
      @Nullable
      public List<Track> call() throws Exception {
        // Re-executes the statement bound at creation.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfSynchronizedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "synchronized_time");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_type");
          final int _cursorIndexOfLengthInMeters = CursorUtil.getColumnIndexOrThrow(_cursor, "length_in_meters");
          final int _cursorIndexOfDrivingTimeInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "driving_time");
          final int _cursorIndexOfTotalTimeInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "total_time");
          final int _cursorIndexOfMinLatInMicroDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "min_latitude");
          final int _cursorIndexOfMinLongInMicroDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "min_longitude");
          final int _cursorIndexOfMaxLatInMicroDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "max_latitude");
          final int _cursorIndexOfMaxLongInMicroDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "max_longitude");
          final int _cursorIndexOfMinAltitudeInMeters = CursorUtil.getColumnIndexOrThrow(_cursor, "min_altitude");
          final int _cursorIndexOfMaxAltitudeInMeters = CursorUtil.getColumnIndexOrThrow(_cursor, "max_altitude");
          final int _cursorIndexOfMaxSpeedInMetersPerSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "max_speed_in_meters_per_second");
          final List<Track> _result = new ArrayList<Track>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Track _item_1;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpCreated;
            _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
            final long _tmpModified;
            _tmpModified = _cursor.getLong(_cursorIndexOfModified);
            final boolean _tmpDeleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDeleted);
            _tmpDeleted = _tmp != 0;
            final long _tmpSynchronizedTime;
            _tmpSynchronizedTime = _cursor.getLong(_cursorIndexOfSynchronizedTime);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final ActivityType _tmpActivityType;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfActivityType);
            _tmpActivityType = __activityTypeConverter.toActivityType(_tmp_1);
            final int _tmpLengthInMeters;
            _tmpLengthInMeters = _cursor.getInt(_cursorIndexOfLengthInMeters);
            final long _tmpDrivingTimeInMillis;
            _tmpDrivingTimeInMillis = _cursor.getLong(_cursorIndexOfDrivingTimeInMillis);
            final long _tmpTotalTimeInMillis;
            _tmpTotalTimeInMillis = _cursor.getLong(_cursorIndexOfTotalTimeInMillis);
            final Integer _tmpMinLatInMicroDegrees;
            if (_cursor.isNull(_cursorIndexOfMinLatInMicroDegrees)) {
              _tmpMinLatInMicroDegrees = null;
            } else {
              _tmpMinLatInMicroDegrees = _cursor.getInt(_cursorIndexOfMinLatInMicroDegrees);
            }
            final Integer _tmpMinLongInMicroDegrees;
            if (_cursor.isNull(_cursorIndexOfMinLongInMicroDegrees)) {
              _tmpMinLongInMicroDegrees = null;
            } else {
              _tmpMinLongInMicroDegrees = _cursor.getInt(_cursorIndexOfMinLongInMicroDegrees);
            }
            final Integer _tmpMaxLatInMicroDegrees;
            if (_cursor.isNull(_cursorIndexOfMaxLatInMicroDegrees)) {
              _tmpMaxLatInMicroDegrees = null;
            } else {
              _tmpMaxLatInMicroDegrees = _cursor.getInt(_cursorIndexOfMaxLatInMicroDegrees);
            }
            final Integer _tmpMaxLongInMicroDegrees;
            if (_cursor.isNull(_cursorIndexOfMaxLongInMicroDegrees)) {
              _tmpMaxLongInMicroDegrees = null;
            } else {
              _tmpMaxLongInMicroDegrees = _cursor.getInt(_cursorIndexOfMaxLongInMicroDegrees);
            }
            final Integer _tmpMinAltitudeInMeters;
            if (_cursor.isNull(_cursorIndexOfMinAltitudeInMeters)) {
              _tmpMinAltitudeInMeters = null;
            } else {
              _tmpMinAltitudeInMeters = _cursor.getInt(_cursorIndexOfMinAltitudeInMeters);
            }
            final Integer _tmpMaxAltitudeInMeters;
            if (_cursor.isNull(_cursorIndexOfMaxAltitudeInMeters)) {
              _tmpMaxAltitudeInMeters = null;
            } else {
              _tmpMaxAltitudeInMeters = _cursor.getInt(_cursorIndexOfMaxAltitudeInMeters);
            }
            final Float _tmpMaxSpeedInMetersPerSecond;
            if (_cursor.isNull(_cursorIndexOfMaxSpeedInMetersPerSecond)) {
              _tmpMaxSpeedInMetersPerSecond = null;
            } else {
              _tmpMaxSpeedInMetersPerSecond = _cursor.getFloat(_cursorIndexOfMaxSpeedInMetersPerSecond);
            }
            _item_1 = new Track(_tmpId,_tmpCreated,_tmpModified,_tmpDeleted,_tmpSynchronizedTime,_tmpName,_tmpActivityType,_tmpLengthInMeters,_tmpDrivingTimeInMillis,_tmpTotalTimeInMillis,_tmpMinLatInMicroDegrees,_tmpMinLongInMicroDegrees,_tmpMaxLatInMicroDegrees,_tmpMaxLongInMicroDegrees,_tmpMinAltitudeInMeters,_tmpMaxAltitudeInMeters,_tmpMaxSpeedInMetersPerSecond);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the statement when the Callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns the summed length of the tag-matched tracks in [from, to). Each track counts once.
   */
  @Override
  public int getTracksLengthInMeters(final Set<Long> tagIds, final long timestampFrom,
      final long timestampTo) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The tag subquery keeps each track's length counted once, however many of its tags are in the
    // set.
    _stringBuilder.append("SELECT SUM(length_in_meters) FROM Track track WHERE track.deleted == 0 AND track.id IN (SELECT trackTags.track_id FROM TrackTags trackTags WHERE trackTags.tag_id IN (");
    final int _inputSize = tagIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // There is no name filter, so the range follows the subquery directly. The doubled space is
    // only whitespace in the SQL.
    _stringBuilder.append("))  AND created >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND created < ");
    _stringBuilder.append("?");
    _stringBuilder.append(" ORDER BY track.created DESC");
    final String _sql = _stringBuilder.toString();
    // n + 2. Three tags give 5: tags 1 to 3, bounds 4 and 5.
    final int _argCount = _inputSize + 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Tags fill positions 1 to n. A null element never matches.
    for (Long _item : tagIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The lower bound is at n + 1 and the upper bound at n + 2.
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, timestampFrom);
    _argIndex = 1 + _inputSize + 1;
    _statement.bindLong(_argIndex, timestampTo);
    // A blocking read with the usual guard.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // The aggregate row is normally present even when no track matched.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // Only an empty cursor gives 0 here.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Emits the summed length of the tag-matched tracks, or null when none matches. It is
   * watched on both tables.
   */
  @Override
  public LiveData<Integer> observeTracksLengthInMeters(final Set<Long> tagIds,
      final long timestampFrom, final long timestampTo) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT SUM(length_in_meters) FROM Track track WHERE track.deleted == 0 AND track.id IN (SELECT trackTags.track_id FROM TrackTags trackTags WHERE trackTags.tag_id IN (");
    final int _inputSize = tagIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append("))  AND created >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND created < ");
    _stringBuilder.append("?");
    _stringBuilder.append(" ORDER BY track.created DESC");
    final String _sql = _stringBuilder.toString();
    // The same n + 2 layout as the one-shot tag sum.
    final int _argCount = _inputSize + 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : tagIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The bounds follow the tags, fixed for all re-runs.
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, timestampFrom);
    _argIndex = 1 + _inputSize + 1;
    _statement.bindLong(_argIndex, timestampTo);
    // Tag changes in TrackTags re-run the sum just as Track changes do.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Track","TrackTags"}, false, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            // A NULL sum, meaning no track matched, becomes null for observers.
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Frees the statement once the Callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Sums lengths of tracks with deleted 0 in [from, to) whose activity type is in the set. The
   * types come first in this SQL: positions 1 to n, then the bounds at n + 1 and n + 2, the
   * reverse of the activity-type list query above.
   */
  @Override
  public int getTracksLengthInMetersWithActivityTypes(final Set<String> activityTypes,
      final long timestampFrom, final long timestampTo) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The type list comes right after the deleted check.
    _stringBuilder.append("SELECT SUM(length_in_meters) FROM Track WHERE deleted == 0 AND activity_type IN (");
    final int _inputSize = activityTypes.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // The range follows the type list.
    _stringBuilder.append(") AND created >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND created < ");
    _stringBuilder.append("?");
    _stringBuilder.append(" ORDER BY created DESC");
    final String _sql = _stringBuilder.toString();
    // n + 2. Three types give 5: types 1 to 3, bounds 4 and 5.
    final int _argCount = _inputSize + 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Types are bound first to match their place in the SQL.
    int _argIndex = 1;
    for (String _item : activityTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The lower bound follows the last type, at n + 1.
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, timestampFrom);
    _argIndex = 1 + _inputSize + 1;
    _statement.bindLong(_argIndex, timestampTo);
    // A blocking read with the usual guard.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // Reads the single aggregate row when the cursor has one.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * LiveData form of the type-first sum without a name filter. It emits null for no matches.
   */
  @Override
  public LiveData<Integer> observeTracksLengthInMetersWithActivityTypes(
      final Set<String> activityTypes, final long timestampFrom, final long timestampTo) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The same type-first SQL as the one-shot variant.
    _stringBuilder.append("SELECT SUM(length_in_meters) FROM Track WHERE deleted == 0 AND activity_type IN (");
    final int _inputSize = activityTypes.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND created >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND created < ");
    _stringBuilder.append("?");
    _stringBuilder.append(" ORDER BY created DESC");
    final String _sql = _stringBuilder.toString();
    // n + 2 arguments, fixed when the LiveData is created.
    final int _argCount = _inputSize + 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : activityTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The bounds sit after the types, at n + 1 and n + 2.
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, timestampFrom);
    _argIndex = 1 + _inputSize + 1;
    _statement.bindLong(_argIndex, timestampTo);
    // Only Track is watched.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Track"}, false, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // Normally the single aggregate row is present.
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the statement when the Callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns a list holding at most one Track: empty when no row has the id, otherwise the first
   * match. The deleted flag is not checked, so a track with deleted set is still returned, with
   * its flag true.
   */
  @Override
  public List<Track> getTrack(final long id) {
    // LIMIT 1 caps the result at one row whatever the table holds.
    final String _sql = "SELECT * FROM Track WHERE id = ? LIMIT 1";
    // A single bind argument, the id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is the only filter.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfSynchronizedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "synchronized_time");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_type");
      final int _cursorIndexOfLengthInMeters = CursorUtil.getColumnIndexOrThrow(_cursor, "length_in_meters");
      final int _cursorIndexOfDrivingTimeInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "driving_time");
      final int _cursorIndexOfTotalTimeInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "total_time");
      final int _cursorIndexOfMinLatInMicroDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "min_latitude");
      final int _cursorIndexOfMinLongInMicroDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "min_longitude");
      final int _cursorIndexOfMaxLatInMicroDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "max_latitude");
      final int _cursorIndexOfMaxLongInMicroDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "max_longitude");
      final int _cursorIndexOfMinAltitudeInMeters = CursorUtil.getColumnIndexOrThrow(_cursor, "min_altitude");
      final int _cursorIndexOfMaxAltitudeInMeters = CursorUtil.getColumnIndexOrThrow(_cursor, "max_altitude");
      final int _cursorIndexOfMaxSpeedInMetersPerSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "max_speed_in_meters_per_second");
      // Presized to 0 or 1.
      final List<Track> _result = new ArrayList<Track>(_cursor.getCount());
      // A loop even though at most one row can arrive, so an absent id simply yields an empty
      // list.
      while(_cursor.moveToNext()) {
        final Track _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpCreated;
        _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
        final long _tmpModified;
        _tmpModified = _cursor.getLong(_cursorIndexOfModified);
        final boolean _tmpDeleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp != 0;
        final long _tmpSynchronizedTime;
        _tmpSynchronizedTime = _cursor.getLong(_cursorIndexOfSynchronizedTime);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final ActivityType _tmpActivityType;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfActivityType);
        _tmpActivityType = __activityTypeConverter.toActivityType(_tmp_1);
        final int _tmpLengthInMeters;
        _tmpLengthInMeters = _cursor.getInt(_cursorIndexOfLengthInMeters);
        final long _tmpDrivingTimeInMillis;
        _tmpDrivingTimeInMillis = _cursor.getLong(_cursorIndexOfDrivingTimeInMillis);
        final long _tmpTotalTimeInMillis;
        _tmpTotalTimeInMillis = _cursor.getLong(_cursorIndexOfTotalTimeInMillis);
        final Integer _tmpMinLatInMicroDegrees;
        if (_cursor.isNull(_cursorIndexOfMinLatInMicroDegrees)) {
          _tmpMinLatInMicroDegrees = null;
        } else {
          _tmpMinLatInMicroDegrees = _cursor.getInt(_cursorIndexOfMinLatInMicroDegrees);
        }
        final Integer _tmpMinLongInMicroDegrees;
        if (_cursor.isNull(_cursorIndexOfMinLongInMicroDegrees)) {
          _tmpMinLongInMicroDegrees = null;
        } else {
          _tmpMinLongInMicroDegrees = _cursor.getInt(_cursorIndexOfMinLongInMicroDegrees);
        }
        final Integer _tmpMaxLatInMicroDegrees;
        if (_cursor.isNull(_cursorIndexOfMaxLatInMicroDegrees)) {
          _tmpMaxLatInMicroDegrees = null;
        } else {
          _tmpMaxLatInMicroDegrees = _cursor.getInt(_cursorIndexOfMaxLatInMicroDegrees);
        }
        final Integer _tmpMaxLongInMicroDegrees;
        if (_cursor.isNull(_cursorIndexOfMaxLongInMicroDegrees)) {
          _tmpMaxLongInMicroDegrees = null;
        } else {
          _tmpMaxLongInMicroDegrees = _cursor.getInt(_cursorIndexOfMaxLongInMicroDegrees);
        }
        final Integer _tmpMinAltitudeInMeters;
        if (_cursor.isNull(_cursorIndexOfMinAltitudeInMeters)) {
          _tmpMinAltitudeInMeters = null;
        } else {
          _tmpMinAltitudeInMeters = _cursor.getInt(_cursorIndexOfMinAltitudeInMeters);
        }
        final Integer _tmpMaxAltitudeInMeters;
        if (_cursor.isNull(_cursorIndexOfMaxAltitudeInMeters)) {
          _tmpMaxAltitudeInMeters = null;
        } else {
          _tmpMaxAltitudeInMeters = _cursor.getInt(_cursorIndexOfMaxAltitudeInMeters);
        }
        final Float _tmpMaxSpeedInMetersPerSecond;
        if (_cursor.isNull(_cursorIndexOfMaxSpeedInMetersPerSecond)) {
          _tmpMaxSpeedInMetersPerSecond = null;
        } else {
          _tmpMaxSpeedInMetersPerSecond = _cursor.getFloat(_cursorIndexOfMaxSpeedInMetersPerSecond);
        }
        // The same positional construction as the other reads.
        _item = new Track(_tmpId,_tmpCreated,_tmpModified,_tmpDeleted,_tmpSynchronizedTime,_tmpName,_tmpActivityType,_tmpLengthInMeters,_tmpDrivingTimeInMillis,_tmpTotalTimeInMillis,_tmpMinLatInMicroDegrees,_tmpMinLongInMicroDegrees,_tmpMaxLatInMicroDegrees,_tmpMaxLongInMicroDegrees,_tmpMinAltitudeInMeters,_tmpMaxAltitudeInMeters,_tmpMaxSpeedInMetersPerSecond);
        _result.add(_item);
      }
      // Callers test for emptiness rather than null.
      return _result;
    } finally {
      // Closes the cursor and frees the statement in finally, as in every one-shot read.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Emits the Track with this id, or null when no row has it, for example after delete() removes
   * it. Every change to the Track table re-runs the query, not only changes to this row, so
   * observers may receive an equal value again. The deleted flag is not filtered.
   */
  @Override
  public LiveData<Track> observeTrack(final long id) {
    // The same single-row SQL as getTrack.
    final String _sql = "SELECT * FROM Track WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Watches the whole Track table, because invalidation is tracked per table, not per row.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Track"}, false, new Callable<Track>() {
      @Override
      @Nullable
      public Track call() throws Exception {
        // Runs the id query again on each invalidation.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfSynchronizedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "synchronized_time");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_type");
          final int _cursorIndexOfLengthInMeters = CursorUtil.getColumnIndexOrThrow(_cursor, "length_in_meters");
          final int _cursorIndexOfDrivingTimeInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "driving_time");
          final int _cursorIndexOfTotalTimeInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "total_time");
          final int _cursorIndexOfMinLatInMicroDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "min_latitude");
          final int _cursorIndexOfMinLongInMicroDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "min_longitude");
          final int _cursorIndexOfMaxLatInMicroDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "max_latitude");
          final int _cursorIndexOfMaxLongInMicroDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "max_longitude");
          final int _cursorIndexOfMinAltitudeInMeters = CursorUtil.getColumnIndexOrThrow(_cursor, "min_altitude");
          final int _cursorIndexOfMaxAltitudeInMeters = CursorUtil.getColumnIndexOrThrow(_cursor, "max_altitude");
          final int _cursorIndexOfMaxSpeedInMetersPerSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "max_speed_in_meters_per_second");
          // Holds either the mapped Track or null, never a list.
          final Track _result;
          // Only the first row is mapped, and LIMIT 1 means there is no other.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpCreated;
            _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
            final long _tmpModified;
            _tmpModified = _cursor.getLong(_cursorIndexOfModified);
            final boolean _tmpDeleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDeleted);
            _tmpDeleted = _tmp != 0;
            final long _tmpSynchronizedTime;
            _tmpSynchronizedTime = _cursor.getLong(_cursorIndexOfSynchronizedTime);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final ActivityType _tmpActivityType;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfActivityType);
            // The stored string is converted with the same converter as every other read.
            _tmpActivityType = __activityTypeConverter.toActivityType(_tmp_1);
            final int _tmpLengthInMeters;
            _tmpLengthInMeters = _cursor.getInt(_cursorIndexOfLengthInMeters);
            final long _tmpDrivingTimeInMillis;
            _tmpDrivingTimeInMillis = _cursor.getLong(_cursorIndexOfDrivingTimeInMillis);
            final long _tmpTotalTimeInMillis;
            _tmpTotalTimeInMillis = _cursor.getLong(_cursorIndexOfTotalTimeInMillis);
            final Integer _tmpMinLatInMicroDegrees;
            if (_cursor.isNull(_cursorIndexOfMinLatInMicroDegrees)) {
              _tmpMinLatInMicroDegrees = null;
            } else {
              _tmpMinLatInMicroDegrees = _cursor.getInt(_cursorIndexOfMinLatInMicroDegrees);
            }
            final Integer _tmpMinLongInMicroDegrees;
            if (_cursor.isNull(_cursorIndexOfMinLongInMicroDegrees)) {
              _tmpMinLongInMicroDegrees = null;
            } else {
              _tmpMinLongInMicroDegrees = _cursor.getInt(_cursorIndexOfMinLongInMicroDegrees);
            }
            final Integer _tmpMaxLatInMicroDegrees;
            if (_cursor.isNull(_cursorIndexOfMaxLatInMicroDegrees)) {
              _tmpMaxLatInMicroDegrees = null;
            } else {
              _tmpMaxLatInMicroDegrees = _cursor.getInt(_cursorIndexOfMaxLatInMicroDegrees);
            }
            final Integer _tmpMaxLongInMicroDegrees;
            if (_cursor.isNull(_cursorIndexOfMaxLongInMicroDegrees)) {
              _tmpMaxLongInMicroDegrees = null;
            } else {
              _tmpMaxLongInMicroDegrees = _cursor.getInt(_cursorIndexOfMaxLongInMicroDegrees);
            }
            final Integer _tmpMinAltitudeInMeters;
            if (_cursor.isNull(_cursorIndexOfMinAltitudeInMeters)) {
              _tmpMinAltitudeInMeters = null;
            } else {
              _tmpMinAltitudeInMeters = _cursor.getInt(_cursorIndexOfMinAltitudeInMeters);
            }
            final Integer _tmpMaxAltitudeInMeters;
            if (_cursor.isNull(_cursorIndexOfMaxAltitudeInMeters)) {
              _tmpMaxAltitudeInMeters = null;
            } else {
              _tmpMaxAltitudeInMeters = _cursor.getInt(_cursorIndexOfMaxAltitudeInMeters);
            }
            final Float _tmpMaxSpeedInMetersPerSecond;
            if (_cursor.isNull(_cursorIndexOfMaxSpeedInMetersPerSecond)) {
              _tmpMaxSpeedInMetersPerSecond = null;
            } else {
              _tmpMaxSpeedInMetersPerSecond = _cursor.getFloat(_cursorIndexOfMaxSpeedInMetersPerSecond);
            }
            // Built with the same positional arguments as the list reads.
            _result = new Track(_tmpId,_tmpCreated,_tmpModified,_tmpDeleted,_tmpSynchronizedTime,_tmpName,_tmpActivityType,_tmpLengthInMeters,_tmpDrivingTimeInMillis,_tmpTotalTimeInMillis,_tmpMinLatInMicroDegrees,_tmpMinLongInMicroDegrees,_tmpMaxLatInMicroDegrees,_tmpMaxLongInMicroDegrees,_tmpMinAltitudeInMeters,_tmpMaxAltitudeInMeters,_tmpMaxSpeedInMetersPerSecond);
          } else {
            // No row means the id is absent now, and observers receive null.
            _result = null;
          }
          // May be null. The @Nullable on call() reflects that.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the one-argument statement once the Callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
