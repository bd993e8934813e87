/*
 * Carries out the Drive side of track synchronization for the generic sync task, working only in
 * the app data folder. getRemoteFiles pages through the listing, keeps the newest file per name
 * and returns only .wadl2 files. Uploads reuse an existing file's id when one is given, and
 * deletes move files to the trash. A recoverable auth error keeps its intent and later marks
 * authentication as failed.
 */
package de.velneto.triptracker.service.sync.drive

import android.content.Context
import android.content.Intent
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import com.google.api.client.http.FileContent
import com.google.api.client.util.DateTime
import com.google.api.services.drive.Drive
import de.velneto.triptracker.db.TripTrackerDatabase
import de.velneto.triptracker.repository.sync.SyncRepository
import de.velneto.triptracker.service.sync.SyncTask
import java.io.File
import java.io.OutputStream
import java.util.logging.Level
import kotlin.concurrent.thread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private const val APP_DATA_FOLDER = "appDataFolder"

class GoogleDriveSyncTask(
    private val syncUtil: GoogleDriveSyncUtil,
    private val drive: Drive,
    context: Context,
    database: TripTrackerDatabase,
    callback: (SyncRepository.SyncStatus) -> Unit
) : SyncTask<GoogleDriveSyncRemoteFile>(context, database, callback) {
    var nextAuthIntent: Intent? = null

    override suspend fun handleSynchronizeException(e: Exception) {
        LOGGER.log(Level.SEVERE, "Track synchronization has failed: $e", e)
        // Other exceptions are only logged. A recoverable auth error also stores its intent and,
        // 1.5 seconds later on the main thread, marks authentication failed and republishes the
        // current status with its three flags set to false.
        if (e is UserRecoverableAuthIOException) {
            nextAuthIntent = e.intent
            thread {
                GlobalScope.launch(Dispatchers.Main) {
                    delay(1500)
                    syncUtil.setAuthenticationFailed()
                    this@GoogleDriveSyncTask.publishProgress(this@GoogleDriveSyncTask.status.copy(false, false, false))
                }
            }
        }
    }

    override fun uploadToRemote(
        file: java.io.File,
        filename: String,
        modifiedTime: Long,
        existingRemoteFile: GoogleDriveSyncRemoteFile?
    ): GoogleDriveSyncRemoteFile {
        val fileMetadata = com.google.api.services.drive.model.File()
        fileMetadata.name = filename
        fileMetadata.modifiedTime = DateTime(modifiedTime)
        val fileContent = FileContent("application/octet-stream", file)

        // With an existing remote file, content and metadata are written to its id, so it keeps
        // its parent; otherwise a new file is created in the app data folder with the content's
        // MIME type. Either way only modifiedTime and name are requested back.
        val remoteFile = if (existingRemoteFile != null) {
            LOGGER.fine("update file ${existingRemoteFile.file.id} ...")
            drive.files().update(existingRemoteFile.file.id, fileMetadata, fileContent).setFields("modifiedTime, name")
                .execute()
        } else {
            LOGGER.fine("upload file ...")
            fileMetadata.mimeType = fileContent.type
            fileMetadata.parents = listOf(APP_DATA_FOLDER)
            drive.files().create(fileMetadata, fileContent).setFields("modifiedTime, name").execute()
        }

        return GoogleDriveSyncRemoteFile(remoteFile)
    }

    override suspend fun downloadFromRemote(remoteFile: GoogleDriveSyncRemoteFile, target: OutputStream) {
        drive.files().get(remoteFile.file.id).executeMediaAndDownloadTo(target)
    }

    override fun deleteFromRemote(fileToDelete: GoogleDriveSyncRemoteFile) {
        val fileMetadata = com.google.api.services.drive.model.File()
        // Moves the file to the trash instead of deleting it; trashed files still appear in the
        // listing, where deleted reports them.
        fileMetadata.trashed = true
        drive.files().update(fileToDelete.file.id, fileMetadata).setFields("trashed").execute()
    }

    override suspend fun getRemoteFiles(): List<GoogleDriveSyncRemoteFile> {
        val tracks = mutableListOf<GoogleDriveSyncRemoteFile>()
        // Results are sorted by name and then newest first, which the duplicate pass below relies
        // on; pages hold up to 500 entries and the loop follows nextPageToken until it is null or
        // empty.
        val fileList = drive.files().list()
            .setSpaces(APP_DATA_FOLDER)
            .setPageSize(500)
            .setFields("nextPageToken, files/trashed, files/id, files/name, files/modifiedTime")
            .setOrderBy("name, modifiedTime desc")
            .execute()
        tracks.addAll(fileList.files.map { GoogleDriveSyncRemoteFile(it) })
        var nextPageToken: String? = fileList.nextPageToken
        while (nextPageToken != null && nextPageToken.isNotEmpty()) {
            val fileListNext = drive.files().list()
                .setPageSize(500)
                .setFields("nextPageToken, files/trashed, files/id, files/name, files/modifiedTime")
                .setOrderBy("name, modifiedTime desc")
                .setSpaces(APP_DATA_FOLDER)
                .setPageToken(nextPageToken)
                .execute()
            tracks.addAll(fileListNext.files.map { GoogleDriveSyncRemoteFile(it) })
            nextPageToken = fileListNext.nextPageToken
        }

        // remove duplicates (older files with same name)
        val tracksToRemove = mutableListOf<GoogleDriveSyncRemoteFile>()
        var lastName = ""
        var newestEntry: GoogleDriveSyncRemoteFile? = null
        // Within each name group the first entry is the newest; later ones add their id to its
        // oldFileIds and are dropped. For example, a.wadl2 at times 5 and 3 leaves the time-5
        // entry holding the time-3 id.
        tracks.forEach { file ->
            if (newestEntry == null) {
                newestEntry = file
                lastName = file.name
            } else {
                if (lastName != file.name) {
                    newestEntry = file
                    lastName = file.name
                } else {
                    newestEntry!!.oldFileIds.add(file.file.id)
                    tracksToRemove.add(file)
                }
            }
        }
        tracks.removeAll(tracksToRemove)
        // The extension filter runs after deduplication, so other files are still grouped but
        // never returned.
        return tracks.filter { it.name.endsWith(".wadl2") }
    }
}
