/*
 * Stores and reads waypoints through Room. Each row holds an id, an optional track link, a
 * millisecond timestamp, an optional name, and latitude and longitude as whole micro-degrees.
 * Single and batch inserts run inside a transaction and return the new row ids, and delete matches
 * on the id alone. Both getAll variants map every column of each cursor row back into a
 * TrackWaypoint and differ only in whether they filter by track_id. Each write ends its
 * transaction in finally, so a thrown error leaves nothing committed.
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

import de.velneto.triptracker.db.model.TrackWaypoint;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TrackWaypointDao_Impl extends TrackWaypointDao {

    private final RoomDatabase db;

    private final EntityInsertionAdapter<TrackWaypoint> insertionAdapter;

    private final EntityDeletionOrUpdateAdapter<TrackWaypoint> deletionAdapter;

    public TrackWaypointDao_Impl(RoomDatabase database) {
        this.db = database;
        this.insertionAdapter = new EntityInsertionAdapter<TrackWaypoint>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) stores an id of 0 as NULL rather than 0; any other id is inserted
                // as given, and a conflict aborts the statement.
                return "INSERT OR ABORT INTO `TrackWaypoint` (`id`,`track_id`,`timestamp`,`name`,`latitude`,`longitude`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement bnd, TrackWaypoint val) {
                bnd.bindLong(1, val.getId());
                // track_id is nullable: a waypoint without a track is stored with NULL, and getAll
                // maps NULL back to a null Long.
                if (val.getTrackId() == null) {
                    bnd.bindNull(2);
                } else {
                    bnd.bindLong(2, val.getTrackId());
                }
                bnd.bindLong(3, val.getTimestampInMillis());
                if (val.getName() == null) {
                    bnd.bindNull(4);
                } else {
                    bnd.bindString(4, val.getName());
                }
                // Coordinates are bound as integers, for example a latitude of 48137154
                // micro-degrees for 48.137154°, so no floating-point value passes through the
                // database.
                bnd.bindLong(5, val.getLatitudeInMicroDegrees());
                bnd.bindLong(6, val.getLongitudeInMicroDegrees());
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<TrackWaypoint>(database) {
            @Override
            public String createQuery() {
                // Only the id is matched; the other fields of the waypoint passed in are ignored.
                return "DELETE FROM `TrackWaypoint` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement bnd, TrackWaypoint val) {
                bnd.bindLong(1, val.getId());
            }
        };
    }

    @Override
    public long _insert(TrackWaypoint trackWaypoint) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // The returned value is the new row's id, read before the commit; if the insert
            // throws, the transaction rolls back and no id is returned.
            long ret = this.insertionAdapter.insertAndReturnId(trackWaypoint);
            this.db.setTransactionSuccessful();
            return ret;
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public Long[] _insertAll(TrackWaypoint... trackWaypoint) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // All waypoints are inserted in one transaction. The array holds one id per argument
            // in the same order, and one failure rolls back the whole batch.
            Long[] ret = this.insertionAdapter.insertAndReturnIdsArrayBox(trackWaypoint);
            this.db.setTransactionSuccessful();
            return ret;
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void delete(TrackWaypoint trackWaypoint) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.deletionAdapter.handle(trackWaypoint);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public List<TrackWaypoint> getAll() {
        // There is no ORDER BY, so rows come back in whatever order SQLite returns them.
        final String sql = "SELECT * FROM TrackWaypoint";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
        this.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.db, statement, false, null);
        try {
            int idCursorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int trackIdCursorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "track_id");
            int timestampCursorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            int nameCursorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int latitudeCursorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
            int longitudeCursorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
            final List<TrackWaypoint> trackWaypoints = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final long id = cursor.getLong(idCursorIndex);
                // isNull is checked first because getLong returns 0 for NULL, which could not be
                // told apart from a real track id 0.
                final Long trackId = cursor.isNull(trackIdCursorIndex) ? null : cursor.getLong(trackIdCursorIndex);
                final long timestampInMillis = cursor.getLong(timestampCursorIndex);
                final String name = cursor.getString(nameCursorIndex);
                // Read with getInt to match the int micro-degree fields that the insert stored
                // with bindLong.
                final int latitudeInMicroDegrees = cursor.getInt(latitudeCursorIndex);
                final int longitudeInMicroDegrees = cursor.getInt(longitudeCursorIndex);
                trackWaypoints.add(new TrackWaypoint(id, trackId, timestampInMillis, name, latitudeInMicroDegrees, longitudeInMicroDegrees));
            }
            return trackWaypoints;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public List<TrackWaypoint> getAll(long trackId) {
        // Rows with a NULL track_id never match here, because a NULL compared with = is never true
        // in SQL.
        final String sql = "SELECT * FROM TrackWaypoint WHERE track_id = ?";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
        statement.bindLong(1, trackId);
        this.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.db, statement, false, null);
        try {
            int idCursorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int trackIdCursorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "track_id");
            int timestampCursorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            int nameCursorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int latitudeCursorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
            int longitudeCursorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
            final List<TrackWaypoint> trackWaypoints = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final long id = cursor.getLong(idCursorIndex);
                // Every returned row has the requested track_id, but the column is still read and
                // null-checked the same way as in the unfiltered getAll.
                final Long resultTrackId = cursor.isNull(trackIdCursorIndex) ? null : cursor.getLong(trackIdCursorIndex);
                final long timestampInMillis = cursor.getLong(timestampCursorIndex);
                final String name = cursor.getString(nameCursorIndex);
                final int latitudeInMicroDegrees = cursor.getInt(latitudeCursorIndex);
                final int longitudeInMicroDegrees = cursor.getInt(longitudeCursorIndex);
                trackWaypoints.add(new TrackWaypoint(id, resultTrackId, timestampInMillis, name, latitudeInMicroDegrees, longitudeInMicroDegrees));
            }
            return trackWaypoints;
        } finally {
            cursor.close();
            statement.release();
        }
    }
}
