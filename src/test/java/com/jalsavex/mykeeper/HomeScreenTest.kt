/*
 * Exercises FirstFragment through MainActivity. Each test builds a fresh activity with home(),
 * sets state or clicks, then reads what was started and what the views show. Starts are read
 * through nextService and nextStartedActivity. running() sets what the switches will see as
 * running, so it is called before a click or before the screen resumes.
 */
package com.jalsavex.mykeeper

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.jalsavex.mykeeper.preferences.AppPreferences
import com.jalsavex.mykeeper.services.FallDetectionService
import com.jalsavex.mykeeper.services.LocationService
import com.jalsavex.mykeeper.services.PreAlertService
import com.jalsavex.mykeeper.utils.Constants
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class HomeScreenTest : AppTest() {

    private fun home() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun sosStartsThePreAlertAndOpensItsScreen() {
        val activity = home()
        // The click runs synchronously; the service start and the activity start are only recorded
        // by the shadows.
        activity.findViewById<View>(R.id.tv_sosbutton).performClick()
        assertEquals(PreAlertService::class.java.name, nextService()!!.component!!.className)
        assertEquals(PreAlertActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun monitoringSwitchStartsAndStopsItsService() {
        val activity = home()
        val fall = activity.findViewById<SwitchCompat>(R.id.switch_chute)
        // performClick toggles the switch, which fires bindMonitoring's listener. Nothing is
        // reported running, so the start branch is taken.
        fall.performClick()
        assertEquals(FallDetectionService::class.java.name, nextService()!!.component!!.className)
        assertTrue(AppPreferences.get(AppPreferences.alertOnFallKey, app))

        // With the service listed as running, the second click takes the stop branch instead of
        // doing nothing.
        running(FallDetectionService::class.java)
        fall.performClick()
        val stop = nextService()!!
        assertEquals(FallDetectionService::class.java.name, stop.component!!.className)
        assertEquals(Constants.ACTION_STOP_SERVICE, stop.action)
        assertFalse(AppPreferences.get(AppPreferences.alertOnFallKey, app))
    }

    @Test
    fun switchesShowWhatRunsAndShowingStartsNothing() {
        // Set before home(), so onResume checks the switch. The listener then sees running equal
        // to isChecked and starts nothing.
        running(FallDetectionService::class.java)
        val activity = home()
        assertTrue(activity.findViewById<SwitchCompat>(R.id.switch_chute).isChecked)
        assertNull(nextService())

        running()
        // The receiver registered in onResume gets this on the main looper, hence the idle()
        // before the switch is read.
        app.sendBroadcast(Intent("service_updated"))
        idle()
        assertFalse(activity.findViewById<SwitchCompat>(R.id.switch_chute).isChecked)
        assertNull(nextService())
    }

    @Test
    fun keeperLineShowsTheConnectedBeaconAndOpensItsSettings() {
        // Written before home(), because onResume reads these values.
        prefs.edit().putBoolean("beacon_connected", true).putString("beacon_name", "KEEPER_1").commit()
        val activity = home()
        assertEquals("Keeper connecté : KEEPER_1", activity.findViewById<TextView>(R.id.tv_keeper_status).text)
        assertTrue(activity.findViewById<SwitchCompat>(R.id.switch_keeper).isChecked)
        activity.findViewById<View>(R.id.cst_keeper).performClick()
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(ParametresActivity::class.java.name, settings.component!!.className)
        assertEquals("beacon", settings.getStringExtra("from"))
    }

    @Test
    fun startButtonStartsTheProtectionAsAtBoot() {
        home().findViewById<View>(R.id.btnStartService).performClick()
        // idle() lets the broadcast reach BootDeviceReceivers; the assertion then finds
        // LocationService as the first service started.
        idle()
        assertEquals(LocationService::class.java.name, nextService()!!.component!!.className)
    }

    @Test
    fun missingPermissionsAreAskedForTogetherAndBackgroundLocationOnlyOnTopOfForeground() {
        // These requests come from MainActivity at start, not from the fragment's buttons. Each
        // home() builds a new activity whose shadow has recorded no request yet.
        val first = shadowOf(home()).lastRequestedPermission.requestedPermissions
        assertEquals(setOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.POST_NOTIFICATIONS), first.toSet())
        grant(*first)
        // Null: once Bluetooth and notifications are granted and foreground location is not,
        // nothing is asked at start.
        assertNull(shadowOf(home()).lastRequestedPermission)
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        assertArrayEquals(arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION),
            shadowOf(home()).lastRequestedPermission.requestedPermissions)
    }
}
