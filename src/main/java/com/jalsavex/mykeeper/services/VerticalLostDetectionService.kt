/*
 * Runs as a foreground service that samples the accelerometer and magnetometer to compute the
 * device pitch. It starts PreAlertService when that pitch stays within Global.angleVerticality of
 * ±90 degrees for longer than Global.dureeVerticality minutes. The sensor listener only records or
 * clears lastHorizontalPosition, while a main-looper Runnable, reposted every 10 seconds, compares
 * that timestamp with the current time. The service also sends a network alert whenever the
 * default network is lost. A stop action or a triggered pre-alert calls finish, which cancels the
 * polling, drops the handler and unregisters the sensor and network listeners.
 */
package com.jalsavex.mykeeper.services

import android.annotation.SuppressLint
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log
import com.jalsavex.mykeeper.Global
import com.jalsavex.mykeeper.utils.Constants
import com.jalsavex.mykeeper.utils.generateForegroundNotification
import com.jalsavex.mykeeper.utils.sendNetworkAlert
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import timber.log.Timber

/**
 * Watches the device orientation and starts a pre-alert when it stays horizontal for too long.
 */
@SuppressLint("MissingPermission")
class VerticalLostDetectionService : Service() {

    /**
     * Set to null by finish, which turns later scheduling calls into no-ops.
     */
    private var handler: Handler? = Handler(Looper.getMainLooper())
    private var checkStatusJob: Runnable? = null
    /**
     * Start time of the current run of readings that pass the angle test; null when the last
     * reading failed it or none has passed yet.
     */
    private var lastHorizontalPosition: Date? = null
    private lateinit var sensorManager: SensorManager
    private val tag = "HorizontalService"
    private lateinit var connectivityManager: ConnectivityManager

    /**
     * Handle a start by the user of by a previous activity
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val action = intent?.action ?: ""

        // A stop broadcasts "service_updated" before tearing down the listeners and stopping the
        // service.
        if (action == Constants.ACTION_STOP_SERVICE) {
            this.sendBroadcast(Intent("service_updated"))
            finish()
        } else {
            // Foreground status is requested first, before the listeners and the polling are set
            // up.
            showForegroundNotification()
            connectivityManager = (getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager)
            // onLost is reported for the default network, so each loss of it sends an alert
            // through sendNetworkAlert.
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
            sensorManager = (getSystemService(SENSOR_SERVICE) as SensorManager)
            // Both sensors report to one listener, which needs a reading from each before it can
            // compute an orientation.
            sensorManager.registerListener(sensorEventListener,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL)
            sensorManager.registerListener(sensorEventListener,
                sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_NORMAL)

            // Start polling to detect lost verticality of the phone
            scheduleNextDeviceOrientationDetection()
            Log.d(tag, "start service")
        }

        return START_STICKY
    }

    private val networkCallback = object : ConnectivityManager.NetworkCallback(){
        override fun onAvailable(network: Network) {
        }
        override fun onLost(network: Network) {
            sendNetworkAlert(this@VerticalLostDetectionService)
        }
    }

    private val sensorEventListener: SensorEventListener = object : SensorEventListener {
        // Latest copy from each sensor; the values are cloned because the framework may reuse a
        // SensorEvent's array.
        private var magneticValues: FloatArray? = null
        private var accelerationValues: FloatArray? = null

        override fun onSensorChanged(event: SensorEvent) {
            when (event.sensor.type) {
                Sensor.TYPE_MAGNETIC_FIELD -> magneticValues = event.values.clone()
                Sensor.TYPE_ACCELEROMETER -> accelerationValues = event.values.clone()
                else -> {}
            }
            if (magneticValues != null && accelerationValues != null) {
                val rotation = FloatArray(9)
                val inclination = FloatArray(9)
                val orientation = FloatArray(3)
                SensorManager.getRotationMatrix(rotation, inclination, accelerationValues!!, magneticValues!!)
                val rotation2 = FloatArray(9)
                // getOrientation reads pitch from the remapped matrix, so the angle tested below
                // is the one measured in the AXIS_X/AXIS_Z frame.
                SensorManager.remapCoordinateSystem(rotation, SensorManager.AXIS_X, SensorManager.AXIS_Z, rotation2)
                SensorManager.getOrientation(rotation2, orientation)
                // Radians to degrees
                val pitch = orientation[1] * 57.29578f

                // Reset previous values
                magneticValues = null
                accelerationValues = null

                // -------------------------
                //   Detection de la verticalité
                // -------------------------
                // Tant que l'angle reste dans la tolérance, on mémorise l'instant où cette position a commencé.
                // Sinon, on réinitialise cette date.
                if (abs(abs(pitch) - 90) < Global.angleVerticality) {
                    // With angleVerticality 20, a pitch of -80 gives |80 - 90| = 10, which passes,
                    // and the first such reading stores the time. A later 45 gives 45, which fails
                    // and clears the time. Only the first passing reading in a run sets the time,
                    // so the duration counts from there.
                    if (lastHorizontalPosition == null) lastHorizontalPosition = Date()
                } else {
                    Log.d(tag, "Phone is not horizontal " + abs(pitch))
                    lastHorizontalPosition = null
                }
            }
        }

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        }
    }


    /**
     * Stop the services and it's tracking data
     */
    private fun finish() {
        // The pending check is removed before the handler is dropped, so no queued check runs
        // after teardown.
        if (checkStatusJob != null && handler != null) {
            handler!!.removeCallbacks(checkStatusJob!!)
        }
        handler = null
        sensorManager.unregisterListener(sensorEventListener)
        connectivityManager.unregisterNetworkCallback(networkCallback)
        // Passing true removes the foreground notification along with the foreground status.
        stopForeground(true)
        stopSelf()
    }

    /**
     * Schedule next vertical lost detection.
     */
    private fun scheduleNextDeviceOrientationDetection(){
        // A new Runnable is created each time and stored, so finish can remove the one currently
        // queued.
        checkStatusJob = Runnable { checkDeviceOrientationDuration() }
        handler?.postDelayed(checkStatusJob!!, TimeUnit.SECONDS.toMillis(10))
    }

    /**
     * Check how long the device has been in the detected position and start a pre-alert if it lasted too long.
     */
    private fun checkDeviceOrientationDuration(){
        Log.d(tag, "Phone is horizontal since =" + lastHorizontalPosition?.time)
        lastHorizontalPosition?.apply {
            // dureeVerticality is in minutes. With 5 and a start time T, the deadline is T + 300
            // 000 ms, and the first 10-second check after it starts the pre-alert.
            val lastHorizontalPositionPlusDurationVertical = time + Global.dureeVerticality * 60 * 1000

            if (lastHorizontalPositionPlusDurationVertical < Date().time){
                Timber.d("Vertiacal lost detected. Last position was " + time)
                val intent = Intent(this@VerticalLostDetectionService, PreAlertService::class.java)
                intent.putExtra("type", "horizontal")
                // The pre-alert is tagged "horizontal" through the type extra read by
                // PreAlertService.
                startService(intent)
                finish()
            }
        }
        // Still reached after finish, but the handler is null by then, so nothing is queued.
        scheduleNextDeviceOrientationDetection()
    }


    /**
     * Generate the foreground notification shown during the foreground tracking service.
     */
    private fun showForegroundNotification() {
        val notification = generateForegroundNotification(this, "verticalité", "Détection d'une position horizontale durant plus de ${Global.dureeVerticality} minutes")
        val foregroundServiceId = 2002
        // From API 33, the foreground service type is passed explicitly as data sync.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            startForeground(foregroundServiceId, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)

        } else {
            startForeground(foregroundServiceId, notification)
        }
    }

    /**
     * This service isn't bind'd
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

}
