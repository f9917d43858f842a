package com.alvotia.internal;

/**
 * The two Base64 alphabets that Base64Codec encodes with: the standard one and the URL-safe
 * one (RFC 4648).
 */
public final class Base64Alphabets {
    public static final byte[] STANDARD = alphabet('+', '/');
    public static final byte[] URL_SAFE = alphabet('-', '_');

    private Base64Alphabets() {
    }

    private static byte[] alphabet(char c62, char c63) {
        byte[] table = new byte[64];
        for (int i = 0; i < 26; i++) {
            table[i] = (byte) ('A' + i);
            table[26 + i] = (byte) ('a' + i);
        }
        for (int i = 0; i < 10; i++) {
            table[52 + i] = (byte) ('0' + i);
        }
        table[62] = (byte) c62;
        table[63] = (byte) c63;
        return table;
    }
}
