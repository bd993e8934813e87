/*
 * Runs a track export as a foreground service and mirrors its progress and outcome in
 * notifications. onCreate posts a progress notification showing a count of 0. onStartCommand hands
 * the intent's URI to TracksExporterUtil.exportTracksToFile and routes each status it reports to
 * the repository's LiveData and to a notification. Progress replaces the foreground notification
 * under its own ID. Success or failure posts a dismissible notification under a second ID and
 * stops the service, so the result outlives the service.
 */
package de.velneto.triptracker.service.exporter

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.LifecycleService
import de.velneto.triptracker.R
import de.velneto.triptracker.TripTrackerApplication
import de.velneto.triptracker.repository.TracksExporterRepository
import de.velneto.triptracker.repository.TracksExporterRepository.TracksExporterStatus
import de.velneto.triptracker.util.NotificationUtil
import java.util.logging.Logger

/**
 * Exports all tracks into the selected file.
 */
class TracksExporterService : LifecycleService() {

    private val tracksExporterRepository = TracksExporterRepository.get()
    private lateinit var notificationManager: NotificationManager

    override fun onCreate() {
        LOGGER.fine("onCreate")

        super.onCreate()

        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        startForeground(
            FOREGROUND_NOTIFICATION_ID,
            NotificationUtil.getNotificationBuilderForegroundChannel(this)
                .setContentText(getString(R.string.tracks_export_progress_with_count, 0))
                .setSmallIcon(R.drawable.ic_cloud_upload_white_24dp)
                .build()
        )
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        if (intent?.data != null) {
            // A result notification from an earlier export is removed so it is not shown next to
            // the new progress.
            notificationManager.cancel(SUCCESS_OR_FAILED_NOTIFICATION_ID)
            // postValue is used because the callback may arrive from a coroutine on the main
            // dispatcher as well as from the task's main-thread callbacks.
            TracksExporterUtil.exportTracksToFile(this, intent.data!!) { status ->
                tracksExporterRepository.exporterStatus.postValue(status)
                // In-progress is checked first; a status with none of the three flags changes only
                // the LiveData.
                when {
                    status.exportInProgress -> updateNotification(status)
                    status.exportSucceeded -> onSuccess(status)
                    status.exportFailed -> onError(status)
                }

                // Returning true keeps the export running; false would make the task cancel itself
                // after the current track.
                true
            }
        }

        if (intent?.data == null) {
            stopService()
        }

        // Not sticky, so after the process is killed the system does not restart the service with
        // a null intent.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        LOGGER.fine("onDestroy")
        super.onDestroy()
    }

    private fun stopService() {
        // Passing true removes the progress notification; the result notification survives because
        // it uses a different ID.
        stopForeground(true)
        stopSelf()
    }

    private fun onSuccess(status: TracksExporterStatus) {
        // Auto-cancel and not ongoing, so the user can dismiss the result; the plural is chosen by
        // the exported track count.
        val builder = NotificationUtil.getNotificationBuilder(this)
            .setOngoing(false)
            .setAutoCancel(true)
            .setContentText(
                resources.getQuantityString(
                    R.plurals.tracks_export_success_with_count,
                    status.numExportedTracks,
                    status.numExportedTracks
                )
            )
            .setSmallIcon(R.drawable.ic_cloud_done_white_24dp)
        notificationManager.notify(SUCCESS_OR_FAILED_NOTIFICATION_ID, builder.build())
        stopService()
    }

    private fun onError(status: TracksExporterStatus) {
        val builder = NotificationUtil.getNotificationBuilder(this)
            .setOngoing(false)
            .setAutoCancel(true)
            .setContentText(getString(R.string.tracks_export_failed))
        notificationManager.notify(SUCCESS_OR_FAILED_NOTIFICATION_ID, builder.build())
        stopService()
    }

    private fun updateNotification(status: TracksExporterStatus) {
        val builder = NotificationUtil.getNotificationBuilderForegroundChannel(this)
            .setProgress(100, status.exportProgress, status.exportProgress < 0)
            .setContentText(getString(R.string.tracks_export_progress_with_count, status.numExportedTracks))
            .setSmallIcon(R.drawable.ic_cloud_upload_white_24dp)
            .setAutoCancel(true)

        notificationManager.notify(FOREGROUND_NOTIFICATION_ID, builder.build())
    }

    /**
     * Runs during construction, before onCreate, so openDatabase is called on the same application
     * instance whose tripTrackerDatabase the export task reads.
     */
    val application: TripTrackerApplication = TripTrackerApplication.instance
        .also { it.openDatabase() }

    companion object {
        private val LOGGER = Logger.getLogger(TracksExporterService::class.java.simpleName)

        /**
         * Notification ID of the foreground notification while exporting tracks.
         */
        private const val FOREGROUND_NOTIFICATION_ID = 1458

        /**
         * Notification ID of the notification shown after the export of tracks
         * finished with either success or failure.
         */
        private const val SUCCESS_OR_FAILED_NOTIFICATION_ID = 1459

        /**
         * Starts the service to export the tracks into the file at the given uri.
         */
        fun startService(context: Context, uri: Uri) {
            // The target URI travels as the intent data, which onStartCommand requires; without it
            // the service stops at once.
            val startIntent = Intent(context, TracksExporterService::class.java)
            startIntent.data = uri
            context.startService(startIntent)
        }
    }
}
