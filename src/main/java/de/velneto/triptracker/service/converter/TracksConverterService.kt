/*
 * Runs the track conversion as a foreground service and mirrors its status into the shared
 * repository value and into notifications. onCreate starts the foreground notification with a
 * count of 0, and onStartCommand clears any earlier failure notification before launching the
 * conversion. The conversion callback sends each status to a progress update, a success handler or
 * a failure handler. Progress reuses the foreground notification id. A failure posts a dismissible
 * notification under a second id, and both end states stop the service.
 */
package de.velneto.triptracker.service.converter

import android.app.NotificationManager
import android.content.Context
import android.content.Intent

import androidx.lifecycle.LifecycleService

import de.velneto.triptracker.R
import de.velneto.triptracker.TripTrackerApplication
import de.velneto.triptracker.repository.TracksConverterRepository
import de.velneto.triptracker.util.NotificationUtil

import java.util.logging.Logger

class TracksConverterService : LifecycleService() {
    private lateinit var notificationManager: NotificationManager
    private val tracksConverterRepository = TracksConverterRepository.get()
    private val application = TripTrackerApplication.instance

    /**
     * Runs at construction, so openDatabase is called before onCreate and before any conversion
     * starts.
     */
    init {
        application.openDatabase()
    }

    override fun onCreate() {
        LOGGER.fine("onCreate")
        super.onCreate()

        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val notification = NotificationUtil.getNotificationBuilderForegroundChannel(this)
                .setContentText(getString(R.string.tracks_import_progress_with_count, 0))
                .setSmallIcon(R.drawable.ic_sync_white_24dp)
                .build()
        // updateNotification later replaces this notification because it posts under the same id.
        startForeground(FOREGROUND_NOTIFICATION_ID, notification)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        // Removes a failure notification left by an earlier run so it does not remain beside the
        // new progress.
        notificationManager.cancel(SUCCESS_OR_FAILED_NOTIFICATION_ID)

        TracksConverterUtil.convertTracks(this) { status ->
            LOGGER.fine("convertTracks status: $status")
            // Every status, including the final one, reaches the repository before the
            // notification is handled.
            tracksConverterRepository.converterStatus.postValue(status)
            if (status.convertInProgress) {
                updateNotification(status)
            } else if (status.convertSucceeded) {
                onSuccess(status)
            } else if (status.convertFailed) {
                onError(status)
            }
            // Returning true keeps the task running, because a false after a progress update would
            // cancel it.
            true
        }
        // If the system kills the service, it is not recreated, so conversion resumes only through
        // another startService.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        LOGGER.fine("onDestroy")
        super.onDestroy()
    }

    private fun stopService() {
        // Passing true also removes the foreground progress notification.
        stopForeground(true)
        stopSelf()
    }

    /**
     * Success posts no notification of its own and only clears the progress.
     */
    private fun onSuccess(status: TracksConverterRepository.TracksConverterStatus) {
        stopService()
    }

    private fun onError(status: TracksConverterRepository.TracksConverterStatus) {
        val notification = NotificationUtil.getNotificationBuilder(this)
                .setOngoing(false)
                .setAutoCancel(true)
                .setContentText(getString(R.string.tracks_convert_failed))

        notificationManager.notify(SUCCESS_OR_FAILED_NOTIFICATION_ID, notification.build())

        stopService()
    }

    private fun updateNotification(status: TracksConverterRepository.TracksConverterStatus) {
        val notification = NotificationUtil.getNotificationBuilderForegroundChannel(this)
                .setProgress(100, status.convertProgress, status.convertProgress < 0)
                .setContentText(getString(R.string.tracks_convert_progress_with_count, status.numConvertedTracks))
                .setSmallIcon(R.drawable.ic_sync_white_24dp)
                .setAutoCancel(true)

        notificationManager.notify(FOREGROUND_NOTIFICATION_ID, notification.build())
    }

    companion object {
        private const val FOREGROUND_NOTIFICATION_ID = 1438
        /**
         * The separate id keeps the failure notification alive after stopForeground(true) removes
         * notification 1438.
         */
        private const val SUCCESS_OR_FAILED_NOTIFICATION_ID = 1439

        private val LOGGER = Logger.getLogger(TracksConverterService::class.java.simpleName)

        fun startService(context: Context) {
            context.startService(Intent(context, TracksConverterService::class.java))
        }
    }
}
