/*
 * Stand-in for the KBeacon SDK's utility (com.kkmcn.kbeaconlib2), which no registry serves.
 */
package com.kkmcn.kbeaconlib2;

public class KBUtility {
    /**
     * A signed 8.8 fixed-point value: the high byte is the signed integer part, the low byte the
     * fraction in 256ths (0x19, 0x80 gives 25.5).
     */
    public static float signedBytes2Float(byte high, byte low) {
        return (short) ((high << 8) | (low & 0xFF)) / 256f;
    }
}
