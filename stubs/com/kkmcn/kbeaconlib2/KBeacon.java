/*
 * Stand-in for the KBeacon SDK's beacon (com.kkmcn.kbeaconlib2), which no registry serves: a plain
 * stand-in for the "Keeper" device over Android's own BLE API. It takes its name, RSSI and battery
 * (Battery Service data, 0x180F) from the scan, connects over the device's GATT connection, keeps
 * the configuration the app writes, and hands what the device notifies (its button) to the
 * subscribed delegate as an event of the configured trigger type. It decodes no advertisement
 * packets. Written from the app's calls (README).
 */
package com.kkmcn.kbeaconlib2;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;

import com.kkmcn.kbeaconlib2.KBAdvPackage.KBAdvPacketBase;
import com.kkmcn.kbeaconlib2.KBCfgPackage.KBCfgBase;
import com.kkmcn.kbeaconlib2.KBCfgPackage.KBCfgCommon;
import com.kkmcn.kbeaconlib2.KBCfgPackage.KBCfgTrigger;

import java.util.ArrayList;

public class KBeacon {
    public interface ConnStateDelegate {
        void onConnStateChange(KBeacon beacon, KBConnState state, int nReason);
    }

    public interface NotifyDataDelegate {
        void onNotifyDataReceived(KBeacon beacon, int nEventType, byte[] sensorData);
    }

    public interface ActionCallback {
        void onActionComplete(boolean bConfigSuccess, KBException error);
    }

    private static final ParcelUuid BATTERY_SERVICE = ParcelUuid.fromString("0000180f-0000-1000-8000-00805f9b34fb");

    private final Context context;
    private final BluetoothDevice device;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String name;
    private int rssi;
    private Integer batteryPercent;
    private BluetoothGatt gatt;
    private KBConnState state = KBConnState.Disconnected;
    private ConnStateDelegate connStateDelegate;
    private NotifyDataDelegate notifyDataDelegate;
    private KBCfgCommon commonCfg;
    private int triggerType;

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                setState(KBConnState.Connected, status);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                setState(KBConnState.Disconnected, status);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            NotifyDataDelegate delegate = notifyDataDelegate;
            byte[] data = characteristic.getValue();
            if (delegate != null) {
                handler.post(() -> delegate.onNotifyDataReceived(KBeacon.this, triggerType, data));
            }
        }
    };

    KBeacon(Context context, BluetoothDevice device) {
        this.context = context;
        this.device = device;
        this.name = device.getName();
    }

    void update(ScanResult result) {
        rssi = result.getRssi();
        ScanRecord record = result.getScanRecord();
        if (record != null) {
            if (record.getDeviceName() != null) {
                name = record.getDeviceName();
            }
            byte[] battery = record.getServiceData(BATTERY_SERVICE);
            if (battery != null && battery.length > 0) {
                batteryPercent = battery[0] & 0xFF;
            }
        }
    }

    public String getMac() {
        return device.getAddress();
    }

    public String getName() {
        return name;
    }

    public int getRssi() {
        return rssi;
    }

    public Integer getBatteryPercent() {
        return batteryPercent;
    }

    public boolean isConnected() {
        return state == KBConnState.Connected;
    }

    /**
     * Null until the beacon is connected.
     */
    public KBCfgCommon getCommonCfg() {
        return commonCfg;
    }

    /**
     * None: this stand-in decodes no advertisement packets.
     */
    public KBAdvPacketBase[] allAdvPackets() {
        return new KBAdvPacketBase[0];
    }

    public void removeAdvPacket() {
    }

    /**
     * Reports Connecting, then Connected or Disconnected; still connecting after timeoutMs, it
     * gives up. Already connected or connecting, it changes nothing. The password is not checked
     * by this stand-in.
     */
    public void connect(String password, int timeoutMs, ConnStateDelegate delegate) {
        if (state == KBConnState.Connected || state == KBConnState.Connecting) {
            return;
        }
        connStateDelegate = delegate;
        setState(KBConnState.Connecting, 0);
        gatt = device.connectGatt(context, false, gattCallback);
        handler.postDelayed(() -> {
            if (state == KBConnState.Connecting) {
                disconnect();
            }
        }, timeoutMs);
    }

    public void disconnect() {
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
        setState(KBConnState.Disconnected, 0);
    }

    private void setState(KBConnState newState, int reason) {
        if (state == newState) {
            return;
        }
        state = newState;
        if (newState == KBConnState.Connected) {
            commonCfg = new KBCfgCommon();
            commonCfg.setName(name);
        }
        ConnStateDelegate delegate = connStateDelegate;
        if (delegate != null) {
            handler.post(() -> delegate.onConnStateChange(this, newState, reason));
        }
    }

    public void modifyConfig(KBCfgBase cfg, ActionCallback callback) {
        ArrayList<KBCfgBase> cfgs = new ArrayList<>();
        cfgs.add(cfg);
        modifyConfig(cfgs, callback);
    }

    /**
     * A new name in a KBCfgCommon becomes the beacon's name; a KBCfgTrigger sets the event type
     * its button notifies. Refused (error code 1) when not connected.
     */
    public void modifyConfig(ArrayList<KBCfgBase> cfgs, ActionCallback callback) {
        boolean connected = isConnected();
        if (connected) {
            for (KBCfgBase cfg : cfgs) {
                if (cfg instanceof KBCfgCommon && ((KBCfgCommon) cfg).name != null) {
                    name = ((KBCfgCommon) cfg).name;
                    commonCfg.setName(name);
                } else if (cfg instanceof KBCfgTrigger) {
                    triggerType = ((KBCfgTrigger) cfg).triggerType;
                }
            }
        }
        handler.post(() -> callback.onActionComplete(connected, connected ? null : new KBException(1)));
    }

    public void subscribeSensorDataNotify(Integer nTriggerType, NotifyDataDelegate delegate, ActionCallback callback) {
        boolean connected = isConnected();
        if (connected) {
            notifyDataDelegate = delegate;
        }
        handler.post(() -> callback.onActionComplete(connected, connected ? null : new KBException(1)));
    }
}
