// Stand-in for a fitness device maker's BLE packet parser (com.esunny.yk_protocol); the maker's cipher is not known here.
package com.esunny.yk_protocol;

import java.util.Arrays;

/**
 * Reads the 26-byte advertisement of a treadmill counter. In this stand-in the advertisement is the
 * packet in clear followed by one check byte: bytes 0..24 are the packet (0x12 0x08 header, packet
 * counter at 4..5, device number at 9..14, step count at 17..20, lap time at 21..24, each little
 * endian), byte 25 is the sum of bytes 0..24 modulo 256.
 */
public class YkBleParserTools {
    private static final int PACKET_LENGTH = 25;

    /** Returns the 25-byte packet, or null when the data is not a packet (wrong length or check byte). */
    public byte[] BlePacketDecrypt(byte[] data) {
        if (data == null || data.length != PACKET_LENGTH + 1) {
            return null;
        }
        int sum = 0;
        for (int i = 0; i < PACKET_LENGTH; i++) {
            sum += data[i] & 0xFF;
        }
        if ((sum & 0xFF) != (data[PACKET_LENGTH] & 0xFF)) {
            return null;
        }
        return Arrays.copyOf(data, PACKET_LENGTH);
    }
}
