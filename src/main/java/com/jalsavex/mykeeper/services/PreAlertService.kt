/*
 * Runs the countdown between a detected event and the sending of an alert, giving the user a
 * chance to cancel. onStartCommand begins it once per instance. When Global.dureePrealerte is
 * positive it plays a sound, listens for shakes and posts a cancel notification that also sets the
 * PRE_ALERT_ONGOING flag in shared preferences, and the timer starts either way. Each tick checks
 * that flag, and a missing flag, a stop action or an accepted shake all go through endPreAlert,
 * which cancels the timer and returns to MainActivity. If the timer finishes instead, MainActivity
 * is reopened, AlertService is started and the service stops itself.
 */
package com.jalsavex.mykeeper.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.SharedPreferences
import android.hardware.SensorManager
import android.os.CountDownTimer
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.core.app.NotificationCompat
import com.jalsavex.mykeeper.Global
import com.jalsavex.mykeeper.MainActivity
import com.jalsavex.mykeeper.R
import com.jalsavex.mykeeper.audio.AudioPlayer
import com.jalsavex.mykeeper.preferences.AppPreferences
import com.jalsavex.mykeeper.utils.Constants
import com.squareup.seismic.ShakeDetector

class PreAlertService : Service(), ShakeDetector.Listener {

    companion object {
        /**
         * Notification id shared by the cancel notification, the extra on its dismiss intent and
         * the cancellation in endPreAlert.
         */
        const val CANCEL_ALERT_NOTIFICATION_IDENTIFIER = 2005
    }

    /**
     * Guards onStartCommand so that repeated start commands on one instance do not restart the
     * sound, notification or timer.
     */
    private var isInit: Boolean = false
    private lateinit var sharedPref: SharedPreferences
    private lateinit var notificationManager: NotificationManager
    /**
     * Taken from the "type" extra when present, and kept as it is otherwise, including when a
     * sticky restart delivers a null intent.
     */
    private var type: String = "horizontal"
    private var shakeDetector: ShakeDetector? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Both are assigned on every start before anything else, because endPreAlert and onTick
        // use these lateinit fields.
        sharedPref = getSharedPreferences(Constants.SHARED_PREFERENCES_LABEL, MODE_PRIVATE)
        notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        type = intent?.getStringExtra("type") ?: type

        val action = intent?.action ?: ""

        // A stop ends the pre-alert; one reaching an instance that has not begun begins nothing.
        if (Constants.ACTION_STOP_SERVICE == action) {
            endPreAlert()
            return START_NOT_STICKY
        }

        if (!isInit) {
            isInit = true
            if (Global.dureePrealerte > 0) {
                playPreAlertSound()
                registerShakeDetector()
                showPreAlertNotification()
            }
            countDownTimer.start()
        }

        // START_STICKY asks the system to recreate the service if it is killed, and the recreated
        // instance starts with isInit false and a fresh timer.
        return START_STICKY
    }

    private fun endPreAlert() {
        // Cancelling before onFinish runs is what stops the alert from being sent. No tick comes
        // after it, so the sound is stopped here.
        countDownTimer.cancel()
        AudioPlayer.stop()
        val editor = sharedPref.edit()
        editor.remove(Constants.PRE_ALERT_ONGOING)
        editor.apply()
        notificationManager.cancel(CANCEL_ALERT_NOTIFICATION_IDENTIFIER)

        // The activity launch is posted to the main looper, so it runs after the current call
        // returns, while stopSelf below proceeds at once.
        Handler(Looper.getMainLooper()).post {
            val newIntent = Intent(this@PreAlertService, MainActivity::class.java)
            newIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(newIntent)
        }

        stopSelf()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        shakeDetector?.stop()
        super.onDestroy()
    }

    /**
     * Built when the instance is constructed, so the duration is read from Global.dureePrealerte
     * at that point. A value of 30 gives 30 000 ms with a tick every 1000 ms. With 0,
     * onStartCommand skips the sound and notification, and only this timer runs.
     */
    private val countDownTimer = object : CountDownTimer(Global.dureePrealerte * 1000L, 1000) {
        override fun onFinish() {
            val handler = Handler(Looper.getMainLooper())
            // The extra one-second delay postpones stopping the sound, returning to the app and
            // starting AlertService until after the countdown has ended.
            handler.postDelayed({
                AudioPlayer.stop()
                // Prepare the intent to return to the app
                val newIntent = Intent(this@PreAlertService, MainActivity::class.java)
                newIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(newIntent)

                // send an remote alert
                val newAlertIntent = Intent(this@PreAlertService, AlertService::class.java)
                startService(newAlertIntent)
                // Done: the next pre-alert starts a new instance with its own countdown.
                stopSelf()
            }, 1000)
        }

        override fun onTick(millisUntilFinished: Long) {
            // The flag is set in showPreAlertNotification. Once it is gone, the pre-alert is
            // treated as cancelled, and the notification with Constants.PRE_ALERT_NOTIFICATION_ID
            // is cleared as well.
            if (!sharedPref.contains(Constants.PRE_ALERT_ONGOING)) {
                endPreAlert()
                notificationManager.cancel(Constants.PRE_ALERT_NOTIFICATION_ID)
            }
        }
    }

    /**
     * Shake detection, so the user can cancel the pre-alert by shaking the device
     */
    private fun registerShakeDetector() {
        val sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        // Kept in a field so onDestroy can stop the sensor listening.
        shakeDetector = ShakeDetector(this).apply { start(sensorManager) }
    }

    override fun hearShake() {
        // Shakes end the pre-alert only when Global.vibrateToCancel is set, and are ignored
        // otherwise.
        if (Global.vibrateToCancel) {
            endPreAlert()
        }
    }

    /**
     * We are in a pre-alert duration.
     * A notification is displayed to allow the user to cancel the pre-alert.
     */
    private fun showPreAlertNotification() {
        // commit writes the flag synchronously, and this runs before countDownTimer.start(), so
        // the first onTick finds it present.
        sharedPref.edit().putString(Constants.PRE_ALERT_ONGOING, "oui").commit()

        val dismissIntent = Intent(this, PowerButtonReceiver.DismissNotificationPrealerte::class.java).apply {
            action = "notification_102_cancelled"
            putExtra("notification_id", CANCEL_ALERT_NOTIFICATION_IDENTIFIER)
        }

        // Request code 0 with FLAG_UPDATE_CURRENT means later pre-alerts reuse the same pending
        // intent and replace its extras.
        val dismissPendingIntent: PendingIntent = PendingIntent.getBroadcast(
            this,
            0,
            dismissIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )

        val channel = NotificationChannel("default1", "default1", NotificationManager.IMPORTANCE_DEFAULT).apply {
            description = "default1"
        }
        // Creating a channel whose id already exists does not add a second one, so calling this on
        // each pre-alert is harmless.
        notificationManager.createNotificationChannel(channel)

        val notification = NotificationCompat.Builder(this, "default1")
            .setContentTitle("Voulez-vous annuler l’envoi de l’alerte ?")
            .setContentText("Attention l’alerte va être envoyer d’ici quelques secondes ! vous pouvez annuler l’envoi de l’alerte en cliquant ci-dessous.")
            .setSmallIcon(R.drawable.ic_notification)
            .addAction(android.R.drawable.ic_menu_close_clear_cancel, "Annuler l’alerte", dismissPendingIntent)
            .build()

        notificationManager.notify(CANCEL_ALERT_NOTIFICATION_IDENTIFIER, notification)
    }

    private fun playPreAlertSound() {
        // The sound plays only if at least one of the fall, immobility or tilt alert preferences
        // is on.
        val alertOnFall = AppPreferences.get(AppPreferences.alertOnFallKey, this@PreAlertService)
        val alertOnImmobility = AppPreferences.get(AppPreferences.alertOnImmobilityKey, this@PreAlertService)
        val alertOnTilt = AppPreferences.get(AppPreferences.alertOnTiltKey, this@PreAlertService)

        // Check if the sound should be played
        if (alertOnFall || alertOnImmobility || alertOnTilt) {
            AudioPlayer.playPreAlert(context = this@PreAlertService)
        }
    }
}
