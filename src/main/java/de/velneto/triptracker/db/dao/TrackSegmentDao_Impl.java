/*
 * Stores and loads TrackSegment rows in a Room-backed SQLite table. Writes go through statement
 * adapters that are built once in the constructor, and each write runs in its own transaction.
 * Reads take a pooled RoomSQLiteQuery, walk a Cursor and rebuild each TrackSegment column by
 * column. Nullable fields are bound as SQL NULL on write and read back as null boxed values, so a
 * missing bounding box, altitude or speed survives a round trip. Every public method first asserts
 * that it is not inside a suspending transaction, and uses try/finally so the transaction is ended
 * and pooled statements are released even when execution throws.
 */
package de.velneto.triptracker.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import de.velneto.triptracker.db.model.TrackSegment;

import java.util.ArrayList;
import java.util.List;

/**
 * Concrete implementation of the abstract TrackSegmentDao methods. It holds one adapter or shared
 * statement per write operation and builds read queries per call.
 */
public final class TrackSegmentDao_Impl extends TrackSegmentDao {
  /**
   * Database handle shared by every adapter and statement below. It supplies the transaction calls
   * and the cursor queries.
   */
  private final RoomDatabase __db;

  /**
   * Adapter for the INSERT below. The id placeholder is wrapped in nullif(?, 0), so a segment
   * whose id is still 0 is written with a NULL id, while any other id, for example 42, is written
   * as given.
   */
  private final EntityInsertionAdapter<TrackSegment> __insertionAdapterOfTrackSegment;

  /**
   * Matches rows by id alone. Every other field of the passed segment is ignored when deleting.
   */
  private final EntityDeletionOrUpdateAdapter<TrackSegment> __deletionAdapterOfTrackSegment;

  /**
   * Rewrites every column of the row whose id equals the segment's id.
   */
  private final EntityDeletionOrUpdateAdapter<TrackSegment> __updateAdapterOfTrackSegment;

  /**
   * Each SharedSQLiteStatement compiles its SQL once and hands the statement out through acquire.
   * Every acquire in this class is paired with a release in a finally block, so the statement is
   * returned even after a failure.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdatePreviewPath;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllPreviewPaths;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTrack;

  public TrackSegmentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTrackSegment = new EntityInsertionAdapter<TrackSegment>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes the parameter order that bind must follow: preview_path is index
        // 1, id is index 2, and so on up to max speed at index 14. Adding or reordering a column
        // means changing both the SQL and every index in bind.
        return "INSERT OR ABORT INTO `TrackSegment` (`preview_path`,`id`,`track_id`,`created`,`length_in_meters`,`driving_time`,`total_time`,`min_latitude`,`min_longitude`,`max_latitude`,`max_longitude`,`min_altitude`,`max_altitude`,`max_speed_in_meters_per_second`) VALUES (?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrackSegment value) {
        // Nullable fields are checked before binding because the bindLong and bindDouble calls
        // take primitives, and unboxing a null value would throw a NullPointerException.
        if (value.getPreviewPath() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindBlob(1, value.getPreviewPath());
        }
        // The id is bound without a null check. A value of 0 is turned into NULL by the nullif in
        // the SQL above.
        stmt.bindLong(2, value.getId());
        if (value.getTrackId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getTrackId());
        }
        // Creation time, length and both durations are bound without null checks, so the inserted
        // row always carries a value in these columns.
        stmt.bindLong(4, value.getCreated());
        stmt.bindLong(5, value.getLengthInMeters());
        stmt.bindLong(6, value.getDrivingTimeInMillis());
        stmt.bindLong(7, value.getTotalTimeInMillis());
        if (value.getMinLatitudeInMicroDegrees() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getMinLatitudeInMicroDegrees());
        }
        if (value.getMinLongitudeInMicroDegrees() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getMinLongitudeInMicroDegrees());
        }
        if (value.getMaxLatitudeInMicroDegrees() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getMaxLatitudeInMicroDegrees());
        }
        if (value.getMaxLongitudeInMicroDegrees() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getMaxLongitudeInMicroDegrees());
        }
        if (value.getMinAltitudeInMeters() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getMinAltitudeInMeters());
        }
        if (value.getMaxAltitudeInMeters() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getMaxAltitudeInMeters());
        }
        if (value.getMaxSpeedInMetersPerSecond() == null) {
          stmt.bindNull(14);
        } else {
          // Max speed is written with bindDouble, and the read methods below take it back with
          // getFloat into a Float.
          stmt.bindDouble(14, value.getMaxSpeedInMetersPerSecond());
        }
      }
    };
    this.__deletionAdapterOfTrackSegment = new EntityDeletionOrUpdateAdapter<TrackSegment>(__db) {
      @Override
      public String createQuery() {
        // If no row has the given id, the statement affects nothing and raises no error.
        return "DELETE FROM `TrackSegment` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrackSegment value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfTrackSegment = new EntityDeletionOrUpdateAdapter<TrackSegment>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT means a constraint violation aborts this statement instead of replacing
        // or ignoring rows. The fifteenth placeholder is the WHERE id, after the fourteen SET
        // values.
        return "UPDATE OR ABORT `TrackSegment` SET `preview_path` = ?,`id` = ?,`track_id` = ?,`created` = ?,`length_in_meters` = ?,`driving_time` = ?,`total_time` = ?,`min_latitude` = ?,`min_longitude` = ?,`max_latitude` = ?,`max_longitude` = ?,`min_altitude` = ?,`max_altitude` = ?,`max_speed_in_meters_per_second` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrackSegment value) {
        // Indexes 1 to 14 are bound exactly as in the insert adapter, so the SET list and the
        // INSERT column list must stay in the same order.
        if (value.getPreviewPath() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindBlob(1, value.getPreviewPath());
        }
        // Unlike the insert, there is no nullif here. A segment with id 0 is written with id 0 and
        // only matches a row whose id is 0.
        stmt.bindLong(2, value.getId());
        if (value.getTrackId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getTrackId());
        }
        stmt.bindLong(4, value.getCreated());
        stmt.bindLong(5, value.getLengthInMeters());
        stmt.bindLong(6, value.getDrivingTimeInMillis());
        stmt.bindLong(7, value.getTotalTimeInMillis());
        if (value.getMinLatitudeInMicroDegrees() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getMinLatitudeInMicroDegrees());
        }
        if (value.getMinLongitudeInMicroDegrees() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getMinLongitudeInMicroDegrees());
        }
        if (value.getMaxLatitudeInMicroDegrees() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getMaxLatitudeInMicroDegrees());
        }
        if (value.getMaxLongitudeInMicroDegrees() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getMaxLongitudeInMicroDegrees());
        }
        if (value.getMinAltitudeInMeters() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getMinAltitudeInMeters());
        }
        if (value.getMaxAltitudeInMeters() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getMaxAltitudeInMeters());
        }
        if (value.getMaxSpeedInMetersPerSecond() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindDouble(14, value.getMaxSpeedInMetersPerSecond());
        }
        // The WHERE parameter receives the same id as SET parameter 2, so the id column is
        // rewritten with its own value and never moves.
        stmt.bindLong(15, value.getId());
      }
    };
    this.__preparedStmtOfUpdatePreviewPath = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Replaces one segment's preview blob. Parameter 1 is the blob (NULL allowed), parameter 2
        // is the segment id.
        final String _query = "UPDATE TrackSegment SET preview_path = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllPreviewPaths = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause: every row's preview_path is set to NULL in one statement.
        final String _query = "UPDATE TrackSegment SET preview_path = NULL";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTrack = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameter 1 is the new track id, used in SET. Parameter 2 is the old track id, used in
        // WHERE. The caller must bind them in that order.
        final String _query = "UPDATE TrackSegment SET track_id = ? WHERE track_id = ?";
        return _query;
      }
    };
  }

  /**
   * Returns the row id reported by insertAndReturnId. If the insert throws,
   * setTransactionSuccessful is skipped, so endTransaction rolls the insert back and the exception
   * propagates.
   */
  @Override
  public long _insert(TrackSegment segment) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfTrackSegment.insertAndReturnId(segment);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the id-matched DELETE inside a transaction. A segment with no matching row leaves the
   * table unchanged.
   */
  @Override
  public void delete(TrackSegment segment) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfTrackSegment.handle(segment);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the full-row UPDATE for the segment's id inside a transaction. The segment must already
   * carry the id of an existing row for anything to change.
   */
  @Override
  public void update(TrackSegment segment) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTrackSegment.handle(segment);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Sets or clears a single segment's preview blob without loading or rewriting the rest of the
   * row.
   */
  @Override
  public void updatePreviewPath(long segmentId, byte[] previewPath) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePreviewPath.acquire();
    int _argIndex = 1;
    // A null previewPath is bound as SQL NULL, which clears the stored preview for that segment.
    if (previewPath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindBlob(_argIndex, previewPath);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, segmentId);
    // Parameters are bound before the transaction opens. The finally block ends the transaction
    // first and then releases the shared statement for reuse.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePreviewPath.release(_stmt);
    }
  }

  /**
   * Clears the preview blobs of all segments at once. The rows themselves stay in place.
   */
  @Override
  public void deleteAllPreviewPaths() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllPreviewPaths.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllPreviewPaths.release(_stmt);
    }
  }

  /**
   * Moves every segment from one track to another. For example, oldTrackId 5 and newTrackId 9 turn
   * each row with track_id 5 into track_id 9. Rows whose track_id is NULL never match, because
   * NULL = 5 is not true in SQL.
   */
  @Override
  public void updateTrack(long oldTrackId, long newTrackId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTrack.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, newTrackId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, oldTrackId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTrack.release(_stmt);
    }
  }

  /**
   * Loads every segment in the table. The query has no ORDER BY, so callers must not rely on the
   * order of the list.
   */
  @Override
  public List<TrackSegment> getAll() {
    final String _sql = "SELECT * from TrackSegment";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once, before the loop. getColumnIndexOrThrow throws
      // if a column is missing, so a schema mismatch fails at once instead of reading the wrong
      // column.
      final int _cursorIndexOfPreviewPath = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_path");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "track_id");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfLengthInMeters = CursorUtil.getColumnIndexOrThrow(_cursor, "length_in_meters");
      final int _cursorIndexOfDrivingTimeInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "driving_time");
      final int _cursorIndexOfTotalTimeInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "total_time");
      final int _cursorIndexOfMinLatitudeInMicroDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "min_latitude");
      final int _cursorIndexOfMinLongitudeInMicroDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "min_longitude");
      final int _cursorIndexOfMaxLatitudeInMicroDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "max_latitude");
      final int _cursorIndexOfMaxLongitudeInMicroDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "max_longitude");
      final int _cursorIndexOfMinAltitudeInMeters = CursorUtil.getColumnIndexOrThrow(_cursor, "min_altitude");
      final int _cursorIndexOfMaxAltitudeInMeters = CursorUtil.getColumnIndexOrThrow(_cursor, "max_altitude");
      final int _cursorIndexOfMaxSpeedInMetersPerSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "max_speed_in_meters_per_second");
      // The list is presized to the cursor's row count. An empty table yields an empty list, never
      // null.
      final List<TrackSegment> _result = new ArrayList<TrackSegment>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TrackSegment _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final Long _tmpTrackId;
        // Each nullable column is tested with isNull before it is read, so a stored NULL stays
        // null instead of being turned into a number by getLong, getInt or getFloat.
        if (_cursor.isNull(_cursorIndexOfTrackId)) {
          _tmpTrackId = null;
        } else {
          _tmpTrackId = _cursor.getLong(_cursorIndexOfTrackId);
        }
        final long _tmpCreated;
        _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
        final int _tmpLengthInMeters;
        _tmpLengthInMeters = _cursor.getInt(_cursorIndexOfLengthInMeters);
        final long _tmpDrivingTimeInMillis;
        _tmpDrivingTimeInMillis = _cursor.getLong(_cursorIndexOfDrivingTimeInMillis);
        final long _tmpTotalTimeInMillis;
        _tmpTotalTimeInMillis = _cursor.getLong(_cursorIndexOfTotalTimeInMillis);
        final Integer _tmpMinLatitudeInMicroDegrees;
        if (_cursor.isNull(_cursorIndexOfMinLatitudeInMicroDegrees)) {
          _tmpMinLatitudeInMicroDegrees = null;
        } else {
          _tmpMinLatitudeInMicroDegrees = _cursor.getInt(_cursorIndexOfMinLatitudeInMicroDegrees);
        }
        final Integer _tmpMinLongitudeInMicroDegrees;
        if (_cursor.isNull(_cursorIndexOfMinLongitudeInMicroDegrees)) {
          _tmpMinLongitudeInMicroDegrees = null;
        } else {
          _tmpMinLongitudeInMicroDegrees = _cursor.getInt(_cursorIndexOfMinLongitudeInMicroDegrees);
        }
        final Integer _tmpMaxLatitudeInMicroDegrees;
        if (_cursor.isNull(_cursorIndexOfMaxLatitudeInMicroDegrees)) {
          _tmpMaxLatitudeInMicroDegrees = null;
        } else {
          _tmpMaxLatitudeInMicroDegrees = _cursor.getInt(_cursorIndexOfMaxLatitudeInMicroDegrees);
        }
        final Integer _tmpMaxLongitudeInMicroDegrees;
        if (_cursor.isNull(_cursorIndexOfMaxLongitudeInMicroDegrees)) {
          _tmpMaxLongitudeInMicroDegrees = null;
        } else {
          _tmpMaxLongitudeInMicroDegrees = _cursor.getInt(_cursorIndexOfMaxLongitudeInMicroDegrees);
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
        // The constructor does not take preview_path, so the blob is read separately and attached
        // through setPreviewPath after the object is built.
        _item = new TrackSegment(_tmpId,_tmpTrackId,_tmpCreated,_tmpLengthInMeters,_tmpDrivingTimeInMillis,_tmpTotalTimeInMillis,_tmpMinLatitudeInMicroDegrees,_tmpMinLongitudeInMicroDegrees,_tmpMaxLatitudeInMicroDegrees,_tmpMaxLongitudeInMicroDegrees,_tmpMinAltitudeInMeters,_tmpMaxAltitudeInMeters,_tmpMaxSpeedInMetersPerSecond);
        final byte[] _tmpPreviewPath;
        _tmpPreviewPath = _cursor.getBlob(_cursorIndexOfPreviewPath);
        _item.setPreviewPath(_tmpPreviewPath);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query object is released, and both happen even if
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same row mapping as getAll(), limited to one track. Segments whose track_id is NULL are never
   * returned, because the equality test does not match NULL.
   */
  @Override
  public List<TrackSegment> getAll(long trackId) {
    final String _sql = "SELECT * FROM TrackSegment WHERE track_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The single placeholder in the WHERE clause receives trackId. The query object was acquired
    // with an argument count of 1 to match it.
    _statement.bindLong(_argIndex, trackId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The query uses SELECT *, so columns are looked up by name rather than by position. A
      // change in table column order does not affect this mapping.
      final int _cursorIndexOfPreviewPath = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_path");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "track_id");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfLengthInMeters = CursorUtil.getColumnIndexOrThrow(_cursor, "length_in_meters");
      final int _cursorIndexOfDrivingTimeInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "driving_time");
      final int _cursorIndexOfTotalTimeInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "total_time");
      final int _cursorIndexOfMinLatitudeInMicroDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "min_latitude");
      final int _cursorIndexOfMinLongitudeInMicroDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "min_longitude");
      final int _cursorIndexOfMaxLatitudeInMicroDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "max_latitude");
      final int _cursorIndexOfMaxLongitudeInMicroDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "max_longitude");
      final int _cursorIndexOfMinAltitudeInMeters = CursorUtil.getColumnIndexOrThrow(_cursor, "min_altitude");
      final int _cursorIndexOfMaxAltitudeInMeters = CursorUtil.getColumnIndexOrThrow(_cursor, "max_altitude");
      final int _cursorIndexOfMaxSpeedInMetersPerSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "max_speed_in_meters_per_second");
      final List<TrackSegment> _result = new ArrayList<TrackSegment>(_cursor.getCount());
      // Each loop pass builds one TrackSegment from the current row, with the same null handling
      // as getAll().
      while (_cursor.moveToNext()) {
        final TrackSegment _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final Long _tmpTrackId;
        if (_cursor.isNull(_cursorIndexOfTrackId)) {
          _tmpTrackId = null;
        } else {
          _tmpTrackId = _cursor.getLong(_cursorIndexOfTrackId);
        }
        final long _tmpCreated;
        _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
        final int _tmpLengthInMeters;
        _tmpLengthInMeters = _cursor.getInt(_cursorIndexOfLengthInMeters);
        final long _tmpDrivingTimeInMillis;
        _tmpDrivingTimeInMillis = _cursor.getLong(_cursorIndexOfDrivingTimeInMillis);
        final long _tmpTotalTimeInMillis;
        _tmpTotalTimeInMillis = _cursor.getLong(_cursorIndexOfTotalTimeInMillis);
        final Integer _tmpMinLatitudeInMicroDegrees;
        if (_cursor.isNull(_cursorIndexOfMinLatitudeInMicroDegrees)) {
          _tmpMinLatitudeInMicroDegrees = null;
        } else {
          _tmpMinLatitudeInMicroDegrees = _cursor.getInt(_cursorIndexOfMinLatitudeInMicroDegrees);
        }
        final Integer _tmpMinLongitudeInMicroDegrees;
        if (_cursor.isNull(_cursorIndexOfMinLongitudeInMicroDegrees)) {
          _tmpMinLongitudeInMicroDegrees = null;
        } else {
          _tmpMinLongitudeInMicroDegrees = _cursor.getInt(_cursorIndexOfMinLongitudeInMicroDegrees);
        }
        final Integer _tmpMaxLatitudeInMicroDegrees;
        if (_cursor.isNull(_cursorIndexOfMaxLatitudeInMicroDegrees)) {
          _tmpMaxLatitudeInMicroDegrees = null;
        } else {
          _tmpMaxLatitudeInMicroDegrees = _cursor.getInt(_cursorIndexOfMaxLatitudeInMicroDegrees);
        }
        final Integer _tmpMaxLongitudeInMicroDegrees;
        if (_cursor.isNull(_cursorIndexOfMaxLongitudeInMicroDegrees)) {
          _tmpMaxLongitudeInMicroDegrees = null;
        } else {
          _tmpMaxLongitudeInMicroDegrees = _cursor.getInt(_cursorIndexOfMaxLongitudeInMicroDegrees);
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
        // The constructor argument order must match the TrackSegment constructor. Preview data is
        // set afterwards, as in getAll().
        _item = new TrackSegment(_tmpId,_tmpTrackId,_tmpCreated,_tmpLengthInMeters,_tmpDrivingTimeInMillis,_tmpTotalTimeInMillis,_tmpMinLatitudeInMicroDegrees,_tmpMinLongitudeInMicroDegrees,_tmpMaxLatitudeInMicroDegrees,_tmpMaxLongitudeInMicroDegrees,_tmpMinAltitudeInMeters,_tmpMaxAltitudeInMeters,_tmpMaxSpeedInMetersPerSecond);
        final byte[] _tmpPreviewPath;
        _tmpPreviewPath = _cursor.getBlob(_cursorIndexOfPreviewPath);
        _item.setPreviewPath(_tmpPreviewPath);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Fetches only the preview blob of one segment, without loading or mapping the other columns.
   */
  @Override
  public byte[] getPreviewPath(long segmentId) {
    final String _sql = "SELECT preview_path FROM TrackSegment WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, segmentId);
    // Returns null when no row has the given segment id.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final byte[] _result;
      // Only the first row is read. Filtering on id is expected to yield at most one row.
      if (_cursor.moveToFirst()) {
        // Index 0 is preview_path, because it is the only column selected.
        _result = _cursor.getBlob(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query object released on both the found and the not-found
      // path.
      _cursor.close();
      _statement.release();
    }
  }
}
