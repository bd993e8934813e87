/*
 * Stores and reads tags through Room. Three statement adapters built once in the constructor write
 * single tags, each inside its own transaction, while the read methods run SQL directly and share
 * readTags to turn cursor rows into Tag objects. The observe variants return LiveData that the
 * database's invalidation tracker re-queries whenever a listed table changes.
 */
package de.velneto.triptracker.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import de.velneto.triptracker.db.model.Tag;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO over the Tag table; the track-scoped queries join the TrackTags link table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TagDao_Impl extends TagDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Tag> __insertionAdapterOfTag;

  private final EntityDeletionOrUpdateAdapter<Tag> __deletionAdapterOfTag;

  private final EntityDeletionOrUpdateAdapter<Tag> __updateAdapterOfTag;

  public TagDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTag = new EntityInsertionAdapter<Tag>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is bound as NULL, so SQLite assigns the key. The name is unique, so a second
        // tag with the same name aborts.
        return "INSERT OR ABORT INTO `Tag` (`id`,`name`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Tag value) {
        stmt.bindLong(1, value.getId());
        // A null name is bound as NULL, which the NOT NULL name column rejects.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
      }
    };
    // Deletes by id alone: the name on the passed Tag is ignored, and an id with no row deletes
    // nothing.
    this.__deletionAdapterOfTag = new EntityDeletionOrUpdateAdapter<Tag>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Tag` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Tag value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // The id is bound both as the new value and in the WHERE clause, so the key never changes.
    // Renaming to a name another tag already has aborts because of the unique index.
    this.__updateAdapterOfTag = new EntityDeletionOrUpdateAdapter<Tag>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `Tag` SET `id` = ?,`name` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Tag value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getId());
      }
    };
  }

  // Returns the row id SQLite assigned, or the given non-zero id. A duplicate name makes the
  // insert abort with a constraint exception, and the transaction is rolled back.
  @Override
  public long _insert(final Tag tag) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfTag.insertAndReturnId(tag);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Tag tag) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfTag.handle(tag);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Tag tag) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTag.handle(tag);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // There is no ORDER BY, so rows come back in whatever order SQLite returns; observeAll sorts by
  // name instead.
  @Override
  public List<Tag> getAll() {
    final String _sql = "SELECT * FROM Tag";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return readTags(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // A track with no links, or an unknown track id, yields an empty list.
  @Override
  public List<Tag> getAll(final long trackId) {
    final String _sql = "SELECT T.* FROM Tag T INNER JOIN TrackTags TT ON T.id = TT.tag_id WHERE TT.track_id = ? ORDER BY T.name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, trackId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return readTags(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns at most one tag, since names are unique. A null name binds NULL, and name = NULL
  // matches no row, so the list is then empty.
  @Override
  public List<Tag> find(final String name) {
    final String _sql = "SELECT * FROM Tag WHERE name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return readTags(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The statement is bound once and reused on every re-query. It is therefore released only in
  // finalize, when the callable is collected, rather than after each call.
  @Override
  public LiveData<List<Tag>> observeAll() {
    final String _sql = "SELECT * FROM Tag ORDER BY name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"Tag"}, false, new Callable<List<Tag>>() {
      @Override
      public List<Tag> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readTags(_cursor);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<Tag>> observeAll(final long trackId) {
    final String _sql = "SELECT T.* FROM Tag T INNER JOIN TrackTags TT ON T.id = TT.tag_id WHERE TT.track_id = ? ORDER BY T.name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, trackId);
    // Re-runs when either table changes: a renamed tag as well as an added or removed link.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Tag","TrackTags"}, false, new Callable<List<Tag>>() {
      @Override
      public List<Tag> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readTags(_cursor);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Looks up the id and name columns once, throwing if either is missing; T.* in the join queries
  // yields the same two column names. It then builds one Tag per row into a list sized from
  // getCount, so the list does not grow during the loop.
  private static List<Tag> readTags(final Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    final List<Tag> _result = new ArrayList<Tag>(_cursor.getCount());
    while(_cursor.moveToNext()) {
      final long _tmpId;
      _tmpId = _cursor.getLong(_cursorIndexOfId);
      final String _tmpName;
      _tmpName = _cursor.getString(_cursorIndexOfName);
      _result.add(new Tag(_tmpId,_tmpName));
    }
    return _result;
  }
}
