/*
 * Copies tracks from an older SQLite database into the application database on a background
 * AsyncTask, then deletes the old database. convertTracks starts one ConverterTask. Its
 * doInBackground walks the "Track" table newest first, imports each track that is not present yet
 * together with its events, and publishes a count and a percent. onProgressUpdate and
 * onPostExecute turn these values into TracksConverterStatus objects for the caller's callback,
 * and isConversionRequired reports whether the old database exists.
 */
package de.velneto.triptracker.service.converter

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.AsyncTask

import de.velneto.triptracker.TripTrackerApplication
import de.velneto.triptracker.repository.TracksConverterRepository
import de.velneto.triptracker.serializer.wadl.TrackImporterWadl
import de.velneto.triptracker.serializer.wadl.WadlTrack
import de.velneto.triptracker.serializer.wadl.WadlTrackEvent
import de.velneto.triptracker.service.converter.db.TrackDatabaseHelper

import java.util.logging.Level
import java.util.logging.Logger

object TracksConverterUtil {

    private val LOGGER = Logger.getLogger(TracksConverterUtil::class.java.simpleName)

    /**
     * A false result from the callback cancels the task after a progress update. The result of the
     * final status callback is ignored.
     */
    fun convertTracks(context: Context, callback: (progress: TracksConverterRepository.TracksConverterStatus) -> Boolean) {
        ConverterTask(context, callback).execute()
    }

    fun isConversionRequired(context: Context): Boolean {
        return TrackDatabaseHelper.databaseExists(context)
    }

    private class ConverterTask(private val context: Context, private val callback: (progress: TracksConverterRepository.TracksConverterStatus) -> Boolean) : AsyncTask<Void, Int, Boolean>() {

        /**
         * Kept so the final status carries the last published count. It stays 0 if the table is
         * empty or the work fails before the first track.
         */
        private var processedTracks = 0

        override fun onProgressUpdate(vararg values: Int?) {
            super.onProgressUpdate(*values)
            // Index 0 is the number of tracks handled so far, e.g. 10 for 10 tracks.
            processedTracks = values[0] ?: 0
            val progress = values[1] ?: -1
            if (!callback(TracksConverterRepository.TracksConverterStatus(processedTracks, progress, convertInProgress = true))) {
                // cancel(false) does not interrupt the loop. By AsyncTask rules, onPostExecute is
                // then not called, so no final status is sent.
                cancel(false)
            }
        }

        override fun onPostExecute(success: Boolean) {
            if (success) {
                // Success always reports 100 percent.
                callback(TracksConverterRepository.TracksConverterStatus(processedTracks, 100, convertSucceeded = true))
            } else {
                // Failure reports 0 percent with the count reached before the error.
                callback(TracksConverterRepository.TracksConverterStatus(processedTracks, 0, convertFailed = true))
            }
        }

        override fun doInBackground(vararg voids: Void): Boolean {
            val database = TripTrackerApplication.instance.tripTrackerDatabase

            val readableDatabase: SQLiteDatabase
            val cursor: Cursor
            // If opening or querying fails, the task returns false before anything is imported,
            // and the old database is left untouched.
            try {
                readableDatabase = TrackDatabaseHelper(context).readableDatabase
                cursor = readableDatabase.query(
                        "Track",
                        TrackDatabaseHelper.TRACK_COLUMNS,
                        null,
                        null,
                        null,
                        null,
                        "created DESC")
            } catch (t: Throwable) {
                LOGGER.log(Level.SEVERE, "Unable to convert tracks", t)
                return false
            }

            try {
                cursor.use {
                    val wadlTrackImporter = TrackImporterWadl(context)
                    if (cursor.moveToFirst()) {
                        do {
                            val wadlTrack = TrackDatabaseHelper.readTrack(cursor)
                            // Skipping ids that already exist lets a rerun after a failure
                            // continue without duplicating tracks imported earlier.
                            val existingTrack = database.trackDao().getTrack(wadlTrack.id)
                            // Only import tracks that are not yet in the new database
                            if (existingTrack.isEmpty()) {
                                val track = wadlTrackImporter.createTrack(wadlTrack)
                                // Events come from the old database in timestamp order, per track.
                                wadlTrackImporter.handleTrackEvents(track, loadTrackEvents(readableDatabase, wadlTrack))
                                database.importTrack(track, track.created)
                            }
                            // Count is at least 1 here because moveToFirst succeeded; integer
                            // percent, e.g. the 10th of 10 gives 100.
                            publishProgress(cursor.position + 1, (cursor.position + 1) * 100 / cursor.count)
                        } while (cursor.moveToNext())
                    }
                }
            } catch (t: Throwable) {
                LOGGER.log(Level.SEVERE, "Unable to convert tracks", t)
                // The cursor is already closed by use. The old database is closed but kept, so a
                // later run can retry.
                readableDatabase.close()
                return false
            }

            try {
                readableDatabase.close()
                // Deletion happens only after every row is processed. If deletion throws, the task
                // returns false even though the import finished.
                context.deleteDatabase("Tracks")
            } catch (t: Throwable) {
                LOGGER.log(Level.SEVERE, "Unable to convert tracks", t)
                return false
            }

            return true
        }

        private fun loadTrackEvents(wadlDatabase: SQLiteDatabase, track: WadlTrack): List<WadlTrackEvent> {
            val trackEvents = mutableListOf<WadlTrackEvent>()
            // Selects this track's rows by id, ordered by ascending timestamp.
            val cursor = wadlDatabase.query(
                    "TrackData",
                    TrackDatabaseHelper.TRACK_EVENT_COLUMNS,
                    "track_id=" + track.id,
                    null,
                    null,
                    null,
                    "timestamp"
            )
            // use closes the cursor even if reading throws, and a track without events yields an
            // empty list.
            cursor.use {
                if (cursor.moveToFirst()) {
                    do {
                        val trackEvent = TrackDatabaseHelper.readTrackEvent(cursor)
                        trackEvents.add(trackEvent)
                    } while (cursor.moveToNext())
                }
            }
            return trackEvents
        }
    }
}
