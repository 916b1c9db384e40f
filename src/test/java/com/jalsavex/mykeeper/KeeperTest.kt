/*
 * Walks the Keeper flows of the settings screen from end to end: listing Keepers in range,
 * choosing and connecting one, reading its battery, renaming it, pressing its button and
 * forgetting it, plus entering a MAC by hand. Before each test Bluetooth is on, fine location is
 * granted and a LocationService is bound. connectKeeper chains the steps: open settings, wait for
 * the poll, list, advertise, pick the dialog entry, advertise again and report a GATT connection.
 * Each test then checks preferences, views, toasts or the SMS sent.
 */
package com.jalsavex.mykeeper

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.util.UUID

/** Robolectric's Bluetooth plays the Keeper: its advertisement, its GATT connection, its button. */
class KeeperTest : AppTest() {
    /**
     * Stored without colons and in upper case, "AABBCCDDEEFF", as the assertions expect.
     */
    private val mac = "AA:BB:CC:DD:EE:FF"
    private val adapter get() = BluetoothAdapter.getDefaultAdapter()
    private val keeper by lazy { adapter.getRemoteDevice(mac) }

    @Before
    fun bluetoothOn() {
        shadowOf(adapter).setEnabled(true)
        grant(Manifest.permission.ACCESS_FINE_LOCATION)
        // Bound before any settings screen opens, so that screen's bindService call is answered.
        bindLocationService()
    }

    /** Each Keeper (KEEPER_1, KEEPER_2, …) advertises its name and a battery of 80 % (or none) to the running scans for a second. */
    private fun advertise(vararg macs: String = arrayOf(mac), battery: Boolean = true) {
        // The callbacks are copied first, so results still reach every scan that was running even
        // if one stops during delivery.
        val scans = shadowOf(adapter.bluetoothLeScanner).scanCallbacks.toList()
        macs.forEachIndexed { i, address ->
            val name = "KEEPER_${i + 1}".toByteArray()
            val record = ScanRecord.parseFromBytes(byteArrayOf(2, 1, 6, (name.size + 1).toByte(), 9) + name +
                (if (battery) byteArrayOf(4, 0x16, 0x0F, 0x18, 80) else byteArrayOf()))
            // Every advertised device goes to every copied scan, with an RSSI of -60.
            scans.forEach { it.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, ScanResult(adapter.getRemoteDevice(address), record, -60, 0)) }
        }
        // One second on the main looper for the screen to handle the results.
        idle(1)
    }

    private fun listKeepers(settings: ParametresActivity) {
        settings.findViewById<View>(R.id.beaconSetting).performClick()
        // The dialog option is chosen by its visible text.
        clickInDialog("Lister les Keepers disponibles")
    }

    private fun pressKeeperButton() {
        // The most recent GATT connection to the Keeper, the one connectKeeper opened.
        val gatt = shadowOf(keeper).bluetoothGatts.last()
        // The UUID is random, so this helper depends only on the notify property and the value
        // byte 1.
        shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt,
            BluetoothGattCharacteristic(UUID.randomUUID(), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0).apply { value = byteArrayOf(1) })
        idle()
    }

    /** Settings, "Lister les Keepers disponibles", the Keeper chosen, then connected. */
    private fun connectKeeper(battery: Boolean = true): ParametresActivity {
        val settings = openSettings(Intent(app, ParametresActivity::class.java).putExtra("from", "beacon"))
        idle(2) // the screen polls the Keeper state every two seconds
        listKeepers(settings)
        advertise(battery = battery)
        // The list entry's text is the name, a newline and the MAC.
        clickInDialog("KEEPER_1\n$mac")
        // Advertised again after the choice, reaching any scan running at that point.
        advertise(battery = battery)
        // Reports the connection through the GATT callback, as a successful connect would.
        shadowOf(keeper).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
        // Two more seconds, so the poll refreshes the views with the connected state.
        idle(2)
        return settings
    }

    @Test
    fun keeperFoundInTheListIsStoredConnectedAndShown() {
        val settings = connectKeeper()
        assertEquals("AABBCCDDEEFF", prefs.getString("beaconMacAddress", null))
        assertTrue(prefs.getBoolean("beacon_connected", false))
        assertEquals("Keeper connecté : KEEPER_1", settings.findViewById<TextView>(R.id.idco).text)
        assertEquals("80%", settings.findViewById<TextView>(R.id.batKeeper).text)
    }

    @Test
    fun keeperWithNoBatteryLevelShowsNone() {
        val settings = connectKeeper(battery = false)
        assertEquals("Keeper connecté : KEEPER_1", settings.findViewById<TextView>(R.id.idco).text)
        assertEquals(View.GONE, settings.findViewById<View>(R.id.batteryInfo).visibility)
    }

    @Test
    fun connectedKeeperHeardAgainStaysConnected() {
        val settings = connectKeeper()
        advertise()
        // The Keeper heard again must stay connected after the timeout has passed.
        idle(21) // past the connect timeout
        assertTrue(prefs.getBoolean("beacon_connected", false))
        assertEquals("Keeper connecté : KEEPER_1", settings.findViewById<TextView>(R.id.idco).text)
    }

    @Test
    fun listShowsEveryKeeperInRangeInOneDialog() {
        val settings = openSettings()
        idle(2)
        listKeepers(settings)
        val macs = arrayOf(mac, "11:22:33:44:55:66", "77:88:99:AA:BB:CC")
        advertise(*macs)
        // Counts the dialogs with this title: three results must fill one dialog, not open three.
        val lists = ShadowDialog.getShownDialogs().filter { it.window!!.decorView.withText("Liste des Keepers disponibles") != null }
        assertEquals(1, lists.size)
        macs.forEachIndexed { i, address -> assertNotNull(lists[0].window!!.decorView.withText("KEEPER_${i + 1}\n$address")) }
        // Scanning has stopped once the list is shown.
        assertTrue(shadowOf(adapter.bluetoothLeScanner).scanCallbacks.isEmpty())
    }

    @Test
    fun listingEndsWhenNoKeeperIsHeardOrTheScanFails() {
        val settings = openSettings()
        idle(2)
        listKeepers(settings)
        val loading = ShadowDialog.getLatestDialog()
        assertTrue(loading.isShowing)
        // Ten seconds with no result close the loading dialog and show the toast.
        idle(10)
        assertFalse(loading.isShowing)
        assertEquals("Aucun beacon decouvert à proximité", ShadowToast.getTextOfLatestToast())
        assertTrue(shadowOf(adapter.bluetoothLeScanner).scanCallbacks.isEmpty())

        // The second listing shows the same loading dialog instance again, which is why loading is
        // reused below.
        listKeepers(settings)
        assertTrue(loading.isShowing)
        shadowOf(adapter.bluetoothLeScanner).scanCallbacks.forEach { it.onScanFailed(ScanCallback.SCAN_FAILED_INTERNAL_ERROR) }
        // A scan failure closes it at once, with no idle needed.
        assertFalse(loading.isShowing)
    }

    @Test
    fun scanWithBluetoothOffSaysSo() {
        // Turned off after the @Before turned it on, so the scan request meets a disabled adapter.
        shadowOf(adapter).setEnabled(false)
        val settings = openSettings()
        idle(2)
        listKeepers(settings)
        assertEquals("Veuillez activer le bluetooth pour connecter le beacon", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun renameReachesTheKeeper() {
        val settings = connectKeeper()
        settings.findViewById<View>(R.id.changerNomKeeper).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.editTextMac).setText("mon keeper")
        dialog.findViewById<View>(R.id.buttonValidate).performClick()
        idle()
        // "mon keeper" is stored upper-cased with the space turned into an underscore.
        assertEquals("MON_KEEPER", prefs.getString("beacon_name", null))
        assertEquals("Nom changé avec succès", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun keeperButtonSendsTheSosWithThePressCountChosen() {
        giveSim()
        val settings = connectKeeper()
        // Picks the option showing "3" inside the nombreAppuiBeacon view.
        settings.findViewById<View>(R.id.nombreAppuiBeacon).withText("3")!!.performClick()
        idle()
        pressKeeperButton()
        // The log message is matched exactly as written, under the "Beacon2" tag.
        assertTrue(ShadowLog.getLogsForTag("Beacon2").any { it.msg == "Receive other trigger notify event:6" })
        // The SMS leaves through subscription 1 from giveSim; Config.PHONE_NUMBER is read at
        // assertion time, since any code may reassign it.
        assertEquals(Config.PHONE_NUMBER, lastSms().destinationAddress)
    }

    @Test
    fun disconnectForgetsTheKeeper() {
        val settings = connectKeeper()
        // While connected, a click on beaconSetting disconnects directly, with no dialog choice.
        settings.findViewById<View>(R.id.beaconSetting).performClick()
        idle(2)
        assertFalse(prefs.getBoolean("beacon_connected", true))
        assertFalse(prefs.contains("beaconMacAddress"))
        assertEquals("Aucun keeper connecté", settings.findViewById<TextView>(R.id.idco).text)
    }

    @Test
    fun tooShortMacIsRefused() {
        val settings = openSettings()
        idle(2)
        settings.findViewById<View>(R.id.beaconSetting).performClick()
        clickInDialog("Saisir l'adresse MAC")
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.editTextMac).setText("AB12")
        dialog.findViewById<View>(R.id.buttonValidate).performClick()
        // "AB12" has four characters and is refused, and nothing is stored. The twelve-character
        // address below is accepted and stored upper-cased.
        assertEquals("MAC address must be at least 5 characters", ShadowToast.getTextOfLatestToast())
        assertFalse(prefs.contains("beaconMacAddress"))
        dialog.findViewById<EditText>(R.id.editTextMac).setText("aabbccddeeff")
        dialog.findViewById<View>(R.id.buttonValidate).performClick()
        assertEquals("AABBCCDDEEFF", prefs.getString("beaconMacAddress", null))
    }
}
