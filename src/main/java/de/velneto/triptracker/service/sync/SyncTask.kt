/*
 * Two-way synchronization of the local track database with a remote file store, with the
 * storage-specific operations left to subclasses. synchronize lists the remote files once and
 * splits them by name into live and deleted entries. From those maps and the local tracks it
 * derives four work lists, then uploads, deletes remotely, downloads, deletes locally and purges
 * tracks flagged deleted, in that order. Each step replaces the shared status with a modified copy
 * and publishes it to the callback on the main dispatcher. A single cache file is the scratch
 * buffer for every export before upload and every download before import.
 */
package de.velneto.triptracker.service.sync

import android.content.Context

import com.dropbox.core.DbxException

import de.velneto.triptracker.R
import de.velneto.triptracker.db.TripTrackerDatabase
import de.velneto.triptracker.db.model.Track
import de.velneto.triptracker.repository.sync.SyncRepository.SyncStatus
import de.velneto.triptracker.serializer.TrackExporter
import de.velneto.triptracker.serializer.TrackImporter
import de.velneto.triptracker.serializer.TrackSerializerType

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.Calendar
import java.util.Date
import java.util.logging.Level
import java.util.logging.Logger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private val LOGGER = Logger.getLogger("SyncTask")

/**
 * Subclasses supply remote listing, single-file upload, delete, download and error handling; T is
 * the remote file type, matched to local tracks only by its name.
 */
abstract class SyncTask<T : SyncRemoteFile>(
    protected val context: Context,
    protected val database: TripTrackerDatabase,
    protected val callback: (SyncStatus) -> Unit
) {
    // Current progress snapshot; this class only ever replaces it with a copy, so each value
    // handed to the callback is a separate object.
    var status = SyncStatus()
        protected set

    // Scratch file in the external cache directory, overwritten by each export and each download,
    // so one task must not upload and download at the same time.
    private val cacheFile: File

    init {
        val cacheDir = context.externalCacheDir
        cacheFile = File(cacheDir, "sync.wadl2")
    }

    /**
     * Synchronizes the local tracks with the remote tracks.
     *
     * This algorithm will upload all local tracks that are either missing on the server or
     * are newer than the server copy, delete locally deleted tracks from the server,
     * download all remote tracks that are missing locally or newer than the local copy and
     * delete locally all tracks that have been deleted on the server.
     *
     * With [dryRun] only the pending changes are determined and reported.
     */
    suspend fun synchronize(dryRun: Boolean = false) {
        // The outcome flags are cleared first, so observers don't see the previous run's result
        // while this run is in progress.
        status = status.copy(syncInProgress = true, syncSucceeded = false, syncFailed = false)
        publishProgress(status)

        var succeeded = true
        try {
            val remoteFileList = getRemoteFiles()
            // Keyed by file name; if the listing holds two entries with the same name, associateBy
            // keeps the last, so a live and a deleted entry for one name cannot both survive.
            val remoteFiles = remoteFileList
                .associateBy { remoteFile -> remoteFile.name }

            val remoteFileEntries = remoteFiles.filterValues { !it.deleted }
            val remoteDeletedEntries = remoteFiles.filterValues { it.deleted }

            dumpRemoteFiles("Remote file:", remoteFileList)
            val tracksToUpload = getTracksToUpload(remoteFileEntries, remoteDeletedEntries)
            val tracksToDelete = getTracksToDelete(remoteFileEntries, remoteDeletedEntries)
            val tracksToDownload = getTracksToDownload(remoteFileEntries, remoteDeletedEntries)
            val tracksToDeleteLocally = getTracksToDeleteLocally(remoteFileEntries, remoteDeletedEntries)

            dumpRemoteFiles("Track to download:", tracksToDownload)
            dumpTracks("Track to upload:", tracksToUpload)
            dumpTracks("Track to delete:", tracksToDelete)
            dumpTracks("Track to delete locally:", tracksToDeleteLocally)

            // The counts are fixed here, before anything changes, and later steps use
            // tracksToUpload and tracksToDownload as totals in their progress texts. Note the
            // mapping: tracksToDelete counts local deletions, tracksToDeleteOnServer counts remote
            // ones.
            status = status.copy(
                tracksToUpload = tracksToUpload.size,
                tracksToDownload = tracksToDownload.size,
                tracksToDelete = tracksToDeleteLocally.size,
                tracksToDeleteOnServer = tracksToDelete.size
            )
            publishProgress(status)

            // A dry run stops here, with only the counts published.
            if (!dryRun) {
                uploadToRemote(tracksToUpload, remoteFileEntries)
                deleteFromRemote(tracksToDelete, remoteFileEntries)
                downloadFromRemote(tracksToDownload)
                deleteLocally(tracksToDeleteLocally)

                // Tracks marked deleted are purged only after the remote deletions above have been
                // attempted. A failed remote delete is logged and rethrown, so the purge is skipped.
                deleteDeletedTracks()
            }
        } catch (e: Exception) {
            // Any exception skips the remaining steps; work already done, such as uploaded files
            // and updated rows, stays in place and the counters keep the progress reached.
            succeeded = false
            handleSynchronizeException(e)
        }

        // The summary is built from the counters as they stand, so after a failure it reports the
        // partial work done.
        status = status.copy(
            syncInProgress = false,
            syncSucceeded = succeeded,
            syncFailed = !succeeded,
            statusText = getSummaryText(status, succeeded)
        )
        publishProgress(status)
    }

    @Throws(DbxException::class, IOException::class)
    protected abstract suspend fun getRemoteFiles(): List<T>

    @Throws(IOException::class)
    abstract fun uploadToRemote(file: File, filename: String, modifiedTime: Long, existingRemoteFile: T?): T

    @Throws(DbxException::class, IOException::class)
    protected abstract fun deleteFromRemote(fileToDelete: T)

    @Throws(DbxException::class, IOException::class)
    protected abstract suspend fun downloadFromRemote(
        remoteFile: T,
        target: OutputStream
    )

    abstract suspend fun handleSynchronizeException(e: Exception)

    private fun dumpRemoteFiles(title: String, fileEntries: List<T>) {
        if (LOGGER.isLoggable(Level.FINE)) {
            for (item in fileEntries) LOGGER.fine("$title $item")
        }
    }

    private fun dumpTracks(title: String, tracks: List<Track>) {
        if (LOGGER.isLoggable(Level.FINE)) {
            for (track in tracks) LOGGER.fine(
                "$title ${track.name}, filename=${trackFileName(track)}, modified=${Date(track.modified)}, deleted=${track.deleted}"
            )
        }
    }

    /**
     * Returns all local tracks that are missing on the server or are newer than their
     * remote copy, unless they have been deleted on the server.
     */
    private fun getTracksToUpload(
        remoteFiles: Map<String, T>,
        remoteDeletedFiles: Map<String, T>
    ): List<Track> {
        // The condition reduces to: no deleted remote entry, and either no live remote file or a
        // newer local copy. Example: local modified 2000 against remote 1500 uploads; equal times
        // do not.
        return getLocalTracks()
            .filter { !it.deleted }
            .filter { track ->
                val filename = trackFileName(track)
                val remoteExist = remoteFiles[filename]
                val remoteDeletedExist = remoteDeletedFiles[filename]

                (remoteExist == null && remoteDeletedExist == null) ||
                    (remoteDeletedExist == null && (remoteExist == null || track.modified > remoteExist.modifiedTime))
            }
    }

    // A locally deleted track is sent for remote deletion only while its .wadl2 file is still live
    // on the server; the deleted-entry map is not consulted.
    private fun getTracksToDelete(
        remoteFiles: Map<String, T>,
        remoteDeletedFiles: Map<String, T>
    ): List<Track> = getLocalTracks()
        .filter { it.deleted }
        .filter { remoteFiles.containsKey(trackFileName(it)) }

    /**
     * Returns all remote files that are newer than their local copies or
     * are not available locally.
     */
    private fun getTracksToDownload(
        remoteFiles: Map<String, T>,
        remoteDeletedFiles: Map<String, T>
    ): List<T> {
        // Local tracks keyed by the same file name the remote entries use, including tracks
        // flagged deleted.
        val allLocalFiles = getLocalTracks()
            .associateBy(
                { trackFileName(it) },
                { it }
            )

        // A remote file is downloaded when no local track has its name or the local copy is older.
        // Example: remote 1500 against local 1000 downloads; local 1500 or later does not.
        return remoteFiles.entries
            .fold(mutableMapOf<String, T>()) { remoteTracks, entry ->
                val remoteFile = entry.value
                val localTrack = allLocalFiles[remoteFile.name]
                val localIsUpToDate = localTrack != null && localTrack.modified >= remoteFile.modifiedTime
                if (!localIsUpToDate) {
                    remoteTracks[entry.key] = entry.value
                }
                remoteTracks
            }.values.toList()
    }

    /**
     * Retrieves all local tracks that are deleted on the server.
     */
    private fun getTracksToDeleteLocally(
        remoteFiles: Map<String, T>,
        remoteDeletedFiles: Map<String, T>
    ): List<Track> = getLocalTracks()
        .filter { !it.deleted }
        .filter { remoteDeletedFiles[trackFileName(it)] != null }

    /**
     * Returns all local tracks.
     */
    private fun getLocalTracks() = database.trackDao().getAllTracks()

    // Removes tracks whose file is marked deleted on the server; each deletion is its own
    // transaction, so an earlier deletion stays done if a later one fails.
    internal suspend fun deleteLocally(tracksToDeleteLocally: List<Track>) {
        if (tracksToDeleteLocally.isEmpty()) return

        var totalDeleted = 0
        val deletingLocallyString = context.getString(R.string.sync_deleting_locally)
        status = status.copy(statusText = deletingLocallyString)
        publishProgress(status)
        for (track in tracksToDeleteLocally) {
            LOGGER.info("Delete locally: ${track.id}")
            publishProgress(status)

            database.runInTransactionWithRetry {
                database.trackDao().delete(track)
            }
            totalDeleted++
            status = status.copy(numDeleted = totalDeleted)
            publishProgress(status)
        }
    }

    // Removes every row flagged deleted in one transaction, including tracks that never had a
    // remote copy.
    private fun deleteDeletedTracks() {
        getLocalTracks().filter { it.deleted }.let { tracks ->
            database.runInTransactionWithRetry {
                tracks.forEach {
                    database.trackDao().delete(it)
                }
            }
        }
    }

    // Removes the remote files of locally deleted tracks, counting each track once both of its
    // possible files are handled.
    internal suspend fun deleteFromRemote(tracksToDelete: List<Track>, remoteFiles: Map<String, T>) {
        if (tracksToDelete.isEmpty()) return

        var totalDeleted = 0
        val deletingOnServerString = context.getString(R.string.sync_deleting_from_server)
        status = status.copy(
            statusText = deletingOnServerString
        )
        publishProgress(status)
        for (track in tracksToDelete) {
            LOGGER.info("Delete: ${track.id}")

            val trackDataFile = remoteFiles[trackFileName(track)]
            if (trackDataFile != null) {
                // A failed delete is logged and rethrown, so the loop stops and the track is
                // not counted as deleted on the server.
                try {
                    deleteFromRemote(trackDataFile)
                } catch (e: Exception) {
                    LOGGER.info("Unable to delete file: $e")
                    throw e
                }
            }
            // The older .wadl file for the same id is removed too when present, although only the
            // .wadl2 name decides which tracks are selected.
            val trackWadlFile = remoteFiles[trackFileNameWadl(track)]
            if (trackWadlFile != null) {
                try {
                    deleteFromRemote(trackWadlFile)
                } catch (e: Exception) {
                    LOGGER.info("Unable to delete file: $e")
                    throw e
                }
            }
            totalDeleted++
            status = status.copy(numDeletedOnServer = totalDeleted)
            publishProgress(status)
        }
    }

    @Throws(IOException::class)
    internal suspend fun uploadToRemote(tracksToUpload: List<Track>, remoteFiles: Map<String, T>) {
        if (tracksToUpload.isEmpty()) return

        // Tracks created on or before this fixed calendar cutoff are skipped without being
        // uploaded or counted; Calendar.set leaves the millisecond field at its current value.
        val c = Calendar.getInstance()
        c.set(2000, 0, 1, 0, 0, 0)

        val tracksCreatedAfter = c.timeInMillis

        var totalUploaded = 0

        for (track in tracksToUpload.filter { it.created > tracksCreatedAfter }) {
            LOGGER.info("Upload: ${track.id} -> ${trackFileName(track)}, track.modified=${Date(track.modified)}")

            val uploadWithNameCountTotal = context.getString(
                R.string.sync_uploading_with_name_count_total,
                track.name,
                totalUploaded + 1,
                status.tracksToUpload
            )
            val uploadingWithCountTotalString =
                context.getString(R.string.sync_uploading_with_count_total, totalUploaded + 1, status.tracksToUpload)

            // numUploaded still holds the count before this track, so the status shows n done
            // while the text announces number n+1.
            status = status.copy(
                numUploaded = totalUploaded,
                statusText = if (!track.name.isNullOrEmpty()) {
                    uploadWithNameCountTotal
                } else {
                    uploadingWithCountTotalString
                }
            )
            publishProgress(status)
            // loadTrack is called with true before the track is exported as WADL2; a null result
            // throws here, which synchronize reports as a failed sync.
            FileOutputStream(cacheFile).use { os ->
                database.loadTrack(track.id, true)!!
                    .let { TrackExporter.newInstance(TrackSerializerType.WADL2).export(it, os) }
            }
            // The file's timestamp carries the track's modification time, next to the explicit
            // modifiedTime argument.
            cacheFile.setLastModified(track.modified)

            // upload the file
            val existingFile: T? = remoteFiles[trackFileName(track)]
            val uploadedFile = uploadToRemote(
                cacheFile,
                trackFileName(track),
                track.modified,
                existingFile
            )

            LOGGER.fine("file uploaded: $uploadedFile")

            // Taking the server's timestamp makes local and remote times equal, so the next sync
            // neither uploads (needs local newer) nor downloads (needs remote newer) this track.
            track.synchronizedTime = uploadedFile.modifiedTime
            track.modified = uploadedFile.modifiedTime

            database.trackDao().update(track)

            totalUploaded++
        }
        // Only the upload path removes the scratch file; downloads leave it in place.
        if (cacheFile.exists()) {
            cacheFile.delete()
        }
        status = status.copy(numUploaded = totalUploaded)
        publishProgress(status)
    }

    suspend fun publishProgress(status: SyncStatus) {
        notifyCallback(callback, status)
    }

    internal suspend fun notifyCallback(
        callback: (SyncStatus) -> Unit,
        status: SyncStatus
    ) {
        // The callback runs on the main thread and this call suspends until it returns, so
        // progress updates arrive in order.
        withContext(Dispatchers.Main) {
            callback(status)
        }
    }

    /**
     * Downloads the given remote files and stores the tracks in the local database.
     */
    @Throws(DbxException::class, IOException::class)
    internal suspend fun downloadFromRemote(remoteFiles: List<T>) {
        // Each file is downloaded into the cache file and then imported from it, one at a time.
        if (remoteFiles.isEmpty()) return

        var totalDownloaded = 0

        for (remoteFile in remoteFiles) {
            LOGGER.info("Download: ${remoteFile.name}")

            val downloadingWithCountTotalString = context.getString(
                R.string.sync_downloading_with_count_total, totalDownloaded + 1, status.tracksToDownload
            )
            status = status.copy(statusText = downloadingWithCountTotalString)
            publishProgress(status)

            // download the track
            FileOutputStream(cacheFile).use { os -> downloadFromRemote(remoteFile, os) }

            LOGGER.fine("Downloaded $cacheFile, ${cacheFile.length()}")
            FileInputStream(cacheFile).use { inputStream ->
                // import the track in the local database
                val importer = TrackImporter.newInstance(context, remoteFile.name)
                val track = importer?.import(inputStream)
                if (track != null) {
                    // The id is taken from the file name when it is numeric, so a re-download
                    // replaces the same row; otherwise the imported track's own id is used.
                    val downloadedId = getId(remoteFile.name) ?: track.id

                    LOGGER.info(
                        "-> downloaded track: " +
                            "downloadedId=$downloadedId, " +
                            "${track.name}, " +
                            "filename=${trackFileName(track)}, " +
                            "deleted=${track.deleted}"
                    )

                    // replace a potential previous version of the track (stored under the file's id)
                    database.runInTransactionWithRetry {
                        // The row with the target id is deleted before importTrack reuses that id,
                        // both in one transaction, so a failure leaves the old row in place.
                        database.trackDao().delete(track.copy(id = downloadedId))
                        database.importTrack(track, downloadedId)?.also {
                            // The server's timestamp is stored as both modified and synchronized
                            // time, so the next comparison finds local and remote equal.
                            it.modified = remoteFile.modifiedTime
                            it.synchronizedTime = remoteFile.modifiedTime
                            database.trackDao().update(it)

                            LOGGER.info(" -> " + it.name + ", filename=" + trackFileName(it) + ", modified=" + Date(it.modified))
                        }
                    }
                    totalDownloaded++
                    status = status.copy(numDownloaded = totalDownloaded)
                    publishProgress(status)
                }
            }
        }
    }

    // The part before the first dot is parsed as a number: "42.wadl2" gives 42, "1.2.wadl2" gives
    // 1, and "abc.wadl2" gives null.
    private fun getId(filename: String): Long? {
        val pos = filename.indexOf(".")
        return if (pos >= 0) {
            filename.substring(0, pos).toLongOrNull()
        } else {
            filename.toLongOrNull()
        }
    }

    // Primary remote name of a track, used for all matching between local tracks and remote
    // entries.
    internal fun trackFileName(track: Track) = "${track.id}.wadl2"

    private fun trackFileNameWadl(track: Track) = "${track.id}.wadl"

    // Starts with the success or failure line, then adds a plural-aware line for each nonzero
    // counter; with all counters at zero only the headline and its trailing newline remain.
    private fun getSummaryText(status: SyncStatus, succeeded: Boolean): String {
        var text = "${context.getString(
            if (succeeded) {
                R.string.sync_succeeded
            } else {
                R.string.sync_failed
            }
        )}\n"

        if (status.numUploaded > 0) {
            text += "\n${
                context.resources.getQuantityString(
                    R.plurals.sync_uploaded,
                    status.numUploaded,
                    status.numUploaded
                )
            }"
        }
        if (status.numDownloaded > 0) {
            text += "\n${
                context.resources.getQuantityString(
                    R.plurals.sync_downloaded,
                    status.numDownloaded,
                    status.numDownloaded
                )
            }"
        }
        if (status.numDeleted > 0) {
            text += "\n${
                context.resources.getQuantityString(
                    R.plurals.sync_deleted,
                    status.numDeleted,
                    status.numDeleted
                )
            }"
        }
        if (status.numDeletedOnServer > 0) {
            text += "\n${
                context.resources.getQuantityString(
                    R.plurals.sync_deleted_from_server,
                    status.numDeletedOnServer,
                    status.numDeletedOnServer
                )
            }"
        }

        return text
    }
}
