/*
 * Sets up the app's two notification channels and hands out pre-filled builders that post to them,
 * each opening the main activity when tapped. On API 26 and later, createNotificationChannels must
 * run before a notification from either builder is posted, because the builders only name the
 * channel id. One channel is kept silent for the foreground notification, and the other is louder
 * and vibrates for alerts. The two builders differ only in the channel id they use.
 */
package de.velneto.triptracker.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat

import de.velneto.triptracker.R
import de.velneto.triptracker.ui.main.MainActivity

object NotificationUtil {

    /**
     * The system stores channels by id, so changing one of these values creates a new channel
     * instead of updating the existing one.
     */
    const val FOREGROUND_NOTIFICATION_CHANNEL_ID = "TripTracker.foreground"
    const val DEFAULT_NOTIFICATION_CHANNEL_ID = "TripTracker.default"

    /**
     * Create notification channels. Notifications shall be displayed in different channels depending on
     * the use case:
     *  - Silent (and only) foreground notification
     *  - Default notification channel for all other use cases (alert, ...)
     */
    fun createNotificationChannels(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel, but only on API 26+ because
            // the NotificationChannel class is new and not in the support library
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // Create foreground notification channel (There is only one notification displayed in foreground)
            if (notificationManager.getNotificationChannel(FOREGROUND_NOTIFICATION_CHANNEL_ID) == null) {
                // Created only when absent, so repeated calls leave an existing channel, including
                // any settings the user changed on it, untouched.
                val foregroundNotificationChannel = NotificationChannel(
                    FOREGROUND_NOTIFICATION_CHANNEL_ID,
                    context.getString(R.string.notification_title),
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                // Default importance would normally play a sound, so disabling vibration and
                // passing a null sound keeps this channel quiet.
                foregroundNotificationChannel.enableVibration(false)
                foregroundNotificationChannel.enableLights(false)
                foregroundNotificationChannel.lockscreenVisibility = NotificationCompat.VISIBILITY_PUBLIC
                foregroundNotificationChannel.setSound(null, null)
                notificationManager.createNotificationChannel(foregroundNotificationChannel)
            }

            // Create default notification channel (Important one for alerts)
            if (notificationManager.getNotificationChannel(DEFAULT_NOTIFICATION_CHANNEL_ID) == null) {
                // High importance lets alerts make noise and may show them as heads-up
                // notifications, while their lockscreen content stays private.
                val defaultNotificationChannel = NotificationChannel(
                    DEFAULT_NOTIFICATION_CHANNEL_ID,
                    context.getString(R.string.notification_title),
                    NotificationManager.IMPORTANCE_HIGH
                )
                defaultNotificationChannel.enableVibration(true)
                defaultNotificationChannel.enableLights(false)
                defaultNotificationChannel.lockscreenVisibility = NotificationCompat.VISIBILITY_PRIVATE
                notificationManager.createNotificationChannel(defaultNotificationChannel)
            }
        }
    }

    fun getNotificationBuilderForegroundChannel(context: Context): NotificationCompat.Builder {

        // makeMainActivity builds a MAIN/LAUNCHER intent, so a tap brings the app up as if it were
        // started from the launcher.
        val notificationIntent = Intent.makeMainActivity(
            ComponentName(
                context.applicationContext,
                MainActivity::class.java
            )
        )
        // Request code 0 with an equal intent means both builders resolve to the same
        // PendingIntent. FLAG_IMMUTABLE states the mutability that targeting API 31 or later
        // requires.
        val pendingIntent = PendingIntent.getActivity(
            context.applicationContext,
            0,
            notificationIntent,
            PendingIntent.FLAG_IMMUTABLE
        )

        // Returned unbuilt, so callers add the content text and call build. Ongoing without
        // auto-cancel keeps the notification until code cancels it, and setLocalOnly keeps it off
        // bridged devices such as wearables.
        return NotificationCompat.Builder(context, FOREGROUND_NOTIFICATION_CHANNEL_ID)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setSmallIcon(R.drawable.ic_notification_white_24dp)
            .setOngoing(true)
            .setLocalOnly(true)
            .setWhen(System.currentTimeMillis())
            .setContentIntent(pendingIntent)
            .setContentTitle(context.getString(R.string.notification_title))
            .setAutoCancel(false)
    }

    fun getNotificationBuilder(context: Context): NotificationCompat.Builder {

        val notificationIntent = Intent.makeMainActivity(
            ComponentName(
                context.applicationContext,
                MainActivity::class.java
            )
        )
        val pendingIntent = PendingIntent.getActivity(
            context.applicationContext,
            0,
            notificationIntent,
            PendingIntent.FLAG_IMMUTABLE
        )

        // Same setup as the foreground builder but posted to the high-importance channel, so it is
        // also ongoing and must be cancelled in code.
        return NotificationCompat.Builder(context, DEFAULT_NOTIFICATION_CHANNEL_ID)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setSmallIcon(R.drawable.ic_notification_white_24dp)
            .setOngoing(true)
            .setLocalOnly(true)
            .setWhen(System.currentTimeMillis())
            .setContentIntent(pendingIntent)
            .setContentTitle(context.getString(R.string.notification_title))
            .setAutoCancel(false)
    }

}
