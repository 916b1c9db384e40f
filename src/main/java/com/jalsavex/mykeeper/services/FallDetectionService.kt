package com.jalsavex.mykeeper.services

import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build
import android.os.IBinder
import android.util.Log
import com.jalsavex.mykeeper.Global
import com.jalsavex.mykeeper.utils.Constants
import com.jalsavex.mykeeper.utils.generateForegroundNotification
import kotlin.math.acos
import kotlin.math.sqrt
import timber.log.Timber

/**
 * Watches the accelerometer and starts a pre-alert on a fall: an acceleration peak of at least
 * Global.accelerationChute m/s², followed within Global.detectionChute seconds by a tilt of more
 * than Global.angleChute degrees from the direction of gravity held before the peak.
 */
class FallDetectionService : Service() {

    private val tag = "FallService"
    private lateinit var sensorManager: SensorManager

    /**
     * Last reading below the peak threshold, that is the direction of gravity. It is not updated
     * while a peak is followed.
     */
    private var gravity: FloatArray? = null

    /**
     * Sensor time (ns) of the peak being followed, or null.
     */
    private var peak: Long? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.action == Constants.ACTION_STOP_SERVICE) {
            sendBroadcast(Intent("service_updated"))
            finish()
        } else {
            showForegroundNotification()
            sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
            sensorManager.registerListener(sensorEventListener,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL)
            Log.d(tag, "start service")
        }
        return START_STICKY
    }

    private val sensorEventListener: SensorEventListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            val values = event.values.clone()
            val now = event.timestamp
            peak?.let { if (now - it > Global.detectionChute * 1_000_000_000L) peak = null }
            val reference = gravity
            if (peak == null) {
                if (magnitude(values) < Global.accelerationChute) {
                    gravity = values
                } else if (reference != null) {
                    peak = now
                }
            } else if (reference != null && angle(reference, values) > Global.angleChute) {
                Timber.d("Fall detected")
                startService(Intent(this@FallDetectionService, PreAlertService::class.java).apply {
                    putExtra("type", "chute")
                })
                finish()
            }
        }

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        }
    }

    private fun magnitude(v: FloatArray) = sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2])

    /**
     * Angle in degrees between two readings.
     */
    private fun angle(a: FloatArray, b: FloatArray): Double {
        val cos = (a[0] * b[0] + a[1] * b[1] + a[2] * b[2]) / (magnitude(a) * magnitude(b))
        return Math.toDegrees(acos(cos.coerceIn(-1f, 1f).toDouble()))
    }

    private fun finish() {
        sensorManager.unregisterListener(sensorEventListener)
        stopForeground(true)
        stopSelf()
    }

    private fun showForegroundNotification() {
        val notification = generateForegroundNotification(this, "chute",
            "Détection d'une chute de plus de ${Global.accelerationChute} m/s²")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            startForeground(2003, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            startForeground(2003, notification)
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
