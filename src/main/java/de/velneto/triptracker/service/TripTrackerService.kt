/*
 * Keeps location tracking and trip recording alive as a foreground service, with a notification
 * whose buttons toggle recording or exit. onCreate starts the live-trip and recording
 * repositories, moves the service to the foreground and registers the broadcast receiver.
 * onDestroy reverses these steps and also stops the location provider and any recording. The
 * recording-active LiveData drives the notification: each change rebuilds it with either a start
 * or a stop action. Callers use the companion's startService, which both starts and binds, then
 * reach the instance through LocalBinder to call startLocationProvider.
 */
package de.velneto.triptracker.service

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Binder
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleService

import de.velneto.triptracker.BuildConfig
import de.velneto.triptracker.R
import de.velneto.triptracker.TripTrackerApplication
import de.velneto.triptracker.db.model.TrackPoint
import de.velneto.triptracker.repository.LiveTripInfoRepository
import de.velneto.triptracker.repository.RecordingTrackRepository
import de.velneto.triptracker.service.importer.TracksImporterUtil
import de.velneto.triptracker.service.location.LocationProviderNull
import de.velneto.triptracker.util.NotificationUtil

import java.util.ArrayList
import java.util.logging.Logger

class TripTrackerService : LifecycleService(), TripTrackerReceiver.TripTrackerReceiverListener {

    /**
     * Gives clients in the same process direct access to the running service instance.
     */
    class LocalBinder internal constructor(val service: TripTrackerService) : Binder()

    /**
     * Evaluated during construction, so the database is open before the repository fields below
     * are initialised.
     */
    val application = TripTrackerApplication.getInstance().apply { openDatabase() }

    /**
     * Start and stop go to the application's shared track recorder; exit shuts the service down
     * through stopService.
     */
    private val tripTrackerReceiverListener: TripTrackerReceiver.TripTrackerReceiverListener = object : TripTrackerReceiver.TripTrackerReceiverListener {
        override fun onStartRecordingReceived() {
            application.trackRecorder.startRecording()
        }

        override fun onStopRecordingReceived() {
            application.trackRecorder.stopRecording()
        }

        override fun onExitReceived() {
            stopService()
        }
    }

    private val tripTrackerReceiver: TripTrackerReceiver = TripTrackerReceiver(tripTrackerReceiverListener)

    /**
     * Built from the application's track recorder; its start and stop are paired in onCreate and
     * onDestroy.
     */
    private val recordingTrackRepository = RecordingTrackRepository.get(application.trackRecorder)

    /**
     * The superclass call lets LifecycleService dispatch its lifecycle events; its result is
     * replaced by the local binder.
     */
    override fun onBind(intent: Intent): IBinder? {
        super.onBind(intent)
        return LocalBinder(this)
    }

    override fun onCreate() {
        super.onCreate()

        LiveTripInfoRepository.get(application.locationProvider).start(this)
        recordingTrackRepository.start()
        // The observer is tied to this service's lifecycle; every change in recording state
        // re-posts the notification with the matching action.
        recordingTrackRepository.trackRecordingActive.observe(this, { updateNotification() })

        // On Android O and later, a service started with startForegroundService must call
        // startForeground promptly, or the system stops it.
        startForeground(FOREGROUND_NOTIFICATION_ID, createNotification())
        tripTrackerReceiver.register(this)

        // The flag lives in the companion, so the demo replay runs at most once per process even
        // if the service is created again.
        if (BuildConfig.DEMO && !demoTrackImported) {
            demoTrackImported = true
            // Replays the first part of the demo track through the null location provider
            TracksImporterUtil.importDemoTracks(this) { track ->
                track?.trackSegments?.let { trackSegments ->
                    val trackPoints = ArrayList<TrackPoint>()
                    trackSegments.forEach { trackSegment ->
                        trackPoints.addAll(trackSegment.trackPoints)
                    }

                    // Only points with an offset below 0.39 times the track length are injected;
                    // on a 10000 m track, that means points before 3900 m. Nothing is injected
                    // unless the provider is a LocationProviderNull.
                    trackPoints.forEach { trackPoint ->
                        if (trackPoint.offsetOnTrackSegmentInMeters < track.lengthInMeters * 0.39) {
                            (application.locationProvider as? LocationProviderNull)?.injectLocation(trackPoint.location)
                        }
                    }
                }
            }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Each start command re-posts the notification built from the current recording state.
        startForeground(FOREGROUND_NOTIFICATION_ID, createNotification())
        super.onStartCommand(intent, flags, startId)
        // START_REDELIVER_INTENT has the system restart the service and redeliver the last intent
        // if the process is killed.
        return START_REDELIVER_INTENT
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the registration from onCreate; without it the receiver would stay registered
        // after the service is gone.
        tripTrackerReceiver.unregister(this)
        LiveTripInfoRepository.get(application.locationProvider).stop(this)
        recordingTrackRepository.stop()
        recordingTrackRepository.trackRecordingActive.removeObservers(this)
        application.locationProvider.stopLocationProvider(this)

        // Any active recording ends together with the service; the callback only logs that it
        // finished.
        application.trackRecorder.stopRecording {
            LOGGER.fine("Recording stopped")
        }
    }

    /**
     * The service never starts the provider on its own; a bound client must call this.
     */
    fun startLocationProvider() {
        application.locationProvider.startLocationProvider(this)
    }

    fun stopService() {
        // Passing true also removes the notification before the service stops itself.
        stopForeground(true)
        stopSelf()
    }

    private fun updateNotification() {
        // Posting under the foreground ID replaces the existing notification instead of adding a
        // second one.
        val mNotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        mNotificationManager.notify(FOREGROUND_NOTIFICATION_ID, createNotification())
    }

    private fun createExitAction(): NotificationCompat.Action {
        return NotificationCompat.Action.Builder(R.drawable.ic_close_circle_outline_24dp,
                getString(R.string.notification_action_exit),
                TripTrackerReceiver.getPendingIntentForExit(this)).build()
    }

    private fun createStartRecordingAction(): NotificationCompat.Action {
        return NotificationCompat.Action.Builder(R.drawable.ic_play_circle_outline_black_24dp,
                getString(R.string.notification_action_start_recording),
                TripTrackerReceiver.getPendingIntentForStartRecording(this)).build()
    }

    private fun createStopRecordingAction(): NotificationCompat.Action {
        return NotificationCompat.Action.Builder(R.drawable.ic_stop_circle_outline_24dp,
                getString(R.string.notification_action_stop_recording),
                TripTrackerReceiver.getPendingIntentForStopRecording(this)).build()
    }

    private fun createNotification(): Notification {
        val builder = NotificationUtil.getNotificationBuilderForegroundChannel(this)
                .setContentText(getString(R.string.notification_info_active))
                .addAction(createExitAction())

        // Comparing with true treats a value that is still null as not recording.
        if (recordingTrackRepository.trackRecordingActive.value == true) {
            builder.color = ContextCompat.getColor(this, R.color.defaultColorAccent)
            builder.setContentText(getString(R.string.notification_info_recording))
            builder.addAction(createStopRecordingAction())
        } else {
            builder.addAction(createStartRecordingAction())
        }

        return builder.build()
    }


    companion object {
        private val LOGGER = Logger.getLogger(TripTrackerService::class.java.simpleName)

        /**
         * Shared by startForeground and notify, so both refer to the same notification.
         */
        private const val FOREGROUND_NOTIFICATION_ID = 1425
        private var demoTrackImported: Boolean = false

        fun startService(context: Context, serviceConnection: ServiceConnection) {
            val intent = Intent(context, TripTrackerService::class.java)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }

            // BIND_AUTO_CREATE keeps the service alive while the connection stays bound, and the
            // binding hands the caller a LocalBinder.
            context.bindService(intent, serviceConnection, BIND_AUTO_CREATE)
        }
    }
}
