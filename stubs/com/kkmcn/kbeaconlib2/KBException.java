/*
 * Stand-in for the KBeacon SDK's error (com.kkmcn.kbeaconlib2); see KBeacon.
 */
package com.kkmcn.kbeaconlib2;

public class KBException extends Exception {
    public int errorCode;

    public KBException(int errorCode) {
        super("KBeacon error " + errorCode);
        this.errorCode = errorCode;
    }
}
