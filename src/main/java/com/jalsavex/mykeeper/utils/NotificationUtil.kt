/*
 * Builds the app's notifications for running surveillance and for loss of network.
 * generateForegroundNotification first registers the minimum-importance service channel. It then
 * returns, without posting, an ongoing notification whose tap opens MainActivity and whose action
 * sends a stop intent to the detection service chosen by serviceName. sendNetworkAlert registers
 * its own channel and posts its notification itself. Both register their channel on every call,
 * and Android accepts repeated registration of an existing channel id.
 */
package com.jalsavex.mykeeper.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.core.app.NotificationCompat
import com.jalsavex.mykeeper.MainActivity
import com.jalsavex.mykeeper.R
import com.jalsavex.mykeeper.services.FallDetectionService
import com.jalsavex.mykeeper.services.ImmobilityDetectionService
import com.jalsavex.mykeeper.services.VerticalLostDetectionService

fun generateForegroundNotification(context: Context, serviceName: String, description: String): Notification {
    val resultIntent = Intent(context, MainActivity::class.java)
    val pendingIntent = PendingIntent.getActivity(
        context,
        0,
        resultIntent,
        PendingIntent.FLAG_IMMUTABLE
    )
    // Only the exact strings "immobilité" and "chute" match; any other serviceName, including an
    // empty one, stops VerticalLostDetectionService.
    val stopIntent = when (serviceName) {
        "immobilité" -> {
            Intent(context, ImmobilityDetectionService::class.java).apply {
                action = Constants.ACTION_STOP_SERVICE
            }
        }

        "chute" -> {
            Intent(context, FallDetectionService::class.java).apply {
                action = Constants.ACTION_STOP_SERVICE
            }
        }

        else -> {
            Intent(context, VerticalLostDetectionService::class.java).apply {
                action = Constants.ACTION_STOP_SERVICE
            }
        }
    }
    // All three stop intents use request code 0, but PendingIntent matching compares the target
    // component, so each service still gets its own PendingIntent.
    val stopPendingIntent = PendingIntent.getService(context, 0, stopIntent, PendingIntent.FLAG_IMMUTABLE)

    // This id must equal the one createForegroundChannel registers, and on Android 8 and later a
    // notification posted to a channel that does not exist is not shown.
    val channelId = "service_channel"
    createForegroundChannel(context)

    // setOnlyAlertOnce keeps later updates of this notification from alerting again, and
    // FOREGROUND_SERVICE_IMMEDIATE asks the system to show it at once rather than delaying it.
    val foregroundNotification = NotificationCompat.Builder(context, channelId)
        .setContentTitle("Surveillance $serviceName en cours")
        .setTicker("Surveillance $serviceName en cours")
        .setContentText(description)
        .setSmallIcon(R.drawable.ic_notification)
        .setPriority(NotificationCompat.PRIORITY_LOW)
        .setWhen(0)
        .setOnlyAlertOnce(true)
        .setContentIntent(pendingIntent)
        .setOngoing(true)
        .setColor(Color.parseColor(Constants.purple_200))
        .setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
        .addAction(R.mipmap.ic_launcher, "Arrêter la surveillance", stopPendingIntent)
        .build()
    return foregroundNotification
}

/**
 * Once a channel exists, a new call to createNotificationChannel cannot raise its importance, so
 * changing the importance here does not affect channels already created on a device.
 */
private fun createForegroundChannel(context: Context) {
    val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    val name = "Service Notifications"
    val importance = NotificationManager.IMPORTANCE_MIN
    val channel = NotificationChannel("service_channel", name, importance).apply {
        enableLights(false)
        lockscreenVisibility = Notification.VISIBILITY_SECRET
    }
    manager.createNotificationChannel(channel)
}

/**
 * The fixed id 2006 means each call replaces the previous network alert instead of adding another
 * one. On Android 8 and later, the channel's minimum importance, not setPriority, decides how the
 * notification is presented.
 */
fun sendNetworkAlert(context: Context) {
    val notificationId = 2006
    val resultIntent = Intent(context, MainActivity::class.java)
    val pendingIntent = PendingIntent.getActivity(
        context,
        0,
        resultIntent,
        PendingIntent.FLAG_IMMUTABLE
    )
    val foregroundNotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    val name = "Network Notifications"
    val importance = NotificationManager.IMPORTANCE_MIN

    val channel = NotificationChannel("network_channel", name, importance).apply {
        enableLights(false)
        lockscreenVisibility = Notification.VISIBILITY_SECRET
    }
    foregroundNotificationManager.createNotificationChannel(channel)

    val foregroundNotification = NotificationCompat.Builder(context, "network_channel")
        .setContentTitle("Perte de réseau")
        .setTicker("Perte de réseau")
        .setContentText("Le téléphone n'est plus connecté à internet. Le système d'alerte ne pourra pas fonctionner.")
        .setSmallIcon(R.mipmap.ic_launcher)
        .setPriority(NotificationCompat.PRIORITY_HIGH)
        .setWhen(0)
        .setContentIntent(pendingIntent)
        .setOngoing(false)
        .setColor(Color.parseColor(Constants.orange))
        .build()
    foregroundNotificationManager.notify(notificationId, foregroundNotification)
}
