/*
 * Maps TrackPoints objects to and from rows of the TrackPoints table through a Room database,
 * implementing the abstract data-access class. The constructor builds three write statements: an
 * insert, a delete by id and a delete of all rows. Each write method runs one of them inside its
 * own transaction on that database. The two read methods run a one-shot query and turn each cursor
 * row into a TrackPoints object. Every method first asserts that it is not inside a suspending
 * transaction.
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

import de.velneto.triptracker.db.model.TrackPoints;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class TrackPointsDao_Impl extends TrackPointsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TrackPoints> __insertionAdapterOfTrackPoints;

  private final EntityDeletionOrUpdateAdapter<TrackPoints> __deletionAdapterOfTrackPoints;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TrackPointsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTrackPoints = new EntityInsertionAdapter<TrackPoints>(__db) {
      @Override
      public String createQuery() {
        // The id goes through nullif(?, 0), so an object with id 0 is stored with a NULL id and
        // SQLite assigns a fresh one. Any other id is stored as given, and INSERT OR ABORT makes a
        // clash with an existing id fail the statement instead of replacing the row. Example: id 0
        // becomes NULL and gets a new rowid, while id 7 that is already present raises a
        // constraint failure.
        return "INSERT OR ABORT INTO `TrackPoints` (`data`,`id`,`timestamp`,`track_segment_id`) VALUES (?,nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrackPoints value) {
        // The data blob and the segment id are nullable, so they are bound as SQL NULL when
        // absent. The id and the timestamp are primitive longs and are always bound.
        if (value.getData() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindBlob(1, value.getData());
        }
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getTimestampInMillis());
        if (value.getTrackSegmentId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getTrackSegmentId());
        }
      }
    };
    this.__deletionAdapterOfTrackPoints = new EntityDeletionOrUpdateAdapter<TrackPoints>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `TrackPoints` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrackPoints value) {
        // Only the id is bound, so the delete matches the row by primary key alone, and the passed
        // object's other fields play no part.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TrackPoints";
        return _query;
      }
    };
  }

  @Override
  public long _insert(final TrackPoints trackPoint) {
    __db.assertNotSuspendingTransaction();
    // setTransactionSuccessful is reached only after the insert returns. If the insert throws,
    // endTransaction in the finally block rolls the transaction back.
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfTrackPoints.insertAndReturnId(trackPoint);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] _insertAll(final TrackPoints... trackPoints) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every object is inserted in one transaction, so one failing row aborts the whole batch.
      // The returned ids follow the order of the arguments.
      final Long[] _result = __insertionAdapterOfTrackPoints.insertAndReturnIdsArrayBox(trackPoints);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final TrackPoints trackPoint) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfTrackPoints.handle(trackPoint);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction begins and released in finally,
    // after endTransaction, so it is handed back even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<TrackPoints> getAll() {
    final String _sql = "SELECT * FROM TrackPoints";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTimestampInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfTrackSegmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "track_segment_id");
      // The list is presized to the cursor's row count; an empty table yields an empty list rather
      // than null.
      final List<TrackPoints> _result = new ArrayList<TrackPoints>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TrackPoints _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpTimestampInMillis;
        _tmpTimestampInMillis = _cursor.getLong(_cursorIndexOfTimestampInMillis);
        final Long _tmpTrackSegmentId;
        // The isNull check keeps a missing segment id as null, where getLong alone would turn it
        // into 0.
        if (_cursor.isNull(_cursorIndexOfTrackSegmentId)) {
          _tmpTrackSegmentId = null;
        } else {
          _tmpTrackSegmentId = _cursor.getLong(_cursorIndexOfTrackSegmentId);
        }
        // The constructor takes only the id, timestamp and segment id, so the blob is attached
        // afterwards through setData.
        _item = new TrackPoints(_tmpId,_tmpTimestampInMillis,_tmpTrackSegmentId);
        final byte[] _tmpData;
        _tmpData = _cursor.getBlob(_cursorIndexOfData);
        _item.setData(_tmpData);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally frees both even if a column lookup
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TrackPoints> getAll(final long trackSegmentId) {
    final String _sql = "SELECT * FROM TrackPoints WHERE track_segment_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The segment id is bound to the single placeholder. Rows whose track_segment_id is NULL never
    // satisfy "= ?", so they are returned only by the no-argument getAll.
    _statement.bindLong(_argIndex, trackSegmentId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTimestampInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfTrackSegmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "track_segment_id");
      final List<TrackPoints> _result = new ArrayList<TrackPoints>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TrackPoints _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpTimestampInMillis;
        _tmpTimestampInMillis = _cursor.getLong(_cursorIndexOfTimestampInMillis);
        final Long _tmpTrackSegmentId;
        if (_cursor.isNull(_cursorIndexOfTrackSegmentId)) {
          _tmpTrackSegmentId = null;
        } else {
          _tmpTrackSegmentId = _cursor.getLong(_cursorIndexOfTrackSegmentId);
        }
        _item = new TrackPoints(_tmpId,_tmpTimestampInMillis,_tmpTrackSegmentId);
        final byte[] _tmpData;
        _tmpData = _cursor.getBlob(_cursorIndexOfData);
        _item.setData(_tmpData);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
