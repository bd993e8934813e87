/*
 * Adapts a Dropbox metadata entry to SyncRemoteFile, exposing name, modification time and deletion
 * state.
 */
package de.velneto.triptracker.service.sync.dropbox

import com.dropbox.core.v2.files.DeletedMetadata
import com.dropbox.core.v2.files.FileMetadata
import com.dropbox.core.v2.files.Metadata
import de.velneto.triptracker.service.sync.SyncRemoteFile

class DropboxSyncRemoteFile(val file: Metadata) : SyncRemoteFile() {

    override val name: String
        get() {
            // Entries that are neither files nor deleted entries, such as folders, get an empty
            // name.
            return (file as? FileMetadata)?.name ?: (file as? DeletedMetadata)?.name ?: ""
        }

    override val modifiedTime: Long
        get() {
            // Deleted entries and non-file entries report a modification time of 0.
            return (file as? FileMetadata)?.clientModified?.time ?: 0L
        }

    override val deleted: Boolean
        get() = file is DeletedMetadata
}
