/*
 * Stand-in for the KBeacon SDK's byte helper (com.kkmcn.kbeaconlib2), which no registry serves.
 */
package com.kkmcn.kbeaconlib2;

public class ByteConvert {
    /**
     * The unsigned big-endian 32-bit value at offset.
     */
    public static long bytesToLong(byte[] bytes, int offset) {
        long value = 0;
        for (int i = offset; i < offset + 4; i++) {
            value = (value << 8) | (bytes[i] & 0xFF);
        }
        return value;
    }
}
