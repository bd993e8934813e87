/*
 * Reads and writes the links between tracks and tags through Room. Each write opens a transaction
 * on the shared RoomDatabase, runs one statement, marks success, and ends the transaction in
 * finally, so a thrown error rolls the change back. Inserts and entity deletes go through adapters
 * that bind the (track_id, tag_id) pair onto cached statements. Bulk and by-key deletes reuse
 * SharedSQLiteStatement instances, which must be acquired before each use and released after it.
 * Reads map each cursor row to a TrackTag, and observe wraps the same mapping in LiveData that
 * re-queries whenever the TrackTags table changes.
 */
package de.velneto.triptracker.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import de.velneto.triptracker.db.model.TrackTag;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TrackTagDao_Impl extends TrackTagDao {

    // Every method uses it for transactions and queries, and observe also uses it for invalidation
    // tracking.
    private final RoomDatabase db;

    private final EntityInsertionAdapter<TrackTag> insertionAdapter;

    private final EntityDeletionOrUpdateAdapter<TrackTag> deletionAdapter;

    private final SharedSQLiteStatement deleteAllStatement;

    private final SharedSQLiteStatement deleteStatement;

    public TrackTagDao_Impl(RoomDatabase database) {
        this.db = database;
        // INSERT OR ABORT makes a conflicting pair throw instead of being skipped or replaced;
        // insert then ends its transaction without marking success, so nothing is kept.
        this.insertionAdapter = new EntityInsertionAdapter<TrackTag>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `TrackTags` (`track_id`,`tag_id`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement bnd, TrackTag val) {
                bnd.bindLong(1, val.getTrackId());
                bnd.bindLong(2, val.getTagId());
            }
        };
        // Matches on both columns, so only the exact pair given is removed; a pair that is not
        // stored deletes nothing and raises no error.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<TrackTag>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `TrackTags` WHERE `track_id` = ? AND `tag_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement bnd, TrackTag val) {
                bnd.bindLong(1, val.getTrackId());
                bnd.bindLong(2, val.getTagId());
            }
        };
        // Removes every tag link of one track in a single statement.
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM TrackTags WHERE track_id == ?";
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM TrackTags WHERE tag_id == ? AND track_id == ?";
            }
        };
    }

    @Override
    public void insert(TrackTag trackTag) {
        // Blocking DAO calls assert they are not inside a suspending transaction before they touch
        // the database.
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.insertionAdapter.insert(trackTag);
            // This is reached only if the insert did not throw; endTransaction in finally then
            // commits, or rolls back when this step was skipped.
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void delete(TrackTag trackTag) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.deletionAdapter.handle(trackTag);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void deleteAll(long trackId) {
        this.db.assertNotSuspendingTransaction();
        // The shared statement is released in finally, after the transaction ends, so the next
        // call can reuse it even if the delete threw.
        SupportSQLiteStatement stmt = this.deleteAllStatement.acquire();
        stmt.bindLong(1, trackId);
        this.db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.deleteAllStatement.release(stmt);
        }
    }

    @Override
    public void delete(long trackId, long tagId) {
        this.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.deleteStatement.acquire();
        // The SQL names tag_id first, so the tag goes to index 1 and the track to index 2, the
        // reverse of the parameter order. For example, delete(7, 3) runs with tag_id == 3 AND
        // track_id == 7, and swapping the binds would remove a different pair.
        stmt.bindLong(1, tagId);
        stmt.bindLong(2, trackId);
        this.db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.deleteStatement.release(stmt);
        }
    }

    @Override
    public List<TrackTag> getAll() {
        // Rows come back with the highest track_id first; the query does not fix the order among
        // the tags of one track.
        final String sql = "SELECT * FROM TrackTags ORDER BY track_id DESC";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
        this.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.db, statement, false, null);
        try {
            int trackIdCursorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "track_id");
            int tagIdCursorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tag_id");
            // The list is presized to the row count; an empty table gives an empty list, not null.
            final List<TrackTag> trackTags = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final long trackId = cursor.getLong(trackIdCursorIndex);
                final long tagId = cursor.getLong(tagIdCursorIndex);
                trackTags.add(new TrackTag(trackId, tagId));
            }
            return trackTags;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public List<TrackTag> find(long trackId, long tagId) {
        final String sql = "SELECT * FROM TrackTags WHERE tag_id == ? AND track_id == ?";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 2);
        // Binds in the same reversed order as delete(long, long); the result is empty when the
        // pair is not linked.
        statement.bindLong(1, tagId);
        statement.bindLong(2, trackId);
        this.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.db, statement, false, null);
        try {
            int trackIdCursorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "track_id");
            int tagIdCursorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tag_id");
            final List<TrackTag> trackTags = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final long resultTrackId = cursor.getLong(trackIdCursorIndex);
                final long resultTagId = cursor.getLong(tagIdCursorIndex);
                trackTags.add(new TrackTag(resultTrackId, resultTagId));
            }
            return trackTags;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public LiveData<List<TrackTag>> observe(long trackId) {
        final String sql = "SELECT * FROM TrackTags WHERE track_id == ?";
        // The query is bound once here and reused by every re-run of the callable below, so it
        // must not be released after each run.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
        statement.bindLong(1, trackId);
        // The LiveData re-runs call whenever TrackTags is written; false means the query is not
        // wrapped in a transaction.
        return this.db.getInvalidationTracker().createLiveData(new String[]{"TrackTags"}, false, new Callable<List<TrackTag>>() {
            @Override
            public List<TrackTag> call() throws Exception {
                Cursor cursor = DBUtil.query(TrackTagDao_Impl.this.db, statement, false, null);
                try {
                    int trackIdCursorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "track_id");
                    int tagIdCursorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tag_id");
                    final List<TrackTag> trackTags = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final long resultTrackId = cursor.getLong(trackIdCursorIndex);
                        final long resultTagId = cursor.getLong(tagIdCursorIndex);
                        trackTags.add(new TrackTag(resultTrackId, resultTagId));
                    }
                    return trackTags;
                } finally {
                    // Only the cursor is closed on each run; the bound query stays open for later
                    // runs.
                    cursor.close();
                }
            }

            // The bound query is released once, when the callable itself is garbage-collected.
            @Override
            protected void finalize() {
                statement.release();
            }
        });
    }
}
