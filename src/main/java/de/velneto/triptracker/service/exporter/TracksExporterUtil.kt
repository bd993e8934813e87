/*
 * Lets a fragment open the system create-document picker for a zip or CSV target, recognizes the
 * matching activity result, and writes every track from the database to the chosen URI.
 * exportTracksToFile opens the URI for writing inside a coroutine, chooses CSV when the display
 * name ends with ".csv" and zip otherwise, then hands the descriptor to an AsyncTask. The task
 * writes one WADL2 zip entry or one CSV row per track and publishes the count and percentage after
 * each. Every status goes to the caller's callback, and a false return cancels the task after its
 * current track.
 */
package de.velneto.triptracker.service.exporter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.AsyncTask
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import androidx.fragment.app.Fragment
import de.velneto.triptracker.TripTrackerApplication
import de.velneto.triptracker.db.TripTrackerDatabase
import de.velneto.triptracker.repository.TracksExporterRepository.TracksExporterStatus
import de.velneto.triptracker.serializer.TrackExporter
import de.velneto.triptracker.serializer.TrackSerializerType
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.PrintStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.logging.Level
import java.util.logging.Logger
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Interface to export tracks from the database to a zip or csv file.
 */
object TracksExporterUtil {

    /**
     * Used to start the system's document selector
     */
    private const val REQUEST_CODE_EXPORT_TRACKS_TO_ZIP_FILE = 525
    /**
     * The two request codes tell the pickers apart, and canHandleActivityResult accepts either
     * one.
     */
    private const val REQUEST_CODE_EXPORT_TRACKS_TO_CSV_FILE = 535

    private val LOGGER = Logger.getLogger(TracksExporterUtil::class.java.simpleName)

    /**
     * The suggested title is a fixed prefix, the current date as year-month-day and the given
     * extension.
     */
    private fun getSelectFileIntent(mimeType: String, extension: String) =
        Intent(Intent.ACTION_CREATE_DOCUMENT).also {
            it.addCategory(Intent.CATEGORY_OPENABLE)
            it.type = mimeType
            it.putExtra(
                Intent.EXTRA_TITLE,
                "wadlbeisser_backup_${SimpleDateFormat("yyyy-MM-dd").format(Date())}.$extension"
            )
        }

    /**
     * A getter rather than a stored value, so every picker launch gets a fresh intent with the
     * current date.
     */
    private val selectZipFileIntent: Intent
        get() = getSelectFileIntent("application/zip", "zip")

    private val selectCsvFileIntent: Intent
        get() = getSelectFileIntent("text/comma-separated-values", "csv")

    fun selectZipFile(fragment: Fragment) {
        selectFile(fragment, FileType.TRACKS)
    }

    fun selectCsvFile(fragment: Fragment) {
        selectFile(fragment, FileType.CSV)
    }

    /**
     * The chosen URI comes back through the fragment's onActivityResult under the matching request
     * code.
     */
    private fun selectFile(fragment: Fragment, fileType: FileType) {
        when (fileType) {
            FileType.TRACKS -> fragment.startActivityForResult(
                selectZipFileIntent,
                REQUEST_CODE_EXPORT_TRACKS_TO_ZIP_FILE
            )
            FileType.CSV -> fragment.startActivityForResult(
                selectCsvFileIntent,
                REQUEST_CODE_EXPORT_TRACKS_TO_CSV_FILE
            )
        }
    }

    fun exportTracksToFile(
        context: Context,
        uri: Uri,
        callback: (TracksExporterStatus) -> Boolean
    ) {
        GlobalScope.launch {
            try {
                // When the resolver returns null, nothing is exported and the callback is never
                // called.
                val parcelFileDescriptor = context.contentResolver.openFileDescriptor(uri, "w")
                if (parcelFileDescriptor != null) {
                    try {
                        val fileType =
                            if (getFilename(context, uri)?.endsWith(".csv") == true) {
                                FileType.CSV
                            } else {
                                FileType.TRACKS
                            }

                        exportTracksToFile(
                            parcelFileDescriptor,
                            getFilename(context, uri),
                            fileType, callback
                        )
                    } catch (e: Exception) {
                        // Covers failures before the task takes over; once the task runs, its
                        // finally block closes the descriptor.
                        parcelFileDescriptor.close()
                        throw e
                    }
                }
            } catch (e: FileNotFoundException) {
                withContext(Dispatchers.Main) {
                    callback(TracksExporterStatus(exportSucceeded = false, exportFailed = true, exportFilename = uri.toString()))
                }
            }
        }
    }

    internal fun getFilename(context: Context, uri: Uri): String? {
        if (uri.scheme == "content") {
            val cursor: Cursor? = context.contentResolver.query(uri, null, null, null, null)
            cursor?.use {
                if (it.moveToFirst()) {
                    return it.getString(it.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                }
            }
        }
        return uri.lastPathSegment
    }

    /**
     * True only for one of the two request codes, RESULT_OK and a result that carries a URI.
     */
    fun canHandleActivityResult(requestCode: Int, resultCode: Int, resultData: Intent?) =
        ((requestCode == REQUEST_CODE_EXPORT_TRACKS_TO_ZIP_FILE ||
                requestCode == REQUEST_CODE_EXPORT_TRACKS_TO_CSV_FILE) &&
                resultCode == Activity.RESULT_OK &&
                resultData != null &&
                resultData.data != null)

    internal fun exportTracksToFile(
        fileDescriptor: ParcelFileDescriptor,
        filename: String?,
        fileType: FileType,
        callback: (TracksExporterStatus) -> Boolean
    ) {
        ExportTracksToFileTask(fileDescriptor, filename, fileType, callback).execute()
    }

    enum class FileType {
        TRACKS,
        CSV
    }

    private class ExportTracksToFileTask(
        private val fileDescriptor: ParcelFileDescriptor,
        private val filename: String?,
        private val fileType: FileType,
        private val callback: (TracksExporterStatus) -> Boolean
    ) : AsyncTask<Void, Int, Boolean>() {

        /**
         * Written on the main thread by onProgressUpdate and read in onPostExecute, so the final
         * status repeats the last published count.
         */
        private var processedTracks = 0

        /**
         * Runs on a background thread. An IOException turns into a false result and a failure
         * status. The finally block closes the descriptor on every path.
         */
        override fun doInBackground(vararg params: Void): Boolean {
            val tripTrackerDatabase = TripTrackerApplication.instance.tripTrackerDatabase
            return try {
                when (fileType) {
                    FileType.TRACKS -> exportTracksToZip(tripTrackerDatabase)
                    FileType.CSV -> exportTracksToCsv(tripTrackerDatabase)
                }
            } catch (e: IOException) {
                LOGGER.log(Level.SEVERE, "Unable to export tracks", e)
                false
            } finally {
                fileDescriptor.close()
            }
        }

        override fun onProgressUpdate(vararg values: Int?) {
            super.onProgressUpdate(*values)

            // The first value is the processed count and the second the percentage; missing values
            // become 0 and -1.
            processedTracks = values[0] ?: 0
            val progress = values[1] ?: -1
            val callbackNext = callback(
                TracksExporterStatus(
                    processedTracks, progress, true,
                    exportFilename = filename
                )
            )
            if (!callbackNext) {
                // False means no interrupt: the export loop sees isCancelled after the current
                // track and stops there.
                cancel(false)
            }
        }

        /**
         * AsyncTask skips onPostExecute for a cancelled task, so a cancelled export sends no final
         * status.
         */
        override fun onPostExecute(success: Boolean) {
            if (success) {
                callback(TracksExporterStatus(processedTracks, 100, exportSucceeded = true, exportFilename = filename))
            } else {
                // A failure status resets the percentage to 0 but keeps the last published count.
                callback(TracksExporterStatus(processedTracks, 0, exportFailed = true, exportFilename = filename))
            }
        }

        private fun exportTracksToZip(tripTrackerDatabase: TripTrackerDatabase): Boolean {
            // Closing the zip stream through use writes the archive's central directory and also
            // closes the underlying FileOutputStream.
            ZipOutputStream(FileOutputStream(fileDescriptor.fileDescriptor))
                .use { zipOutputStream ->
                    val trackExporter = TrackExporter.newInstance(
                        TrackSerializerType.WADL2
                    )
                    val tracks = tripTrackerDatabase.trackDao().getTracks()

                    for ((index, listedTrack) in tracks.withIndex()) {
                        // A track that loads as null gets no entry but still advances the count
                        // and percentage.
                        val track =
                            tripTrackerDatabase.loadTrack(listedTrack.id, true)
                        if (track != null) {
                            // Each entry is named after the track id, so id 7 becomes "7.wadl2".
                            val zipEntry = ZipEntry("${listedTrack.id}.wadl2")
                            zipOutputStream.putNextEntry(zipEntry)
                            trackExporter.export(track, zipOutputStream)
                            zipOutputStream.closeEntry()
                        }

                        // Integer percentage of tracks handled so far, e.g. 3 tracks give 33, 66,
                        // 100. With no tracks the loop body never runs, so there is no division by
                        // zero. The count comes from the index, since processedTracks is written on
                        // the main thread in onProgressUpdate.
                        val progress = (index + 1) * 100 / tracks.size
                        publishProgress(index + 1, progress)

                        if (isCancelled) {
                            break
                        }
                    }
                }
            // False after a cancel, although onPostExecute is then skipped anyway.
            return !isCancelled
        }

        private fun exportTracksToCsv(tripTrackerDatabase: TripTrackerDatabase): Boolean {
            // One header row, then one row per track: length in meters, driving and total time in
            // whole seconds, and the activity type's ordinal.
            PrintStream(FileOutputStream(fileDescriptor.fileDescriptor))
                .use { printStream ->
                    printStream.println("length_in_meters,driving_time,total_time,type")
                    val tracks = tripTrackerDatabase.trackDao().getTracks()
                    for ((index, listedTrack) in tracks.withIndex()) {
                        // Integer division truncates the times, so 90500 ms is written as 90. The
                        // ordinal follows the enum's declaration order, so reordering that enum
                        // changes the numbers in new exports.
                        printStream.println(
                            "${listedTrack.lengthInMeters},${listedTrack.drivingTimeInMillis / 1000}," +
                                    "${listedTrack.totalTimeInMillis / 1000},${listedTrack.activityType.ordinal}"
                        )

                        // Same percentage rule as the zip export; an empty track list writes only
                        // the header.
                        val progress = (index + 1) * 100 / tracks.size
                        publishProgress(index + 1, progress)

                        if (isCancelled) {
                            break
                        }
                    }
                }
            return !isCancelled
        }
    }
}
