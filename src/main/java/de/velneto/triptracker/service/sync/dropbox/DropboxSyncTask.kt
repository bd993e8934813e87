/*
 * Supplies the remote operations the generic SyncTask needs, using a Dropbox client to list,
 * upload, download and delete files in the app's root folder. Each file is addressed as "/"
 * followed by its name. The listing includes deleted entries, so the base task can also see files
 * that were removed remotely.
 */
package de.velneto.triptracker.service.sync.dropbox

import android.content.Context
import com.dropbox.core.v2.DbxClientV2
import com.dropbox.core.v2.files.Metadata
import com.dropbox.core.v2.files.WriteMode
import de.velneto.triptracker.db.TripTrackerDatabase
import de.velneto.triptracker.repository.sync.SyncRepository
import de.velneto.triptracker.service.sync.SyncTask
import java.io.File
import java.io.FileInputStream
import java.io.OutputStream
import java.util.Date
import java.util.logging.Level

/**
 * Thread for synchronizing Dropbox.
 */
class DropboxSyncTask(
        private val syncUtil: DropboxSyncUtil,
        private val client: DbxClientV2,
        context: Context,
        database: TripTrackerDatabase,
        callback: (SyncRepository.SyncStatus) -> Unit
) : SyncTask<DropboxSyncRemoteFile>(context, database, callback) {

    /**
     * Only logs the failure and does not rethrow it.
     */
    override suspend fun handleSynchronizeException(e: Exception) {
        TASK_LOGGER.log(Level.SEVERE, "Track synchronization has failed: $e", e)
    }

    override fun uploadToRemote(
            file: File,
            filename: String,
            modifiedTime: Long,
            existingRemoteFile: DropboxSyncRemoteFile?
    ): DropboxSyncRemoteFile {
        // The input stream is closed by use. OVERWRITE replaces any file with that name whether or
        // not existingRemoteFile is given, and the client-modified time carries the local
        // timestamp.
        val updatedFile: Metadata = FileInputStream(file).use {
            client.files()
                    .uploadBuilder("/$filename")
                    .withMode(WriteMode.OVERWRITE)
                    .withClientModified(Date(modifiedTime))
                    .uploadAndFinish(it, file.length())
        }
        return DropboxSyncRemoteFile(updatedFile)
    }

    override suspend fun downloadFromRemote(remoteFile: DropboxSyncRemoteFile, target: OutputStream) {
        client.files().downloadBuilder("/${remoteFile.name}").download(target)
    }

    override fun deleteFromRemote(fileToDelete: DropboxSyncRemoteFile) {
        client.files().deleteV2("/${fileToDelete.name}")
    }

    override suspend fun getRemoteFiles(): List<DropboxSyncRemoteFile> {
        val dropboxSyncRemoteFiles = ArrayList<DropboxSyncRemoteFile>()
        // Pages through the root listing; the loop stops at the first empty page or when no cursor
        // is returned.
        var result = client.files().listFolderBuilder("").withIncludeDeleted(true).start()
        do {
            if (result.entries != null && result.entries.isNotEmpty()) {
                dropboxSyncRemoteFiles.addAll(result.entries.map { DropboxSyncRemoteFile(it) })
            } else {
                break
            }
            if (result.cursor != null && result.cursor.isNotEmpty()) {
                result = client.files().listFolderContinue(result.cursor)
            } else {
                break
            }
        } while (true)
        // Results are sorted by name and then reduced to names ending in ".wadl2"; entries with an
        // empty name, such as folders, are dropped.
        dropboxSyncRemoteFiles.sortBy { it.name }
        return dropboxSyncRemoteFiles.filter { it.name.endsWith(".wadl2") }
    }
}
