/*
 * Android service that runs synchronization against Google Drive, giving the base sync service the
 * Drive-specific sync utility and repository when it is created.
 */
package de.velneto.triptracker.service.sync.drive

import android.content.Context
import android.content.Intent
import de.velneto.triptracker.repository.sync.GoogleDriveSyncRepository
import de.velneto.triptracker.service.sync.SyncService
import de.velneto.triptracker.service.sync.SyncUtil

class GoogleDriveSyncService : SyncService() {

    override fun onCreate() {
        LOGGER.fine("onCreate")

        syncUtil = SyncUtil.getInstance(this, SyncUtil.SyncBackend.GOOGLE_DRIVE)
        repository = GoogleDriveSyncRepository.get()

        // Both fields are assigned before the base onCreate runs, so they are already set when it
        // executes.
        super.onCreate()
    }

    override fun onDestroy() {
        LOGGER.fine("onDestroy")
        super.onDestroy()
    }

    companion object {
        fun startService(context: Context) {
            context.startService(Intent(context, GoogleDriveSyncService::class.java))
        }

    }
}
