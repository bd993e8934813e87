/*
 * Abstract remote file entry: name, modification time in epoch milliseconds and deletion flag;
 * toString renders the time as a Date.
 */
package de.velneto.triptracker.service.sync

import java.util.Date

abstract class SyncRemoteFile {
    abstract val name: String
    abstract val modifiedTime: Long
    abstract val deleted: Boolean

    override fun toString(): String {
        return "name=$name, modifiedTime=${Date(modifiedTime)}, deleted=$deleted"
    }
}
