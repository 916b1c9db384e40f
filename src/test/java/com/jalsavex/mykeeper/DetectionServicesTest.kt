/*
 * Drives the three detection services with sensor events sent through Robolectric, and checks what
 * each starts: a PreAlertService intent whose "type" extra names the cause, or nothing.
 * assertStopsOnStopAction covers the shared stop path: stopSelf, the "service_updated" broadcast
 * and no sensor listeners left. Fall events carry explicit timestamps. The immobility and
 * verticality tests set their delay to 0, sleep briefly and idle the main looper for ten seconds.
 */
package com.jalsavex.mykeeper

import android.app.Service
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import com.jalsavex.mykeeper.services.FallDetectionService
import com.jalsavex.mykeeper.services.ImmobilityDetectionService
import com.jalsavex.mykeeper.services.PreAlertService
import com.jalsavex.mykeeper.services.VerticalLostDetectionService
import com.jalsavex.mykeeper.utils.Constants
import android.net.ConnectivityManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork

class DetectionServicesTest : AppTest() {
    /**
     * Nanoseconds per second, the unit of SensorEvent timestamps.
     */
    private val second = 1_000_000_000L

    private fun assertPreAlert(type: String) {
        // nextService() removes what it returns, so this checks the first start not yet read.
        val intent = nextService()!!
        assertEquals(PreAlertService::class.java.name, intent.component!!.className)
        assertEquals(type, intent.getStringExtra("type"))
    }

    private fun assertStopsOnStopAction(service: Class<out Service>) {
        // The second startCommand on the same controller hands the stop intent to the same
        // instance, as the system would.
        val controller = Robolectric.buildService(service, Intent(app, service)).create().startCommand(0, 1)
        controller.withIntent(Intent(app, service).setAction(Constants.ACTION_STOP_SERVICE)).startCommand(0, 2)
        assertTrue(shadowOf(controller.get()).isStoppedBySelf)
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == "service_updated" })
        // Runs on a new instance, so it holds even when the service under test already stopped
        // itself.
        assertTrue(shadowOf(app.getSystemService(SensorManager::class.java)).listeners.isEmpty())
    }

    @Test
    fun fallIsAPeakThenATilt() {
        val accelerometer = addSensor(Sensor.TYPE_ACCELEROMETER)
        val service = run(FallDetectionService::class.java)
        // The first reading has magnitude 9.8. It is kept as gravity, which assumes 9.8 is below
        // Global.accelerationChute.
        sense(accelerometer, 0f, 0f, 9.8f, timestampNs = 0)
        // Magnitude √(25+900) ≈ 30.4, meant to reach the peak threshold and start following a peak
        // 0.1 s in.
        sense(accelerometer, 0f, 5f, 30f, timestampNs = second / 10)
        // Its angle to (0,0,9.8) is acos(4.9 / (9.8 × 9.813)) ≈ 87°. The reading comes 0.9 s after
        // the peak, and the test relies on both being within Global.angleChute and
        // Global.detectionChute.
        sense(accelerometer, 9.8f, 0f, 0.5f, timestampNs = second)
        assertPreAlert("chute")
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertStopsOnStopAction(FallDetectionService::class.java)
    }

    @Test
    fun peakWithoutTiltOrWithATiltTooLateIsNoFall() {
        val accelerometer = addSensor(Sensor.TYPE_ACCELEROMETER)
        run(FallDetectionService::class.java)
        sense(accelerometer, 0f, 0f, 9.8f, timestampNs = 0)
        sense(accelerometer, 0f, 5f, 30f, timestampNs = second / 10)
        // Only about 5.8° from the stored gravity (cos ≈ 0.995), so the peak is followed without a
        // fall.
        sense(accelerometer, 0f, 1f, 9.8f, timestampNs = second)
        // Arrives detectionChute + 0.9 s after the peak, so the peak is dropped first; the reading
        // then goes to the below-threshold branch instead of the angle check.
        sense(accelerometer, 9.8f, 0f, 0.5f, timestampNs = (Global.detectionChute + 1) * second)
        assertNull(nextService())
    }

    @Test
    fun immobilityPastItsSettingStartsAPreAlert() {
        // Left at 0 only for this test; resetStatics restores Global before the next one.
        Global.dureeImmobilite = 0
        val accelerometer = addSensor(Sensor.TYPE_ACCELEROMETER)
        run(ImmobilityDetectionService::class.java)
        sense(accelerometer, 0f, 0f, 9.8f)
        Thread.sleep(5)
        idle(10)
        assertPreAlert("inactivity")
        assertStopsOnStopAction(ImmobilityDetectionService::class.java)
    }

    /** Verticality monitoring with no delay, the phone held still with these readings. */
    private fun holdPhone(acceleration: FloatArray, magneticField: FloatArray) {
        Global.dureeVerticality = 0
        val accelerometer = addSensor(Sensor.TYPE_ACCELEROMETER)
        val magnetometer = addSensor(Sensor.TYPE_MAGNETIC_FIELD)
        run(VerticalLostDetectionService::class.java)
        sense(accelerometer, *acceleration)
        sense(magnetometer, *magneticField)
        Thread.sleep(5)
        idle(10)
    }

    @Test
    fun lyingFlatPastItsSettingStartsAPreAlert() {
        // Acceleration (0,0,9.8) puts gravity on the axis through the screen, which is the phone
        // lying flat.
        holdPhone(floatArrayOf(0f, 0f, 9.8f), floatArrayOf(0f, 20f, -40f))
        assertPreAlert("horizontal")
        assertStopsOnStopAction(VerticalLostDetectionService::class.java)
    }

    @Test
    fun uprightPhoneStartsNoPreAlert() {
        // Acceleration (0,9.8,0) puts gravity along the screen's long axis, which is the phone
        // held upright.
        holdPhone(floatArrayOf(0f, 9.8f, 0f), floatArrayOf(0f, 40f, 20f))
        assertNull(nextService())
    }

    @Test
    fun losingTheNetworkIsNotifiedWhileVerticalityMonitoringRuns() {
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // Runs first, so it also proves a stopped service leaves no network callback behind; the
        // later run registers a new one.
        assertStopsOnStopAction(VerticalLostDetectionService::class.java)
        assertTrue(connectivity.networkCallbacks.isEmpty())
        run(VerticalLostDetectionService::class.java)
        // onLost is called directly on every registered callback, with a network made by
        // ShadowNetwork.
        connectivity.networkCallbacks.forEach { it.onLost(ShadowNetwork.newInstance(1)) }
        assertNotNull(notifications.getNotification(2006))
    }
}
