/*
 * Runs a sync as a foreground service. Subclasses supply repository and syncUtil; onCreate shows a
 * notification and mirrors repository.syncStatus into it, and onStartCommand starts
 * syncUtil.synchronize, whose callback posts each status back to the repository. When a status
 * reports no sync in progress, or the backend is not authenticated, stopService removes the
 * notification and stops the service. onDestroy then posts a final status with syncInProgress
 * false. The observer and stopService share the stopping flag, so a late status update cannot
 * redraw the cancelled notification.
 */
package de.velneto.triptracker.service.sync

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.Observer
import de.velneto.triptracker.R
import de.velneto.triptracker.TripTrackerApplication
import de.velneto.triptracker.repository.sync.SyncRepository
import de.velneto.triptracker.repository.sync.SyncRepository.SyncStatus
import de.velneto.triptracker.util.NotificationUtil
import java.util.logging.Logger

abstract class SyncService : LifecycleService() {

    /**
     * Calls openDatabase as soon as the service instance is constructed, before onCreate runs.
     */
    val application = TripTrackerApplication.instance
            .also {
                it.openDatabase()
            }
    /**
     * The subclass must assign this before calling super.onCreate, which observes its syncStatus.
     */
    protected lateinit var repository: SyncRepository

    private lateinit var notificationManager: NotificationManager

    /**
     * Must be assigned before onStartCommand runs.
     */
    protected lateinit var syncUtil: SyncUtil

    /**
     * Last status from the sync callback, kept so onDestroy can post it again with syncInProgress
     * cleared.
     */
    private var status: SyncStatus = SyncStatus()

    private var stopping = false

    override fun onCreate() {
        super.onCreate()
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notificationBuilder = NotificationUtil.getNotificationBuilderForegroundChannel(this)
                .setContentText(getString(R.string.sync_in_progress))
                .setSmallIcon(R.drawable.ic_sync_white_24dp)

        startForeground(FOREGROUND_NOTIFICATION_ID, notificationBuilder.build())
        repository.syncStatus.observe(this, object : Observer<SyncStatus> {
            override fun onChanged(status: SyncStatus?) {
                if (status != null && !stopping) {
                    notificationBuilder.setProgress(100, status.progress, false)
                            .setWhen(System.currentTimeMillis())
                            .setContentText(status.statusText)
                            .setOnlyAlertOnce(true)
                    notificationManager.notify(FOREGROUND_NOTIFICATION_ID, notificationBuilder.build())
                }
            }
        })
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // Posted before the authentication check, so observers see a sync starting even if the
        // service stops right away.
        repository.syncStatus.postValue(SyncStatus(syncInProgress = true))
        if (syncUtil.isAuthenticated()) {
            syncUtil.synchronize(this) {
                status = it
                repository.syncStatus.postValue(status)
                if (it.syncInProgress.not()) {
                    stopService()
                }
            }
        } else {
            stopService()
        }
        // The system will not restart the service after killing it; another sync needs another
        // start command.
        return Service.START_NOT_STICKY
    }

    override fun onDestroy() {
        notificationManager.cancel(FOREGROUND_NOTIFICATION_ID)
        status = status.copy(syncInProgress = false)
        repository.syncStatus.postValue(status)
        super.onDestroy()
    }

    private fun stopService() {
        stopping = true
        stopForeground(true)
        notificationManager.cancel(FOREGROUND_NOTIFICATION_ID)
        stopSelf()
    }
}

private val LOGGER = Logger.getLogger("SyncService")

private const val FOREGROUND_NOTIFICATION_ID = 1458
