/*
 * Launches document pickers for a single track file or a zip of tracks, and tells their activity
 * results apart by request code. It resolves the picked Uri into a read-only ParcelFileDescriptor
 * and a display name on a GlobalScope coroutine. A single file goes through LoadTask, which picks
 * an importer by filename or by sniffing the stream and returns an unsaved Track. A zip goes
 * through ImportIntoDatabaseTask, which stores each matching entry in the database and reports
 * progress to a callback that can ask to stop. Demo import reads a bundled asset and stores it
 * directly.
 */
package de.velneto.triptracker.service.importer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns

import androidx.fragment.app.Fragment

import de.velneto.triptracker.TripTrackerApplication
import de.velneto.triptracker.db.TripTrackerDatabase
import de.velneto.triptracker.db.model.Track
import de.velneto.triptracker.extension.toByteArray
import de.velneto.triptracker.repository.TracksImporterRepository.TracksImporterStatus
import de.velneto.triptracker.serializer.TrackImporter
import de.velneto.triptracker.serializer.TrackSerializerType

import java.io.BufferedInputStream
import java.io.ByteArrayInputStream
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.util.logging.Level
import java.util.logging.Logger
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object TracksImporterUtil {

    private val LOGGER = Logger.getLogger(TracksImporterUtil::class.java.simpleName)

    /**
     * These two codes separate the zip flow from the single-file flow, and
     * canHandleActivityResult, isImportTracksAction and isImportSingleTrackAction all compare
     * against them, so they must stay distinct and change together.
     */
    private const val REQUEST_CODE_IMPORT_TRACKS_FROM_FILE = 522
    private const val REQUEST_CODE_IMPORT_TRACK_FROM_FILE = 523


    /**
     * A new Intent is built on every access. CATEGORY_OPENABLE limits the picker to documents that
     * the content resolver can open as a stream.
     */
    private val selectZipFileIntent: Intent get() {
        return Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "application/zip"
        }
    }

    /**
     * Any MIME type is allowed because LoadTask decides the format later, from the filename or
     * from the file's first bytes.
     */
    private val selectFileIntent: Intent get() {
        return Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "*/*"
        }
    }

    fun selectZipFile(fragment: Fragment) {
        fragment.startActivityForResult(selectZipFileIntent, REQUEST_CODE_IMPORT_TRACKS_FROM_FILE)
    }

    fun selectFile(fragment: Fragment) {
        fragment.startActivityForResult(selectFileIntent, REQUEST_CODE_IMPORT_TRACK_FROM_FILE)
    }

    /**
     * If openFileDescriptor returns null, nothing happens and the callback is never called. On
     * FileNotFoundException it gets (null, 0) on the Main dispatcher. Otherwise LoadTask takes
     * over the descriptor and closes it.
     */
    fun loadTrack(context: Context, selectedFile: Uri, callback: (track: Track?, progress: Int) -> Unit) {
        GlobalScope.launch {
            try {
                val fileDescriptor = context.getContentResolver().openFileDescriptor(selectedFile, "r")
                if (fileDescriptor != null) {
                    loadTrack(context, fileDescriptor, getFilename(context, selectedFile), callback)
                }
            } catch (e: FileNotFoundException) {
                withContext(Dispatchers.Main) { callback.invoke(null, 0) }
            }
        }
    }

    /**
     * On FileNotFoundException, the Uri string stands in for the filename because the display name
     * has not been looked up yet. A null descriptor again produces no callback.
     */
    fun importTracksIntoDatabase(context: Context, selectedFile: Uri, callback: (status: TracksImporterStatus) -> Boolean) {
        GlobalScope.launch {
            try {
                val fileDescriptor = context.getContentResolver().openFileDescriptor(selectedFile, "r")
                if (fileDescriptor != null) {
                    importTracksIntoDatabase(context, fileDescriptor, getFilename(context, selectedFile), callback)
                }
            } catch (e: FileNotFoundException) {
                withContext(Dispatchers.Main) {
                    callback.invoke(
                        TracksImporterStatus(
                            importFailed = true,
                            importFilename = selectedFile.toString()
                        )
                    )
                }
            }
        }
    }

    /**
     * Both request codes qualify, but only for RESULT_OK with a non-null data Uri, so callers can
     * then read data.data without a null check.
     */
    fun canHandleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return (requestCode == REQUEST_CODE_IMPORT_TRACKS_FROM_FILE || requestCode == REQUEST_CODE_IMPORT_TRACK_FROM_FILE) && resultCode == Activity.RESULT_OK && data != null && data.getData() != null
    }

    fun importDemoTracks(context: Context, completion: ((track: Track?) -> Unit)? = null) {
        importTrackFromAssets(context, "tracks/sella.wadl2", completion)
    }

    /**
     * The importer is fixed to WADL2 whatever the asset name. A null import is not stored, yet
     * completion still receives null, on the coroutine's thread.
     */
    private fun importTrackFromAssets(context: Context, name: String, completion: ((track: Track?) -> Unit)? = null) {
        GlobalScope.launch {
            val tripTrackerDatabase = TripTrackerApplication.getInstance().tripTrackerDatabase
            context.getAssets().open(name).use { track ->
                val importer = TrackImporter.newInstance(context, TrackSerializerType.WADL2)
                val importedTrack = importer.import(track)
                if (importedTrack != null) tripTrackerDatabase.importTrack(
                    importedTrack,
                    importedTrack.created
                )
                completion?.invoke(importedTrack)
            }
        }

    }

    internal fun getFilename(context: Context, uri: Uri): String? {
        if (uri.scheme == "content") {
            context.getContentResolver()
                .query(uri, null, null, null, null)
                ?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        return cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                    }
                }
        }
        return uri.lastPathSegment
    }

    internal fun importTracksIntoDatabase(
        context: Context,
        fileDescriptor: ParcelFileDescriptor,
        filename: String?,
        callback: (TracksImporterStatus) -> Boolean
    ) {
        // The task takes ownership of the descriptor; its AutoCloseInputStream closes it when the
        // zip stream is closed.
        val task = ImportIntoDatabaseTask(context, fileDescriptor, filename, callback)
        task.execute()
    }

    internal fun loadTrack(
        context: Context,
        fileDescriptor: ParcelFileDescriptor,
        filename: String?,
        callback: (track: Track?, progress: Int) -> Unit
    ) {
        val task = LoadTask(context, fileDescriptor, filename, callback)
        task.execute()
    }

    /**
     * Imports every track from a zip into the database. The counters are shared between the
     * background loop and the main-thread progress and result callbacks.
     */
    private class ImportIntoDatabaseTask(
        context: Context,
        fileDescriptor: ParcelFileDescriptor,
        filename: String?,
        callback: (status: TracksImporterStatus) -> Boolean
    ) : AsyncTask<Void?, Int, Boolean>() {
        private val context: Context
        private val fileDescriptor: ParcelFileDescriptor
        private val filename: String?
        private var processedTracks = 0
        /**
         * Incremented only for tracks actually stored, and reported in the final status.
         */
        private var importedTracks = 0
        private val callback: (TracksImporterStatus) -> Boolean;
        /**
         * values[0] is the number of entries seen so far and values[1] a progress value that this
         * task always sends as -1. If the callback returns false, cancel(false) only sets the
         * flag. The loop stops at its next isCancelled check, and AsyncTask then skips
         * onPostExecute, so no final status is sent.
         */
        override fun onProgressUpdate(vararg values: Int?) {
            super.onProgressUpdate(*values)
            processedTracks = values[0] ?: 0
            val progress = values[1] ?: -1
            if (!callback.invoke(
                    TracksImporterStatus(
                        processedTracks,
                        progress,
                        true,
                        importFilename = filename
                    )
                )
            ) {
                cancel(false)
            }
        }

        /**
         * On failure numImportedTracks still counts tracks stored before the error; those stay in
         * the database.
         */
        override fun onPostExecute(success: Boolean) {
            if (success) {
                callback.invoke(
                    TracksImporterStatus(
                        importSucceeded = true,
                        numImportedTracks = importedTracks,
                        importProgress = 100,
                        importFilename = filename
                    )
                )
            } else {
                callback.invoke(
                    TracksImporterStatus(
                        numImportedTracks = importedTracks,
                        importProgress = 0,
                        importFailed = true,
                        importFilename = filename
                    )
                )
            }
        }

        override fun doInBackground(vararg voids: Void?): Boolean {
            val tripTrackerDatabase: TripTrackerDatabase =
                TripTrackerApplication.getInstance().tripTrackerDatabase

            // 0. Publish a message that we are now starting with the work.
            publishProgress(0, -1)
            try {
                ZipInputStream(ParcelFileDescriptor.AutoCloseInputStream(fileDescriptor)).use { zis ->
                    var ze: ZipEntry? = zis.nextEntry
                    // Counts every entry, including ones skipped by suffix or rejected below, so
                    // the progress count is entries seen, not tracks imported.
                    var i = 0
                    while (ze != null) {
                        // 1. Check the name of the current entry
                        val name = ze.name
                        // Entries with other suffixes are skipped but still counted in the
                        // progress number.
                        if (name.endsWith(".wadl") || name.endsWith(".w2") || name.endsWith(".wadl2")) {

                            // 2. Read the entry as a corresponding byte array
                            val entryStream = ByteArrayInputStream(zis.toByteArray())

                            // 3. Import the track using the byte array
                            val importer = TrackImporter.newInstance(context, name)
                            val track = importer?.import(entryStream)
                            // Tracks with zero or negative length are rejected and not counted.
                            if (track != null && track.lengthInMeters > 0) {
                                tripTrackerDatabase.importTrack(track, track.created)
                                importedTracks++
                            }
                        }
                        zis.closeEntry()

                        // 4. Check if this task was cancelled, if so abort the work
                        if (isCancelled) {
                            // Tracks already imported are kept; only the rest of the archive is
                            // skipped.
                            return false
                        }

                        // 5. Publish some progress
                        i++
                        publishProgress(i, -1)
                        ze = zis.nextEntry
                    }
                    // Repeats the final count once the archive has no more entries, e.g. 3 entries
                    // give publishes of 0, 1, 2, 3, then 3 again.
                    publishProgress(i, -1)
                }
            } catch (e: IOException) {
                // Only IOException is caught here; it ends the import as a failure.
                LOGGER.log(Level.SEVERE, "Unable to import tracks", e)
                return false
            }
            return true
        }

        init {
            this.context = context
            this.fileDescriptor = fileDescriptor
            this.filename = filename
            this.callback = callback
        }
    }

    /**
     * Reads one track from a file without storing it. The result goes to the callback, and the
     * caller decides what to do with it.
     */
    private class LoadTask(
        context: Context,
        fileDescriptor: ParcelFileDescriptor,
        filename: String?,
        callback: (track: Track?, progress: Int) -> Unit
    ) : AsyncTask<Void?, Int, Track?>() {
        private val context: Context
        private val fileDescriptor: ParcelFileDescriptor
        private val filename: String?
        private val callback: (track: Track?, progress: Int) -> Unit;

        /**
         * Progress is always 100 here, even when the track is null, so callers must check the
         * track itself.
         */
        override fun onPostExecute(track: Track?) {
            callback.invoke(track, 100)
        }

        override fun doInBackground(vararg voids: Void?): Track? {
            // Without a filename no stream takes ownership of the descriptor, so it has to be
            // closed here.
            if (filename == null) {
                fileDescriptor.close()
                return null
            }
            try {
                // The 32 KiB buffer matches the mark limit, so reset() can rewind after
                // guessTrackType reads from the start.
                BufferedInputStream(
                    ParcelFileDescriptor.AutoCloseInputStream(fileDescriptor),
                    32 * 1024
                ).use { bis ->
                    bis.mark(32 * 1024)
                    // An importer matched by filename wins; content sniffing is only the fallback.
                    var importer: TrackImporter? = TrackImporter.newInstance(context, filename)
                    if (importer == null) {
                        val type = TrackImporter.guessTrackType(bis)
                        importer = type?.let { TrackImporter.newInstance(context, it) }
                    }
                    if (importer == null) {
                        LOGGER.warning("No importer for $filename found")
                        return null
                    }
                    // Rewinds to the mark so the importer sees the whole file even after sniffing.
                    bis.reset()
                    val track = importer.import(bis)
                    // A track without its own name takes the filename.
                    if (track != null && track.name == null) {
                        track.name = filename
                    }
                    return track
                }
            } catch (e: Throwable) {
                // Any Throwable, including errors from the importer or a failed reset, yields
                // null, which reaches the callback as (null, 100).
                LOGGER.log(Level.SEVERE, "Unable to load track", e)
                return null
            }
        }

        init {
            this.context = context
            this.fileDescriptor = fileDescriptor
            this.filename = filename
            this.callback = callback
        }
    }

    /**
     * True only for the single-file picker flow.
     */
    fun isImportSingleTrackAction(requestCode: Int): Boolean {
        return requestCode == REQUEST_CODE_IMPORT_TRACK_FROM_FILE
    }

    /**
     * True only for the zip picker flow.
     */
    fun isImportTracksAction(requestCode: Int): Boolean {
        return requestCode == REQUEST_CODE_IMPORT_TRACKS_FROM_FILE
    }
}
