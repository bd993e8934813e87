/*
 * Wraps a Drive file as a sync remote file, giving an empty name, zero modified time and
 * not-deleted when those fields are null; oldFileIds gathers ids of older same-named copies.
 */
package de.velneto.triptracker.service.sync.drive

import com.google.api.services.drive.model.File
import de.velneto.triptracker.service.sync.SyncRemoteFile
import java.util.Date

class GoogleDriveSyncRemoteFile(val file: File) : SyncRemoteFile() {
    val oldFileIds = mutableListOf<String>()

    override val name get() = file.name ?: ""
    override val modifiedTime get() = file.modifiedTime?.value ?: 0L
    override val deleted get() = file.trashed ?: false

    override fun toString(): String {
        return "name=${name}, modifiedTime=${Date(modifiedTime)}, deleted=$deleted, id=${file.id}, oldFileIds=${oldFileIds}"
    }

}
