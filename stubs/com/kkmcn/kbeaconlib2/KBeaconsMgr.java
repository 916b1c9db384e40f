/*
 * Stand-in for the KBeacon SDK's manager (com.kkmcn.kbeaconlib2), which no registry serves. The
 * "Keeper" is a Bluetooth device: this plain stand-in scans with Android's own BLE API. While it
 * scans, it gathers the devices it hears and hands them to the delegate together as KBeacons, in
 * one report about once a second, and sends no report when nothing was heard; stopScanning, also
 * from inside a report, stops the reports. Written from the app's calls (README).
 */
package com.kkmcn.kbeaconlib2;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class KBeaconsMgr {
    public interface KBeaconMgrDelegate {
        void onBeaconDiscovered(KBeacon[] beacons);

        void onCentralBleStateChang(int nNewState);

        void onScanFailed(int errorCode);
    }

    private static KBeaconsMgr sharedManager;

    public KBeaconMgrDelegate delegate;
    private final Context context;
    private final HashMap<String, KBeacon> beacons = new HashMap<>();
    /** Heard since the last report, in the order first heard. */
    private final LinkedHashMap<String, KBeacon> heard = new LinkedHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean scanning;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            // The next report is posted first, so that stopScanning from the delegate cancels it.
            handler.postDelayed(this, 1000);
            if (heard.isEmpty() || delegate == null) {
                return;
            }
            KBeacon[] found = heard.values().toArray(new KBeacon[0]);
            heard.clear();
            delegate.onBeaconDiscovered(found);
        }
    };

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            String mac = result.getDevice().getAddress();
            KBeacon beacon = beacons.get(mac);
            if (beacon == null) {
                beacon = new KBeacon(context, result.getDevice());
                beacons.put(mac, beacon);
            }
            beacon.update(result);
            heard.put(mac, beacon);
        }

        @Override
        public void onScanFailed(int errorCode) {
            scanning = false;
            if (delegate != null) {
                delegate.onScanFailed(errorCode);
            }
        }
    };

    private KBeaconsMgr(Context context) {
        this.context = context;
    }

    public static synchronized KBeaconsMgr sharedBeaconManager(Context context) {
        if (sharedManager == null) {
            sharedManager = new KBeaconsMgr(context.getApplicationContext());
        }
        return sharedManager;
    }

    private BluetoothAdapter adapter() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    /**
     * 0: scanning; 1: no location permission; 2: Bluetooth absent or off.
     */
    public int startScanning() {
        BluetoothAdapter adapter = adapter();
        if (adapter == null || !adapter.isEnabled()) {
            return 2;
        }
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return 1;
        }
        if (!scanning) {
            adapter.getBluetoothLeScanner().startScan(scanCallback);
            scanning = true;
            handler.postDelayed(report, 1000);
        }
        return 0;
    }

    public void stopScanning() {
        BluetoothAdapter adapter = adapter();
        if (scanning && adapter != null && adapter.isEnabled()) {
            adapter.getBluetoothLeScanner().stopScan(scanCallback);
        }
        scanning = false;
        handler.removeCallbacks(report);
        heard.clear();
    }

    /**
     * A beacon already seen by a scan, by its MAC address ("AA:BB:CC:DD:EE:FF"), or null.
     */
    public KBeacon getBeacon(String mac) {
        return beacons.get(mac);
    }
}
