/*
 * Watches the accelerometer from a foreground service and starts PreAlertService with the
 * "inactivity" type once the phone has been still longer than Global.dureeImmobilite minutes. The
 * sensor listener stamps lastMovingActivity whenever a sample differs enough from the stored
 * reference reading. A main-looper handler runs checkDeviceInactivityDuration every 10 seconds and
 * compares that stamp with the allowed duration. finish() is the single tear-down path, reached
 * from the stop action or after an alert.
 */
package com.jalsavex.mykeeper.services

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log
import com.jalsavex.mykeeper.Global
import com.jalsavex.mykeeper.utils.Constants
import com.jalsavex.mykeeper.utils.generateForegroundNotification
import timber.log.Timber
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class ImmobilityDetectionService : Service() {

    private val tag = "InactivityService"

    /**
     * Set to null by finish(), so the reschedule at the end of checkDeviceInactivityDuration posts
     * nothing once the service is stopping.
     */
    private var handler: Handler? = Handler(Looper.getMainLooper())
    private var checkStatusJob: Runnable? = null

    private lateinit var sensorManager: SensorManager

    /**
     * Starts at zero on every axis, so the first sample, which carries gravity, normally counts as
     * movement and sets the first timestamp.
     */
    private var lastAccelerationValues = FloatArray(3)
    /**
     * Stays null until the first movement, and until then no inactivity can be detected.
     */
    private var lastMovingActivity: Date? = null

    private val arrayLevelX = listOf(0.1f, 0.2f, 0.3f)
    private val arrayLevelY = listOf(0.1f, 0.2f, 0.3f)
    private val arrayLevelZ = listOf(0.1f, 0.2f, 0.3f)

    private var sensorEventListener: SensorEventListener =
        object : SensorEventListener {
            private var accelerationValues: FloatArray? = null
            override fun onSensorChanged(event: SensorEvent) {
                when (event.sensor.type) {
                    Sensor.TYPE_ACCELEROMETER -> {
                        // Cloned because the platform may reuse the event's values array between
                        // callbacks.
                        accelerationValues = event.values.clone()
                    }
                    else -> {}
                }
                // Check if device is moving...
                accelerationValues?.let { acceleration ->
                    val accelerationX =
                        abs(acceleration[0] - lastAccelerationValues[0])
                    val accelerationY =
                        abs(acceleration[1] - lastAccelerationValues[1])
                    val accelerationZ =
                        abs(acceleration[2] - lastAccelerationValues[2])
                    // Still means every axis differs from the reference by less than 0.3: a
                    // reference of (0, 9.8, 0) and a sample of (0.1, 9.9, 0.2) give differences of
                    // 0.1, 0.1 and 0.2, so the sample counts as still.
                    if (accelerationX < arrayLevelX[2] && accelerationY < arrayLevelY[2] && accelerationZ < arrayLevelZ[2]) {
                        Log.d(
                            tag, "phone is not moving"
                        )
                    } else {
                        // The reference moves only on movement, so slow drift that adds up past
                        // 0.3 is eventually counted as a move.
                        lastAccelerationValues = acceleration.clone()
                        lastMovingActivity = Date()
                    }
                }
            }

            override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
            }
        }


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent, as when the system recreates this sticky service, falls into the else
        // branch and restarts monitoring.
        when (intent?.action) {
            Constants.ACTION_STOP_SERVICE -> {
                sendBroadcast(Intent("service_updated"))
                finish()
            }
            else -> {
                showForegroundNotification()
                sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager

                sensorManager.registerListener(
                    sensorEventListener,
                    sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL
                )
                checkDeviceInactivityDuration()

                Log.d(tag, "start service")
            }
        }

        return START_STICKY
    }

    /**
     * The pending check is removed first and the handler dropped, so no new check is posted while
     * the sensor and the service stop.
     */
    private fun finish() {
        checkStatusJob?.let { handler?.removeCallbacks(it) }
        handler = null
        sensorManager.unregisterListener(sensorEventListener)
        stopForeground(true)
        stopSelf()

    }

    private fun scheduleNextDeviceActivityDetection() {
        checkStatusJob = Runnable { checkDeviceInactivityDuration() }
        handler?.postDelayed(checkStatusJob!!, TimeUnit.SECONDS.toMillis(10))
    }

    private fun checkDeviceInactivityDuration() {
        Log.d(
            tag,
            "last movement=${lastMovingActivity?.time}"
        )

        // if there has already been at least one registered move.
        lastMovingActivity?.let {

            Log.v("Immobility Duration", Global.dureeImmobilite.toString())
            // For example, 5 minutes gives 300000 ms, so the alert fires on the first check held
            // more than 300000 ms after the last move.
            val delay: Int = Global.dureeImmobilite * 60 * 1000
            Log.d("INACTIVITY", "delay=$delay")
            Log.d("INACTIVITY", "time of alert=${it.time + delay}")
            Log.d("INACTIVITY", "current time=${Date().time}")
            if (it.time + delay < Date().time) {
                // If starting PreAlertService throws, finish() is skipped and the check 10 seconds
                // later tries again.
                try {
                    Timber.d("Inactivity detected. Last move ${it.time}")
                    startService(Intent(this, PreAlertService::class.java).apply {
                        putExtra("type", "inactivity")
                    })
                    // Stop observing the sensor
                    finish()
                } catch (e: Exception) {
                }
            }
        }
        scheduleNextDeviceActivityDetection()
    }

    private fun showForegroundNotification() {
        val notification = generateForegroundNotification(
            this,
            "immobilité",
            "Détection d'une inactivité durant plus de ${Global.dureeImmobilite} minutes"
        )
        // Below Android 13 the service starts in the foreground without a type; from 13 on it
        // declares the data-sync type.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            startForeground(2001, notification)
        } else {
            startForeground(2001, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}
