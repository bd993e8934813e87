/*
 * Runs Dropbox synchronization as an Android background service by plugging the Dropbox SyncUtil
 * and repository into the generic SyncService.
 */
package de.velneto.triptracker.service.sync.dropbox

import android.content.Context
import android.content.Intent
import de.velneto.triptracker.repository.sync.DropboxSyncRepository
import de.velneto.triptracker.service.sync.SyncService
import de.velneto.triptracker.service.sync.SyncUtil

/**
 * Synchronization with Dropbox in a background service.
 */
class DropboxSyncService : SyncService() {

    override fun onCreate() {
        LOGGER.fine("onCreate")
        // Both fields are assigned before super.onCreate so the base class already has them when
        // its own setup runs.
        syncUtil = SyncUtil.getInstance(this, SyncUtil.SyncBackend.DROPBOX)
        repository = DropboxSyncRepository.get()
        super.onCreate()
    }

    override fun onDestroy() {
        LOGGER.fine("onDestroy")
        super.onDestroy()
    }

    companion object {

        /**
         * Starts the service through an explicit intent; repeated calls go to the same service
         * class.
         */
        fun startService(context: Context) {
            val intent = Intent(context, DropboxSyncService::class.java)
            context.startService(intent)
        }
    }
}
