/*
 * Stand-in for the KBeacon SDK's connection states (com.kkmcn.kbeaconlib2); see KBeacon.
 */
package com.kkmcn.kbeaconlib2;

public enum KBConnState {
    Disconnected,
    Connecting,
    Disconnecting,
    Connected
}
