/*
 * Runs the SOS flow. sendSOSNew starts LocationService in the foreground if it is not already
 * running, then calls sendNotifMonitoringActive. That method texts the current UTC time and any
 * stored coordinates to Config.PHONE_NUMBER and sets the "decrocheappel" flag in shared
 * preferences. It then posts a confirmation notification and an auto-answer notification. A
 * CountDownTimer removes the flag and the auto-answer notification once the configured number of
 * minutes has passed. getLocation is independent of this flow: it requests one high-accuracy fix
 * and passes the coordinates to a callback.
 */
package com.jalsavex.mykeeper.utils

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.CountDownTimer
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import com.jalsavex.mykeeper.Config
import com.jalsavex.mykeeper.Global
import com.jalsavex.mykeeper.R
import com.jalsavex.mykeeper.SimUtil
import com.jalsavex.mykeeper.extension.isMyServiceRunning
import com.jalsavex.mykeeper.extension.sendSMS
import com.jalsavex.mykeeper.services.LocationService
import com.jalsavex.mykeeper.services.PowerButtonReceiver
import io.sentry.android.core.SentryLogcatAdapter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

class SOSUtil {
    companion object {

        fun sendSOSNew(context: Context) {
            try {
                // Any exception from the check or from starting the service is only printed, so
                // the SMS and the notifications below still go out.
                if (!context.isMyServiceRunning(LocationService::class.java)) {
                    val localizeServiceIntent =
                        Intent(context, LocationService::class.java)
                    ContextCompat.startForegroundService(context, localizeServiceIntent)
                }
            }
            catch (e:Exception){
                e.printStackTrace()
            }
            sendNotifMonitoringActive(context)
        }

        /**
         * onSuccess receives latitude and longitude as strings. Without both location permissions,
         * or when the task succeeds with no fix (a null location), onSuccess is not called.
         */
        fun getLocation(context: Context, onSuccess: (String, String) -> Unit) {
            val locationManager =
                context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            if (ActivityCompat.checkSelfPermission(
                    context,
                    ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                    context,
                    ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                val mFusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
                val cts = CancellationTokenSource()

                val taskVar = mFusedLocationClient.getCurrentLocation(
                    Priority.PRIORITY_HIGH_ACCURACY,
                    cts.token
                )
                // Only a success listener is attached, so a failed location task calls nothing.
                taskVar.addOnSuccessListener { location ->
                    if (location == null) return@addOnSuccessListener
                    Log.v(
                        "Location on shot",
                        "lat ${location.latitude}, ${location.longitude}"
                    )
                    // The coordinates are converted with Double.toString; for example, 45.5
                    // becomes "45.5".
                    onSuccess(location.latitude.toString(), location.longitude.toString())
                }
            }
        }


        private fun sendNotifMonitoringActive(context: Context) {
            val sharedPreferences = context.getSharedPreferences(
                Constants.SHARED_PREFERENCES_LABEL,
                Context.MODE_PRIVATE
            )
            // An SMS is sent only when at least one SIM is present. If no coordinates are stored,
            // it says the location is unknown.
            if (SimUtil.getSimCardCount(context) > 0) {
                // The link query joins latitude and longitude with "%2C", an encoded comma;
                // latitude "45.5" and longitude "4.8" give "45.5%2C4.8". Only the "latitude" key
                // is checked, so a missing longitude leaves an empty value after the comma.
                Config.PHONE_NUMBER.sendSMS(
                    "Date et heure : " + getCurrentDateTimeAccordingToUTC("dd-MM-yyyy HH:mm:ss") + " et localisation : " + (if (sharedPreferences.contains("latitude")) "https://www.google.com/maps/search/?api=1&query=" + sharedPreferences.getString(
                        "latitude",
                        ""
                    ) + "%2C" + sharedPreferences.getString("longitude", "") else "inconnue"),
                    context
                )
            }
            // commit() writes synchronously and returns only after the "oui" flag is stored.
            sharedPreferences.edit().putString("decrocheappel", "oui").commit()
            val CHANNEL_ID15 = "default15"


            // The channel's name and description are both the id string "default15".
            val confirmationChannel =
                NotificationChannel(CHANNEL_ID15, CHANNEL_ID15, NotificationManager.IMPORTANCE_DEFAULT)
            confirmationChannel.description = CHANNEL_ID15
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(confirmationChannel)
            val notificationBuilder: NotificationCompat.Builder =
                NotificationCompat.Builder(context, CHANNEL_ID15)
                    .setContentTitle("Confirmation de l’envoi d’une alerte S.O.S")
                    .setContentText("Confirmation de l’envoi d’une alerte S.O.S depuis votre téléphone")
                    .setSmallIcon(R.drawable.ic_notification)
            val notification: Notification = notificationBuilder.build()
            // The confirmation uses id 115, separate from 101, so it stays visible alongside the
            // auto-answer notification.
            notificationManager.notify(115, notification)
            val CHANNEL_ID = "default1"


            // The extra carries 101, the same id under which the auto-answer notification is
            // posted below.
            val dismissIntent = Intent(context, PowerButtonReceiver.DismissNotificationReceiver1::class.java).apply {
                action = "notification_cancelled"
                putExtra(
                    "notification_id",
                    101
                )
            }
            // With FLAG_UPDATE_CURRENT, an existing PendingIntent for the same receiver and action
            // gets its extras replaced by this intent's.
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                0,
                dismissIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            )
            SentryLogcatAdapter.e("decrocheappel", "sending notif")
            //CHANNEL1
            val autoAnswerChannel =
                NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT)
            autoAnswerChannel.description = CHANNEL_ID
            notificationManager.createNotificationChannel(autoAnswerChannel)


            // CHANNEL1 Creation of Notification
            val autoAnswerNotificationBuilder: NotificationCompat.Builder =
                NotificationCompat.Builder(context, CHANNEL_ID)
                    .setContentTitle("Mode décrochage automatique activé !")
                    .setContentText("A la suite du lancement de l’alerte S.O.S, le mode « décrochage automatique » est activé !")
                    .addAction(
                        android.R.drawable.ic_menu_close_clear_cancel,
                        "Désactiver le mode décrochage automatique", pendingIntent
                    )
                    .setSmallIcon(R.drawable.ic_notification)
            val autoAnswerNotification: Notification = autoAnswerNotificationBuilder.build()
            // The action button fires the dismiss broadcast built above. Reusing id 101 on a later
            // SOS replaces the earlier notification.
            notificationManager.notify(101, autoAnswerNotification)
            SentryLogcatAdapter.e("decrocheappel", " notif sent")

            //CountDownTimer
            val duree = Global.getDureeReponseAutomatique(context).toLong() * 60 * 1000
            // CountDownTimer needs a Looper on the calling thread. The timer is not stored
            // anywhere, so nothing here can cancel it, and onTick is empty because only the end of
            // the period matters.
            object : CountDownTimer(duree, 1000) {
                override fun onTick(millisUntilFinished: Long) {}
                override fun onFinish() {
                    // When the period ends, the auto-answer flag is removed and notification 101
                    // is withdrawn together.
                    sharedPreferences.edit().remove("decrocheappel").commit()
                    notificationManager.cancel(101)
                }
            }.start()
        }


        /**
         * SimpleDateFormat uses the default locale, and the time zone is forced to UTC; with
         * "dd-MM-yyyy HH:mm:ss" the result has a two-digit day and month, a four-digit year and a
         * 24-hour time. A new formatter is built on each call, so no formatter instance is shared
         * between threads.
         */
        private fun getCurrentDateTimeAccordingToUTC(format: String?): String? {
            val date = Date(System.currentTimeMillis())
            val formater = SimpleDateFormat(format)
            formater.timeZone = TimeZone.getTimeZone("UTC")
            return formater.format(date)
        }
    }
}
