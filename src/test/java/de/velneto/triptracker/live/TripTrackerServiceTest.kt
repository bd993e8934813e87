/*
 * Runs the keep-alive service's notification with the main screen open. It checks the idle text
 * and the two actions, exit and start recording. The second action slot toggles recording: its
 * title changes to stop, and a track of the driven fixes is saved. Pressing exit must stop the
 * service and finish the main activity.
 */
package de.velneto.triptracker.live

import android.app.NotificationManager
import android.content.Context
import de.velneto.triptracker.R
import de.velneto.triptracker.repository.RecordingTrackRepository
import de.velneto.triptracker.start.FreshApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 3 (keep-alive service, its notification actions and receiver) with job 6 from the notification. */
@RunWith(RobolectricTestRunner::class)
class TripTrackerServiceTest {
    @get:Rule val freshApp = FreshApp()

    @Test
    fun notificationActionsRecordATrackAndExitStopsTheService() {
        val trip = LiveTrip().launch()
        val app = trip.app
        val recording = RecordingTrackRepository.get(app.trackRecorder).trackRecordingActive
        val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Reads the single posted notification again and returns each action's title with its
        // PendingIntent, because the actions are replaced whenever recording state changes.
        fun actions() = shadowOf(notifications).allNotifications.single().actions.map { it.title.toString() to it.actionIntent }

        // Before recording starts, the foreground notification shows the active text and the
        // actions exit, then start recording.
        val idle = shadowOf(trip.service).lastForegroundNotification
        assertEquals(app.getString(R.string.notification_info_active), shadowOf(idle).contentText)
        assertEquals(
            listOf(app.getString(R.string.notification_action_exit), app.getString(R.string.notification_action_start_recording)),
            idle.actions.map { it.title.toString() }
        )

        // Sending the second action's PendingIntent starts recording, just as tapping it would.
        idle.actions[1].actionIntent.send()
        trip.waitUntil { recording.value == true }
        assertEquals(app.getString(R.string.notification_action_stop_recording), actions()[1].first)

        trip.drive(4)
        // The same slot now holds stop recording, and sending it ends the track.
        actions()[1].second.send()
        trip.waitUntil { recording.value == false }
        assertEquals(app.getString(R.string.notification_action_start_recording), actions()[1].first)

        val tracks = trip.background { app.tripTrackerDatabase.trackDao().getAllTracks() }
        assertEquals(1, tracks.size)
        val track = trip.background { app.tripTrackerDatabase.loadTrack(tracks[0].id)!! }
        assertEquals(4, track.trackSegments.single().trackPoints.size)
        // Four points spaced 15 m apart span three gaps, which gives about 45 m.
        assertEquals(45.0, track.lengthInMeters.toDouble(), 2.0)

        actions()[0].second.send()
        trip.idle()
        // The exit action must both stop the service itself and finish the main activity.
        assertTrue(shadowOf(trip.service).isStoppedBySelf)
        assertTrue(trip.main.get().isFinishing)
    }
}
