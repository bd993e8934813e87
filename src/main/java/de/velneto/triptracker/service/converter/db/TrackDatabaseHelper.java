/*
 * Defines the SQLite schema for tracks and their events, creates or migrates it through
 * SQLiteOpenHelper, and maps cursor rows back into WadlTrack and WadlTrackEvent objects. The same
 * column-name constants feed the DDL in onCreate and onUpgrade and the lookups in the read
 * helpers, so renaming one changes both the schema and the reads. The readers take a cursor
 * already on a row and find each column by name, so the query must select every column they read.
 * databaseExists lets callers check for the file before anything opens the database, since opening
 * it creates it.
 */
package de.velneto.triptracker.service.converter.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

import de.velneto.triptracker.serializer.wadl.WadlTrack;
import de.velneto.triptracker.serializer.wadl.WadlTrackEvent;

public class TrackDatabaseHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "Tracks";

    public static final String TRACK_EVENT_TABLE_NAME = "TrackData";

    public static final String TRACK_EVENT_TRACK_ID = "track_id";

    public static final String TRACK_EVENT_TIMESTAMP = "timestamp";

    public static final String TRACK_EVENT_TYPE = "type";

    public static final String TRACK_EVENT_DATA = "data";

    /**
     * Projection for event queries; it holds exactly the four columns readTrackEvent reads.
     */
    public static final String[] TRACK_EVENT_COLUMNS = {
            TRACK_EVENT_TRACK_ID,
            TRACK_EVENT_TIMESTAMP,
            TRACK_EVENT_DATA,
            TRACK_EVENT_TYPE };

    public static final String TRACK_TABLE_NAME = "Track";

    public static final String TRACK_ID = "_id";

    public static final String TRACK_NAME = "name";

    public static final String TRACK_CREATED = "created";

    public static final String TRACK_LENGTH = "length";

    public static final String TRACK_DRIVING_TIME = "duration";

    public static final String TRACK_MAX_SPEED = "max_speed";

    public static final String TRACK_TYPE = "type";

    public static final String TRACK_DESCRIPTION = "description";

    public static final String TRACK_VISIBLE = "visible";

    public static final String TRACK_SERVER_MODIFIED_TIME = "server_modified";

    public static final String TRACK_CLIENT_MODIFIED_TIME = "client_modified";

    public static final String TRACK_SYNCHRONIZE = "synchronize";

    public static final String TRACK_VERSION = "version";

    public static final String TRACK_LABELS = "labels";

    public static final String TRACK_DELETED = "deleted";

    public static final String TRACK_SERVER_HASH = "server_hash";

    /**
     * Projection for track queries; it contains every column readTrack reads, plus labels, which
     * readTrack does not map onto the WadlTrack.
     */
    public static final String[] TRACK_COLUMNS = {
        TRACK_ID,
        TRACK_NAME,
        TRACK_CREATED,
        TRACK_MAX_SPEED,
        TRACK_DRIVING_TIME,
        TRACK_LENGTH,
        TRACK_TYPE,
        TRACK_VERSION,
        TRACK_LABELS,
        TRACK_SYNCHRONIZE,
        TRACK_VISIBLE,
        TRACK_SERVER_MODIFIED_TIME,
        TRACK_DESCRIPTION,
        TRACK_CLIENT_MODIFIED_TIME,
        TRACK_DELETED,
        TRACK_SERVER_HASH
    };

    public TrackDatabaseHelper(final Context context) {
        // Schema version 9. SQLiteOpenHelper calls onCreate for a new file and onUpgrade when the
        // stored version is lower, so raising this number needs a matching onUpgrade step and the
        // same change in onCreate.
        super(context, DB_NAME, null, 9);
    }

    /**
     * Checks only for the file on disk, so unlike opening through the helper it never creates the
     * database.
     */
    public static boolean databaseExists(Context context) {
        File database = context.getDatabasePath(DB_NAME);

        return (database.exists());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Events are linked to tracks only by the track_id value; the DDL declares no key or
        // constraint between the two tables.
        db.execSQL("CREATE TABLE " + TRACK_EVENT_TABLE_NAME + " (" +
                TRACK_EVENT_TRACK_ID + " INTEGER," +
                TRACK_EVENT_TIMESTAMP + " INTEGER," +
                TRACK_EVENT_TYPE + " INTEGER," +
                TRACK_EVENT_DATA + " BLOB);");

        // Flags are stored as INTEGER(1) and read back as true only when equal to 1. The type is
        // stored as text so that readTrack can hand it to valueOf.
        db.execSQL("CREATE TABLE " + TRACK_TABLE_NAME + " (" +
                TRACK_ID + " INTEGER," +
                TRACK_NAME + " VARCHAR(256)," +
                TRACK_VERSION + " INTEGER," +
                TRACK_CREATED + " INTEGER," +
                TRACK_MAX_SPEED + " INTEGER," +
                TRACK_LENGTH + " INTEGER," +
                TRACK_DRIVING_TIME + " INTEGER," +
                TRACK_TYPE + " VARCHAR(64)," +
                TRACK_SYNCHRONIZE + " INTEGER(1), " +
                TRACK_VISIBLE + " INTEGER(1), " +
                TRACK_DELETED + " INTEGER(1), " +
                TRACK_SERVER_MODIFIED_TIME + " INTEGER, " +
                TRACK_CLIENT_MODIFIED_TIME + " INTEGER, " +
                TRACK_LABELS + " VARCHAR(2048), " +
                TRACK_SERVER_HASH + " VARCHAR(256), " +
                TRACK_DESCRIPTION + " VARCHAR(8192));");

        // A fresh database gets the same three indexes that the version 8 and 9 upgrade steps add.
        db.execSQL("CREATE INDEX IF NOT EXISTS trackEventTrackId ON " + TRACK_EVENT_TABLE_NAME + " (" + TRACK_EVENT_TRACK_ID + ")");
        db.execSQL("CREATE INDEX IF NOT EXISTS trackCreated ON " + TRACK_TABLE_NAME + " (" + TRACK_CREATED + ")");
        db.execSQL("CREATE INDEX IF NOT EXISTS trackEventTimestamp ON " + TRACK_EVENT_TABLE_NAME + " (" + TRACK_EVENT_TIMESTAMP + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Steps run in order, and each applies when the stored version falls in its range. An
        // upgrade from 5 to 9 therefore adds the deleted column, then server_hash, then the
        // indexes.
        if (newVersion >= 6 && oldVersion == 5) {
            db.execSQL("ALTER TABLE " + TRACK_TABLE_NAME + " ADD COLUMN " + TRACK_DELETED + " INTEGER(1);");
        }

        if (newVersion >= 7 && oldVersion <= 6) {
            db.execSQL("ALTER TABLE " + TRACK_TABLE_NAME + " ADD COLUMN " + TRACK_SERVER_HASH + " VARCHAR(256);");
        }

        if (newVersion >= 8 && oldVersion <= 7)
        {
            db.execSQL("CREATE INDEX IF NOT EXISTS trackEventTrackId ON " + TRACK_EVENT_TABLE_NAME + " (" + TRACK_EVENT_TRACK_ID + ")");
            db.execSQL("CREATE INDEX IF NOT EXISTS trackCreated ON " + TRACK_TABLE_NAME + " (" + TRACK_CREATED + ")");
        }

        // IF NOT EXISTS makes it harmless to repeat the two indexes from the version 8 step when
        // both steps run, as in an upgrade from 7 to 9.
        if (newVersion >= 9 && oldVersion <= 8)
        {
            db.execSQL("CREATE INDEX IF NOT EXISTS trackEventTrackId ON " + TRACK_EVENT_TABLE_NAME + " (" + TRACK_EVENT_TRACK_ID + ")");
            db.execSQL("CREATE INDEX IF NOT EXISTS trackCreated ON " + TRACK_TABLE_NAME + " (" + TRACK_CREATED + ")");
            db.execSQL("CREATE INDEX IF NOT EXISTS trackEventTimestamp ON " + TRACK_EVENT_TABLE_NAME + " (" + TRACK_EVENT_TIMESTAMP + ")");
        }
    }

    /**
     * Reads the cursor's current row without moving or closing the cursor; every column in
     * TRACK_EVENT_COLUMNS must be part of the query.
     */
    public static WadlTrackEvent readTrackEvent(final Cursor cursor) {
        WadlTrackEvent event = new WadlTrackEvent();
        event.setTrackId(cursor.getLong(cursor.getColumnIndex(TRACK_EVENT_TRACK_ID)));
        event.setTimestamp(cursor.getLong(cursor.getColumnIndex(TRACK_EVENT_TIMESTAMP)));
        // The type is looked up by constant name, so the stored value must match a Type name
        // exactly; valueOf throws for an unknown name and for null.
        event.setType(WadlTrackEvent.Type.valueOf(cursor.getString(cursor.getColumnIndex(TRACK_EVENT_TYPE))));
        event.setData(cursor.getBlob(cursor.getColumnIndex(TRACK_EVENT_DATA)));

        return event;
    }

    /**
     * Builds a new WadlTrack from the cursor's current row without moving or closing the cursor;
     * each column index is looked up by name on every call.
     */
    public static WadlTrack readTrack(final Cursor cursor) {
        WadlTrack track = new WadlTrack();
        track.setCreated(cursor.getLong(cursor.getColumnIndex(TRACK_CREATED)));
        track.setDescription(cursor.getString(cursor.getColumnIndex(TRACK_DESCRIPTION)));
        track.setDrivingTimeInMs(cursor.getLong(cursor.getColumnIndex(TRACK_DRIVING_TIME)));
        track.setId(cursor.getLong(cursor.getColumnIndex(TRACK_ID)));
        track.setLengthInMeters(cursor.getInt(cursor.getColumnIndex(TRACK_LENGTH)));
        track.setMaxSpeedInKmh(cursor.getDouble(cursor.getColumnIndex(TRACK_MAX_SPEED)));
        track.setName(cursor.getString(cursor.getColumnIndex(TRACK_NAME)));
        track.setServerModifiedTime(cursor.getLong(cursor.getColumnIndex(TRACK_SERVER_MODIFIED_TIME)));
        // Only a stored 1 counts as true and any other value gives false; visible and deleted
        // below follow the same rule.
        track.setSynchronize(cursor.getInt(cursor.getColumnIndex(TRACK_SYNCHRONIZE)) == 1);
        // Must hold an exact WadlTrackType name such as CITY_BIKE; an unknown or null value makes
        // valueOf throw rather than fall back to UNKNOWN.
        track.setType(WadlTrack.WadlTrackType.valueOf(cursor.getString(cursor.getColumnIndex(TRACK_TYPE))));
        track.setVersion(cursor.getInt(cursor.getColumnIndex(TRACK_VERSION)));
        track.setVisible(cursor.getInt(cursor.getColumnIndex(TRACK_VISIBLE)) == 1);
        track.setDeleted(cursor.getInt(cursor.getColumnIndex(TRACK_DELETED)) == 1);
        track.setClientModifiedTime(cursor.getLong(cursor.getColumnIndex(TRACK_CLIENT_MODIFIED_TIME)));
        track.setServerHash(cursor.getString(cursor.getColumnIndex(TRACK_SERVER_HASH)));

        return track;
    }

}
