/*
 * Robolectric tests of LocationService. They check that a started service goes to the foreground
 * under id 1 and that the first action on its notice starts PreAlertService. They check that fixes
 * given to its location callback are kept in prefs as strings. The GPS-off notice 344 must appear
 * only once geolocActivee is set. After destroy, neither a sensor listener nor a Bluetooth LE scan
 * callback may be left.
 */
package com.jalsavex.mykeeper

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.jalsavex.mykeeper.services.LocationService
import com.jalsavex.mykeeper.services.PreAlertService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class LocationServiceTest : AppTest() {

    /**
     * Both location permissions are granted before the start, the setup under which the foreground
     * notice and stored fixes are checked.
     */
    @Test
    fun runningServiceShowsItsNoticeStoresLocationsAndItsActionStartsAPreAlert() {
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val service = run(LocationService::class.java)
        assertEquals(1, shadowOf(service).lastForegroundNotificationId)
        val notice = shadowOf(service).lastForegroundNotification
        // The action title is compared as the French text the app shows.
        assertEquals("Déclencher l’alerte S.O.S", notice.actions[0].title)

        // Play services is not on a JVM: the service's own callback gets the result.
        val callback = LocationService::class.java.getDeclaredField("locationCallback")
            .apply { isAccessible = true }.get(service) as LocationCallback
        // The callback is read from the private field locationCallback, so renaming that field
        // breaks this test. A one-fix result is enough to see what gets stored.
        callback.onLocationResult(LocationResult.create(listOf(Location("fused").apply {
            latitude = 45.5
            longitude = 4.25
        })))
        // prefs holds the coordinates as text: 45.5 and 4.25 are exact in binary, so their strings
        // are stable.
        assertEquals("45.5", prefs.getString("latitude", null))
        assertEquals("4.25", prefs.getString("longitude", null))

        // Sending the action's PendingIntent and idling lets the start request be recorded, so
        // nextService can read it.
        notice.actions[0].actionIntent.send()
        idle()
        assertEquals(PreAlertService::class.java.name, nextService()!!.component!!.className)
    }

    @Test
    fun gpsOffIsNotifiedOnlyWhenAskedFor() {
        // With the GPS provider off and geolocActivee unset, no notice 344 may show. Only after
        // the key is stored does a second run post it.
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        run(LocationService::class.java)
        assertNull(notifications.getNotification(344))

        // commit writes at once, so the next run already reads the new value.
        prefs.edit().putString("geolocActivee", "yes").commit()
        run(LocationService::class.java)
        assertNotNull(notifications.getNotification(344))
    }

    @Test
    fun stoppedServiceLetsGoOfItsSensorsAndItsScan() {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        prefs.edit().putString("beaconMacAddress", "AABBCCDDEEFF").commit()
        addSensor(Sensor.TYPE_ACCELEROMETER)
        // The controller is kept so this same instance can be destroyed and checked after.
        // startCommand(0, 1) passes flags 0 and start id 1.
        val controller = Robolectric.buildService(LocationService::class.java, Intent(app, LocationService::class.java)).create().startCommand(0, 1)
        val sensors = shadowOf(app.getSystemService(SensorManager::class.java))
        assertTrue(sensors.hasListener(controller.get()))
        assertFalse(shadowOf(adapter.bluetoothLeScanner).scanCallbacks.isEmpty())
        controller.destroy()
        assertFalse(sensors.hasListener(controller.get()))
        assertTrue(shadowOf(adapter.bluetoothLeScanner).scanCallbacks.isEmpty())
    }
}
