/*
 * Shared base for the Robolectric tests. It gives accessors to the app, its "my_keeper"
 * preferences and its notification shadow, and a @Before that resets static state. Its helpers
 * arrange platform state: permissions, a SIM, the running-service list, sensors and a bound
 * LocationService. They also drive services, screens and dialogs. Subclasses arrange state with
 * these helpers, act, then read results through nextService, lastSms, notifications and the views.
 */
package com.jalsavex.mykeeper

import android.Manifest
import android.app.ActivityManager
import android.app.Application
import android.app.NotificationManager
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.telephony.SmsManager
import android.telephony.SubscriptionManager
import com.jalsavex.mykeeper.location.BootDeviceReceivers
import com.jalsavex.mykeeper.services.LocationService
import com.jalsavex.mykeeper.services.PowerButtonReceiver
import com.kkmcn.kbeaconlib2.KBeaconsMgr
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder
import java.time.Duration

/**
 * Base of the tests: the app as Robolectric starts it from the manifest, with the statics that
 * outlive a test (Global's fields, the press count, the beacon manager) back at their defaults.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    /**
     * Getters, not stored fields, so each access returns the application of the test now running.
     */
    val app: Application get() = RuntimeEnvironment.getApplication()
    val prefs get() = app.getSharedPreferences("my_keeper", Context.MODE_PRIVATE)
    val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    @Before
    fun resetStatics() {
        // Runs before every test, ahead of any service or screen the test builds.
        Global.setDefault(app)
        PowerButtonReceiver.powerButtonCount = 0
        BootDeviceReceivers.powerButtonReceiver = null
        // Reflection, because sharedManager is declared in KBeaconsMgr rather than exposed. A
        // static field is set with a null receiver.
        KBeaconsMgr::class.java.getDeclaredField("sharedManager").apply { isAccessible = true }.set(null, null)
    }

    /**
     * idleFor advances the looper's clock by the span and runs every task due within it; the
     * default 0 runs only what is due now.
     */
    fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    fun grant(vararg permissions: String) = shadowOf(app).grantPermissions(*permissions)

    /** A SIM in slot 0 (subscription 1) and the permissions to send an SMS through it. */
    fun giveSim() {
        // After this, checkSelfPermission reports these permissions granted for the app.
        grant(Manifest.permission.SEND_SMS, Manifest.permission.READ_PHONE_STATE)
        // Subscription id 1 is the one lastSms reads from.
        shadowOf(app.getSystemService(SubscriptionManager::class.java)).setActiveSubscriptionInfos(
            SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).buildSubscriptionInfo())
    }

    /**
     * Returns null when nothing was sent through subscription 1.
     */
    fun lastSms() = shadowOf(SmsManager.getSmsManagerForSubscriptionId(1)).lastSentTextMessageParams

    fun storeLocation() = prefs.edit().putString("latitude", "48.85").putString("longitude", "2.35").commit()

    /**
     * Each call removes and returns the oldest recorded start, or null when none is left. Tests
     * therefore read starts in order and see each one only once.
     */
    fun nextService(): Intent? = shadowOf(app).nextStartedService

    /** Starts a service as the system would for this intent and returns it. */
    fun <T : Service> run(service: Class<T>, intent: Intent = Intent(app, service)): T =
        Robolectric.buildService(service, intent).create().startCommand(0, 1).get()

    /** The settings screen binds LocationService: this one answers. */
    fun bindLocationService(): LocationService = Robolectric.buildService(LocationService::class.java).create().get().also {
        // Registers this instance's binder, so a bindService call from ParametresActivity connects
        // to it.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, LocationService::class.java), it.onBind(Intent()))
    }

    /**
     * The trailing idle() runs what the screen posted during setup before the test acts on it.
     */
    fun openSettings(intent: Intent = Intent(app, ParametresActivity::class.java)): ParametresActivity =
        Robolectric.buildActivity(ParametresActivity::class.java, intent).setup().get().also { idle() }

    /**
     * Replaces the list ActivityManager reports as running; calling it with no arguments empties
     * the list.
     */
    fun running(vararg services: Class<*>) =
        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(services.map {
            ActivityManager.RunningServiceInfo().apply { service = ComponentName(app, it) }
        })

    /**
     * Must be called before the service under test starts, so the sensor exists when the service
     * asks the SensorManager for it.
     */
    fun addSensor(type: Int): Sensor = ShadowSensor.newInstance(type).also {
        shadowOf(app.getSystemService(SensorManager::class.java)).addSensor(it)
    }

    /**
     * Delivers the event at once to every listener registered for the sensor; the timestamp is in
     * nanoseconds and defaults to 0.
     */
    fun sense(sensor: Sensor, vararg values: Float, timestampNs: Long = 0) =
        shadowOf(app.getSystemService(SensorManager::class.java)).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).setTimestamp(timestampNs).build())

    /** The view at or under this one that shows exactly this text. */
    fun View.withText(text: String): View? {
        // The comparison uses toString(), so styled text matches its plain characters.
        if (this is TextView && this.text.toString() == text) return this
        // Depth-first in child order: the first match found is returned.
        if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).withText(text)?.let { return it }
        return null
    }

    /**
     * Fails with a NullPointerException if no dialog is shown or none of its views has that exact
     * text.
     */
    fun clickInDialog(text: String) = ShadowDialog.getLatestDialog().window!!.decorView.withText(text)!!.performClick()
}
