/*
 * Turns a run of screen on/off broadcasts into an SOS alert. Each event adds one press to a
 * process-wide counter, and when the counter reaches Global.getNombreAppuiButton the receiver
 * sends an SMS with the UTC time and saved coordinates. It also stores the "decrocheappel"
 * preference, which makes later ringing calls get answered, and posts two notifications. One
 * countdown clears that preference after the auto-answer duration, and another zeroes the counter
 * when presses come too far apart. The nested receivers handle notification actions: ending
 * auto-answer, ending a pre-alert, or starting PreAlertService directly.
 */
package com.jalsavex.mykeeper.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.telecom.TelecomManager
import android.telephony.TelephonyManager
import android.util.Log
import androidx.core.app.NotificationCompat
import com.jalsavex.mykeeper.Config
import com.jalsavex.mykeeper.Global
import com.jalsavex.mykeeper.R
import com.jalsavex.mykeeper.SimUtil
import com.jalsavex.mykeeper.extension.sendSMS
import com.jalsavex.mykeeper.utils.Constants
import io.sentry.android.core.SentryLogcatAdapter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

class PowerButtonReceiver : BroadcastReceiver() {
    companion object {
        /**
         * Kept in the companion so the count survives between onReceive calls, each of which may
         * run on a new receiver instance.
         */
        var powerButtonCount = 0

        /**
         * The reset countdown of the latest press; each press replaces it, so only a gap longer than
         * the wait resets the count.
         */
        private var resetTimer: CountDownTimer? = null
    }

    override fun onReceive(context: Context, intent: Intent) {
        SentryLogcatAdapter.e("intent", "Action received : " + intent.action)
        // Each screen on/off event counts as a power button press
        if (intent.action == Intent.ACTION_SCREEN_OFF) {
            powerButtonCount += 1
        } else if (intent.action == Intent.ACTION_SCREEN_ON) {
            powerButtonCount += 1
        } else  if (intent.action == TelephonyManager.ACTION_PHONE_STATE_CHANGED) {
            SentryLogcatAdapter.e("intent", "receiving call")
            // Auto-answer mode: a ringing call is picked up while "decrocheappel" is stored.
            if (intent.getStringExtra(TelephonyManager.EXTRA_STATE) == TelephonyManager.EXTRA_STATE_RINGING &&
                context.getSharedPreferences(Constants.SHARED_PREFERENCES_LABEL, Context.MODE_PRIVATE).contains("decrocheappel")
            ) {
                (context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager).acceptRingingCall()
            }
        }

        SentryLogcatAdapter.e("locationsrvc", "powerButtonCount=$powerButtonCount")
        // Equality is enough because the count is zeroed as soon as it matches. With 3 presses
        // required, the third screen event triggers the alert, and the next event starts again at
        // 1. Phone-state broadcasts also pass this check but add no press.
        if (powerButtonCount == Global.getNombreAppuiButton(context)) {
            val simCardCount = SimUtil.getSimCardCount(context)

            val sharedPreferences = context.getSharedPreferences(Constants.SHARED_PREFERENCES_LABEL, Context.MODE_PRIVATE)

            // Without a SIM the SMS is skipped, but auto-answer and both notifications still
            // follow. If no coordinates were saved, the SMS says the location is unknown.
            if (simCardCount > 0) {
                // The text reads "Date et heure : <dd-MM-yyyy HH:mm:ss in UTC> et localisation :
                // <link or inconnue>". The link joins latitude and longitude with %2C, the
                // URL-encoded comma, and only the presence of latitude is checked.
                Config.PHONE_NUMBER.sendSMS(
                    "Date et heure : ${getCurrentDateTimeAccordingToUTC("dd-MM-yyyy HH:mm:ss")} et localisation : ${
                        if (sharedPreferences.contains("latitude")) "https://www.google.com/maps/search/?api=1&query=${
                        sharedPreferences.getString(
                            "latitude",
                            ""
                        )
                    }%2C${sharedPreferences.getString("longitude", "")}" else "inconnue"}",
                    context
                )
            }

            //starting mode decrochage automatique
            sharedPreferences.edit().putString("decrocheappel", "oui").apply()

            // The notification's action button delivers this intent to
            // DismissNotificationReceiver1, which ends auto-answer early. Id 101 matches the
            // auto-answer notification below.
            val dismissIntent = Intent(context, DismissNotificationReceiver1::class.java)
            dismissIntent.action = "notification_cancelled"
            dismissIntent.putExtra("notification_id", 101)

            // Request code 0 with FLAG_UPDATE_CURRENT makes every alert reuse and refresh one
            // PendingIntent instead of adding new ones.
            val dismissPendingIntent = PendingIntent.getBroadcast(
                context, 0, dismissIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            )

            //creating a notification about "mode décrochage automatique" activated
            SentryLogcatAdapter.e("decrocheappel", "sending notif")
            // Creating a channel whose id already exists is allowed, so repeating this on every
            // alert does no harm.
            val channel = NotificationChannel("default1", "default1", NotificationManager.IMPORTANCE_DEFAULT)
            channel.description = "default1"


            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)

            //builder
            val autoAnswerNotification = NotificationCompat.Builder(context, "default1")
                .apply {
                    setContentTitle("Mode décrochage automatique activé !")
                    setContentText("A la suite du lancement de l’alerte S.O.S, le mode « décrochage automatique » est activé !")
                    setSmallIcon(R.drawable.ic_notification)
                    addAction(
                        android.R.drawable.ic_menu_close_clear_cancel,
                        "Désactiver le mode décrochage automatique",
                        dismissPendingIntent
                    )
                }.build()


            // Id 101 is shared with the dismiss intent, the auto-answer countdown and
            // DismissNotificationReceiver1, and all of them cancel it.
            notificationManager.notify(101, autoAnswerNotification)


            //notification sent after the sos alert

            val confirmationChannel = NotificationChannel(
                "default15",
                "default15",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            confirmationChannel.description = "default15"


            notificationManager.createNotificationChannel(confirmationChannel)

            //builder
            val confirmationNotification = NotificationCompat.Builder(context, "default15")
                .apply {
                    setContentTitle("Confirmation de l’envoi d’une alerte S.O.S")
                    setContentText("Confirmation de l’envoi d’une alerte S.O.S depuis votre téléphone")
                    setSmallIcon(R.drawable.ic_notification)
                }.build()


            // A separate id, 115, so the confirmation stays on screen after the auto-answer
            // notification 101 is cancelled.
            notificationManager.notify(115, confirmationNotification)

            SentryLogcatAdapter.e("decrocheappel", " notif sent")

            //counter to end decrochage
            object : CountDownTimer(
                Global.getDureeReponseAutomatique(context).toLong() * 60 * 1000,
                1000
            ) {
                override fun onTick(millisUntilFinished: Long) {}
                // Only the end of the countdown matters. After getDureeReponseAutomatique minutes
                // (10 gives 600000 ms), the preference is removed and notification 101 cancelled,
                // even if the user has already done both.
                override fun onFinish() {
                    sharedPreferences.edit().remove("decrocheappel").apply()
                    notificationManager.cancel(101)
                }
            }.start()
            // Reset buttons pressed records
            powerButtonCount = 0
        }

        // CountTimer To Reset PowerButtonCount if two click interval exceeds the optimal time
        resetTimer?.cancel()
        // Seconds to milliseconds, so a setting of 3 gives 3000 ms. This countdown is restarted on
        // every broadcast, phone-state ones included, although those add no press.
        resetTimer = object : CountDownTimer(Global.getDureeAttenteAppuiSuccessif(context).toLong() * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Do Nothing
            }

            override fun onFinish() {
                powerButtonCount = 0
                SentryLogcatAdapter.e("locationsrvc", "powerButtonCount=$powerButtonCount")
            }
        }.start()
    }

    // Formats the current time in UTC
    private fun getCurrentDateTimeAccordingToUTC(dateFormat: String): String {
        val date = Date(System.currentTimeMillis())
        // The pattern is formatted with the device's default locale; only the time zone is forced
        // to UTC.
        val simpleDateFormat = SimpleDateFormat(dateFormat)
        simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
        return simpleDateFormat.format(date)
    }

    /**
     * Handles the auto-answer notification's action. It cancels notification 101 whatever id the
     * intent carries, since the extra is only logged. It also removes "decrocheappel", so ringing
     * calls are no longer answered. The alert's countdown keeps running and later finds nothing
     * left to remove.
     */
    class DismissNotificationReceiver1 : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Handle the notification dismissed event
            val notificationId =
                intent?.getIntExtra("notification_id", -1) ?: -1


            SentryLogcatAdapter.e("decrocheappel", " notif dismissed" + " with id $notificationId")

            (context!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(
                101
            )

            val sharedPreferences =
                context.getSharedPreferences(Constants.SHARED_PREFERENCES_LABEL, Context.MODE_PRIVATE)
            sharedPreferences.edit().remove("decrocheappel").apply()

            SentryLogcatAdapter.e(
                "decrocheappel",
                "decrocheappel present : " + sharedPreferences.contains("decrocheappel")
            )
        }
    }

    /**
     * Same pattern for the pre-alert notification: it cancels
     * PreAlertService.CANCEL_ALERT_NOTIFICATION_IDENTIFIER and clears Constants.PRE_ALERT_ONGOING.
     * The -2 default shows only in the log.
     */
    class DismissNotificationPrealerte : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Handle the notification dismissed event
            val notificationId =
                intent?.getIntExtra("notification_id", -2) ?: -2


            SentryLogcatAdapter.e("dureePrealerte", " notif dismissed" + " with id $notificationId")

            (context!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(
                PreAlertService.CANCEL_ALERT_NOTIFICATION_IDENTIFIER
            )

            val sharedPreferences =
                context.getSharedPreferences(Constants.SHARED_PREFERENCES_LABEL, Context.MODE_PRIVATE)
            sharedPreferences.edit().remove(Constants.PRE_ALERT_ONGOING).apply()

            SentryLogcatAdapter.e(
                "dureePrealerte",
                "dureePrealerte present : " + sharedPreferences.contains(Constants.PRE_ALERT_ONGOING)
            )
        }
    }

    /**
     * Starts PreAlertService without the "type" extra that the inactivity path adds. A failure to
     * start is printed rather than rethrown, so the broadcast still ends normally.
     */
    class SendAlertFromNotif : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val notificationId = intent?.getIntExtra("notification_id", -1)
            Log.d("SendAlert", "Notification triggered, id: $notificationId")

            try {
                context?.startService(Intent(context, PreAlertService::class.java))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
