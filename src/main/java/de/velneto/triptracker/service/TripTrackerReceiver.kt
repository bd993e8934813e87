/*
 * Turns notification button presses into listener calls. The companion builds broadcast
 * PendingIntents for three actions, each addressed to the app's own package. An instance
 * registered through register passes each matching broadcast to the matching listener method.
 * register must run before any broadcast can arrive, and unregister must later be called on the
 * same context. Listener methods default to no-ops, so an implementer overrides only the ones it
 * needs.
 */
package de.velneto.triptracker.service

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.core.content.ContextCompat

import java.util.logging.Logger

class TripTrackerReceiver(private val listener: TripTrackerReceiverListener) : BroadcastReceiver() {

    /**
     * Actions other than the three declared ones match no branch and are ignored.
     */
    override fun onReceive(context: Context, intent: Intent) {
        LOGGER.severe("onReceive: " + intent)
        when (intent.action) {
            ACTION_START_RECORDING -> listener.onStartRecordingReceived()
            ACTION_STOP_RECORDING -> listener.onStopRecordingReceived()
            ACTION_EXIT -> listener.onExitReceived()
        }
    }

    fun register(context: Context) {
        val filter = IntentFilter().apply {
            addAction(ACTION_START_RECORDING)
            addAction(ACTION_STOP_RECORDING)
            addAction(ACTION_EXIT)
        }
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering to this runtime registration, so
        // only broadcasts from this app reach the listener.
        ContextCompat.registerReceiver(context, this, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    fun unregister(context: Context) {
        // Android throws IllegalArgumentException if this receiver was not registered on this
        // context, so each call must follow a register.
        context.unregisterReceiver(this)
    }

    interface TripTrackerReceiverListener {
        fun onStartRecordingReceived() {}

        fun onStopRecordingReceived() {}

        fun onExitReceived() {}
    }

    companion object {
        private val LOGGER = Logger.getLogger("TripTrackerReceiver")

        private const val ACTION_START_RECORDING = "de.velneto.speedo.android.startRecording"
        private const val ACTION_STOP_RECORDING = "de.velneto.speedo.android.stopRecording"
        private const val ACTION_EXIT = "de.velneto.speedo.android.exit"

        fun getPendingIntentForStartRecording(context: Context): PendingIntent {
            val intent = Intent(ACTION_START_RECORDING).apply {
                // Setting the package makes the broadcast explicit to this app, which the
                // not-exported registration needs in order to receive it.
                `package` = context.packageName
            }
            return createPendingIntent(context, intent)
        }

        fun getPendingIntentForStopRecording(context: Context): PendingIntent {
            val intent = Intent(ACTION_STOP_RECORDING).apply {
                `package` = context.packageName
            }
            return createPendingIntent(context, intent)
        }

        fun getPendingIntentForExit(context: Context): PendingIntent {
            val intent = Intent(ACTION_EXIT).apply {
                `package` = context.packageName
            }
            return createPendingIntent(context, intent)
        }

        private fun createPendingIntent(context: Context, intent: Intent): PendingIntent {
            // All three intents share request code 0 but differ in action, so each gets its own
            // PendingIntent. FLAG_UPDATE_CURRENT refreshes an existing one, and FLAG_IMMUTABLE
            // stops the holder from changing the intent.
            return PendingIntent.getBroadcast(context.applicationContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }
    }
}
