/*
 * Stores TrackPoint rows in SQLite through Room and reads them back. Inserts and deletes each run
 * in their own transaction through a prepared adapter, so a failing statement is rolled back by
 * endTransaction. Both reads run a SELECT and turn every cursor row into a TrackPoint in
 * readTrackPoints. One shared converter maps the location source and status to ints on write and
 * back on read. Every public method is blocking and first asserts that no suspending transaction
 * is open.
 */
package de.velneto.triptracker.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import de.velneto.triptracker.db.converter.LocationTypeConverter;
import de.velneto.triptracker.db.model.TrackPoint;
import de.velneto.triptracker.service.location.Location;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO over the TrackPoint table, the legacy storage with one row per point. Location source
 * and status are stored as their ordinals through LocationTypeConverter.
 */
@SuppressWarnings("unchecked")
public final class TrackPointDao_Impl extends TrackPointDao {
  /**
   * The database that every statement and transaction in this class runs on.
   */
  private final RoomDatabase __db;

  /**
   * Supplies the INSERT text and binds one TrackPoint into it for each insert call.
   */
  private final EntityInsertionAdapter<TrackPoint> __insertionAdapterOfTrackPoint;

  /**
   * A single instance is used by both bind and readTrackPoints, so writing and reading apply the
   * same int mapping.
   */
  private final LocationTypeConverter __locationTypeConverter = new LocationTypeConverter();

  /**
   * Matches rows by id alone, so the other fields of the passed point play no part in deleting.
   */
  private final EntityDeletionOrUpdateAdapter<TrackPoint> __deletionAdapterOfTrackPoint;

  public TrackPointDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTrackPoint = new EntityInsertionAdapter<TrackPoint>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is bound as NULL, so SQLite assigns the key; copies made with id = 0 get a
        // new row each.
        return "INSERT OR ABORT INTO `TrackPoint` (`id`,`timestamp`,`track_segment_id`,`offset_on_track_segment_in_meters`,`latitude`,`longitude`,`altitude_in_meters`,`heading`,`speed_in_meters_per_second`,`horizontal_accuracy_in_meters`,`vertical_accuracy_in_meters`,`location_source`,`location_status`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrackPoint value) {
        // Bind positions 1 to 13 follow the column list in createQuery, so adding or moving a
        // column means changing both together.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTimestampInMillis());
        // A NULL segment id keeps the point out of getAll(trackSegmentId).
        if (value.getTrackSegmentId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getTrackSegmentId());
        }
        stmt.bindLong(4, value.getOffsetOnTrackSegmentInMeters());
        // Coordinates are whole micro-degrees, as the GPX importer builds them with lat * 1e6, so
        // 52.520008 is stored as 52520008.
        stmt.bindLong(5, value.getLatitudeInMicroDegrees());
        stmt.bindLong(6, value.getLongitudeInMicroDegrees());
        if (value.getAltitudeInMeters() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getAltitudeInMeters());
        }
        if (value.getHeadingInDegrees() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getHeadingInDegrees());
        }
        if (value.getSpeedInMetersPerSecond() == null) {
          stmt.bindNull(9);
        } else {
          // Speed is the only real-valued column; it is written as a double but read back with
          // getFloat.
          stmt.bindDouble(9, value.getSpeedInMetersPerSecond());
        }
        if (value.getHorizontalAccuracyInMeters() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getHorizontalAccuracyInMeters());
        }
        if (value.getVerticalAccuracyInMeters() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getVerticalAccuracyInMeters());
        }
        final int _tmp;
        // Source and status have no null branch, so the converter's int is always bound.
        _tmp = __locationTypeConverter.toInt(value.getLocationSource());
        stmt.bindLong(12, _tmp);
        final int _tmp_1;
        _tmp_1 = __locationTypeConverter.toInt(value.getLocationStatus());
        stmt.bindLong(13, _tmp_1);
      }
    };
    this.__deletionAdapterOfTrackPoint = new EntityDeletionOrUpdateAdapter<TrackPoint>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `TrackPoint` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrackPoint value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public long _insert(final TrackPoint trackPoint) {
    // Room rejects this blocking call while a suspending transaction is open.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id, which is the generated key when the point's id was 0; a conflict
      // makes INSERT OR ABORT throw, so setTransactionSuccessful is skipped and endTransaction
      // rolls back.
      final long _result = __insertionAdapterOfTrackPoint.insertAndReturnId(trackPoint);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] _insertAll(final TrackPoint... trackPoints) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The ids come back in argument order; one failing row rolls back the whole batch.
      final Long[] _result = __insertionAdapterOfTrackPoint.insertAndReturnIdsArrayBox(trackPoints);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final TrackPoint trackPoint) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The number of deleted rows is ignored, so an id with no row passes silently.
      __deletionAdapterOfTrackPoint.handle(trackPoint);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<TrackPoint> getAll() {
    final String _sql = "SELECT * FROM TrackPoint";
    // The statement comes from Room's pool with no arguments and is returned to it in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // No cursor copy and no cancellation signal are requested; the cursor stays open until the
    // finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The query has no ORDER BY, so rows come back in whatever order SQLite returns them.
      return readTrackPoints(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TrackPoint> getAll(final long trackSegmentId) {
    // Equality never matches NULL, so points without a segment are excluded.
    final String _sql = "SELECT * FROM TrackPoint WHERE track_segment_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Index 1 fills the single placeholder in the WHERE clause.
    _statement.bindLong(_argIndex, trackSegmentId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return readTrackPoints(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private List<TrackPoint> readTrackPoints(final Cursor _cursor) {
    // Column positions are looked up by name once, before the loop; a missing column throws
    // IllegalArgumentException instead of reading wrong data.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfTimestampInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
    final int _cursorIndexOfTrackSegmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "track_segment_id");
    final int _cursorIndexOfOffsetOnTrackSegmentInMeters = CursorUtil.getColumnIndexOrThrow(_cursor, "offset_on_track_segment_in_meters");
    final int _cursorIndexOfLatitudeInMicroDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
    final int _cursorIndexOfLongitudeInMicroDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
    final int _cursorIndexOfAltitudeInMeters = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude_in_meters");
    final int _cursorIndexOfHeadingInDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "heading");
    final int _cursorIndexOfSpeedInMetersPerSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "speed_in_meters_per_second");
    final int _cursorIndexOfHorizontalAccuracyInMeters = CursorUtil.getColumnIndexOrThrow(_cursor, "horizontal_accuracy_in_meters");
    final int _cursorIndexOfVerticalAccuracyInMeters = CursorUtil.getColumnIndexOrThrow(_cursor, "vertical_accuracy_in_meters");
    final int _cursorIndexOfLocationSource = CursorUtil.getColumnIndexOrThrow(_cursor, "location_source");
    final int _cursorIndexOfLocationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "location_status");
    // The list is sized to the row count up front; a cursor with no rows gives an empty list, not
    // null.
    final List<TrackPoint> _result = new ArrayList<TrackPoint>(_cursor.getCount());
    while(_cursor.moveToNext()) {
      final TrackPoint _item;
      final long _tmpId;
      _tmpId = _cursor.getLong(_cursorIndexOfId);
      final long _tmpTimestampInMillis;
      _tmpTimestampInMillis = _cursor.getLong(_cursorIndexOfTimestampInMillis);
      final Long _tmpTrackSegmentId;
      // Nullable columns are checked with isNull first, so a NULL stays null instead of coming
      // back as a number.
      if (_cursor.isNull(_cursorIndexOfTrackSegmentId)) {
        _tmpTrackSegmentId = null;
      } else {
        _tmpTrackSegmentId = _cursor.getLong(_cursorIndexOfTrackSegmentId);
      }
      final int _tmpOffsetOnTrackSegmentInMeters;
      _tmpOffsetOnTrackSegmentInMeters = _cursor.getInt(_cursorIndexOfOffsetOnTrackSegmentInMeters);
      final int _tmpLatitudeInMicroDegrees;
      _tmpLatitudeInMicroDegrees = _cursor.getInt(_cursorIndexOfLatitudeInMicroDegrees);
      final int _tmpLongitudeInMicroDegrees;
      _tmpLongitudeInMicroDegrees = _cursor.getInt(_cursorIndexOfLongitudeInMicroDegrees);
      final Integer _tmpAltitudeInMeters;
      if (_cursor.isNull(_cursorIndexOfAltitudeInMeters)) {
        _tmpAltitudeInMeters = null;
      } else {
        _tmpAltitudeInMeters = _cursor.getInt(_cursorIndexOfAltitudeInMeters);
      }
      final Integer _tmpHeadingInDegrees;
      if (_cursor.isNull(_cursorIndexOfHeadingInDegrees)) {
        _tmpHeadingInDegrees = null;
      } else {
        _tmpHeadingInDegrees = _cursor.getInt(_cursorIndexOfHeadingInDegrees);
      }
      final Float _tmpSpeedInMetersPerSecond;
      if (_cursor.isNull(_cursorIndexOfSpeedInMetersPerSecond)) {
        _tmpSpeedInMetersPerSecond = null;
      } else {
        _tmpSpeedInMetersPerSecond = _cursor.getFloat(_cursorIndexOfSpeedInMetersPerSecond);
      }
      final Integer _tmpHorizontalAccuracyInMeters;
      if (_cursor.isNull(_cursorIndexOfHorizontalAccuracyInMeters)) {
        _tmpHorizontalAccuracyInMeters = null;
      } else {
        _tmpHorizontalAccuracyInMeters = _cursor.getInt(_cursorIndexOfHorizontalAccuracyInMeters);
      }
      final Integer _tmpVerticalAccuracyInMeters;
      if (_cursor.isNull(_cursorIndexOfVerticalAccuracyInMeters)) {
        _tmpVerticalAccuracyInMeters = null;
      } else {
        _tmpVerticalAccuracyInMeters = _cursor.getInt(_cursorIndexOfVerticalAccuracyInMeters);
      }
      final Location.LocationSource _tmpLocationSource;
      final int _tmp;
      // Read as the int that bind wrote, then mapped back through the same converter.
      _tmp = _cursor.getInt(_cursorIndexOfLocationSource);
      _tmpLocationSource = __locationTypeConverter.toLocationSource(_tmp);
      final Location.LocationStatus _tmpLocationStatus;
      final int _tmp_1;
      _tmp_1 = _cursor.getInt(_cursorIndexOfLocationStatus);
      _tmpLocationStatus = __locationTypeConverter.toLocationStatus(_tmp_1);
      // Arguments follow the TrackPoint constructor order; the id read here is the key SQLite
      // assigned on insert.
      _item = new TrackPoint(_tmpId,_tmpTimestampInMillis,_tmpTrackSegmentId,_tmpOffsetOnTrackSegmentInMeters,_tmpLatitudeInMicroDegrees,_tmpLongitudeInMicroDegrees,_tmpAltitudeInMeters,_tmpHeadingInDegrees,_tmpSpeedInMetersPerSecond,_tmpHorizontalAccuracyInMeters,_tmpVerticalAccuracyInMeters,_tmpLocationSource,_tmpLocationStatus);
      _result.add(_item);
    }
    return _result;
  }
}
