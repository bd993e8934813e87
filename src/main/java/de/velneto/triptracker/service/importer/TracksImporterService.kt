/*
 * Runs a tracks import from a URI as a foreground service and reports progress and the result
 * through notifications. startService puts the URI in the intent data. onCreate moves the service
 * to the foreground, and onStartCommand passes the URI to
 * TracksImporterUtil.importTracksIntoDatabase. Every status the callback receives is posted to the
 * shared repository's importerStatus and then drives either a progress update or a final success
 * or failure notification; the final cases stop the service. Two notification ids keep the ongoing
 * progress notification apart from the result notification, so the result stays visible after the
 * service stops.
 */
package de.velneto.triptracker.service.importer

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.lifecycle.LifecycleService
import de.velneto.triptracker.R
import de.velneto.triptracker.TripTrackerApplication
import de.velneto.triptracker.repository.TracksImporterRepository
import de.velneto.triptracker.repository.TracksImporterRepository.TracksImporterStatus
import de.velneto.triptracker.util.NotificationUtil
import java.util.logging.Logger

class TracksImporterService : LifecycleService() {

    private val tracksImporterRepository = TracksImporterRepository.get()
    private lateinit var notificationManager: NotificationManager

    /**
     * The property is initialised when the service object is constructed, so the database opens
     * before onCreate and before any import starts.
     */
    val tripTrackerApplication: TripTrackerApplication =
        TripTrackerApplication.instance.also { application ->
            // make sure the database is open before importing
            application.openDatabase()
        }

    companion object {
        /**
         * This must differ from SUCCESS_OR_FAILED_NOTIFICATION_ID, because stopForeground(true)
         * removes only the notification with this id.
         */
        private const val FOREGROUND_NOTIFICATION_ID = 1428
        private const val SUCCESS_OR_FAILED_NOTIFICATION_ID = 1429
        private val LOGGER = Logger.getLogger("TracksImporterService")

        fun startService(context: Context, uri: Uri) {
            val intent = Intent(context, TracksImporterService::class.java)
            intent.data = uri
            context.startService(intent)
        }
    }


    override fun onCreate() {
        LOGGER.fine("onCreate")
        super.onCreate()

        // This is a lateinit property, so it must be set here before onStartCommand or any import
        // callback uses it.
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = NotificationUtil.getNotificationBuilderForegroundChannel(this)
            .setContentText(getString(R.string.tracks_import_progress_with_count, 0))
            .setSmallIcon(R.drawable.ic_cloud_download_white_24dp)
            .build()
        // The first notification shows a count of 0, because nothing has been imported yet.
        startForeground(FOREGROUND_NOTIFICATION_ID, notification)
    }


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        // start import
        intent?.data?.let { uri ->
            notificationManager.cancel(SUCCESS_OR_FAILED_NOTIFICATION_ID)
            TracksImporterUtil.importTracksIntoDatabase(
                this, uri,
                callback = { status ->
                    tracksImporterRepository.importerStatus.postValue(status)

                    when {
                        status.importInProgress -> {
                            // import in progress
                            updateNotification(status)
                        }
                        status.importSucceeded -> {
                            // import succeeded
                            onSuccess(status)
                        }
                        status.importFailed -> {
                            // import failed
                            onError(status)
                        }
                    }
                    true
                }
            )
        }

        // Without a URI nothing is imported, so the service leaves the foreground and stops at
        // once.
        if (intent?.data == null) {
            stopService()
        }

        // If the process is killed, the service is not recreated, so an interrupted import does
        // not resume by itself.
        return Service.START_NOT_STICKY
    }


    override fun onDestroy() {
        LOGGER.fine("onDestroy")
        super.onDestroy()
    }


    private fun stopService() {
        // Passing true removes the progress notification; the result notification has its own id
        // and remains.
        stopForeground(true)
        stopSelf()
    }


    /**
     * The count chooses the plural form and also fills the placeholder, so 1 selects the singular
     * text.
     */
    private fun onSuccess(status: TracksImporterStatus) {
        val builder = NotificationUtil.getNotificationBuilder(this)
            .setOngoing(false)
            .setAutoCancel(true)
            .setContentText(
                resources.getQuantityString(
                    R.plurals.tracks_import_success_with_count,
                    status.numImportedTracks,
                    status.numImportedTracks
                )
            )
            .setSmallIcon(R.drawable.ic_cloud_done_white_24dp)
        notificationManager.notify(SUCCESS_OR_FAILED_NOTIFICATION_ID, builder.build())

        stopService()
    }


    private fun onError(status: TracksImporterStatus) {
        val builder = NotificationUtil.getNotificationBuilder(this)
            .setOngoing(false)
            .setAutoCancel(true)
            .setContentText(getString(R.string.tracks_import_failed))
        notificationManager.notify(SUCCESS_OR_FAILED_NOTIFICATION_ID, builder.build())

        stopService()
    }


    private fun updateNotification(status: TracksImporterStatus) {
        val builder =
            NotificationUtil.getNotificationBuilderForegroundChannel(this)
                .setProgress(100, status.importProgress, status.importProgress < 0)
                .setContentText(
                    getString(
                        R.string.tracks_import_progress_with_count,
                        status.numImportedTracks
                    )
                )
                .setSmallIcon(R.drawable.ic_cloud_download_white_24dp)
                .setAutoCancel(true)
        // Reusing the foreground id replaces the existing notification instead of stacking a new
        // one on each update.
        notificationManager.notify(FOREGROUND_NOTIFICATION_ID, builder.build())
    }
}
