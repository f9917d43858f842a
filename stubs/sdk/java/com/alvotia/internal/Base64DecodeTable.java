package com.alvotia.internal;

/**
 * The table Base64Codec decodes with: each byte's 6-bit value in either alphabet (standard or
 * URL-safe), -1 for a byte that is skipped (white space), -2 for the padding '=', and -3 for any
 * other byte (rejected).
 */
public final class Base64DecodeTable {
    public static final int[] VALUES = build();

    private Base64DecodeTable() {
    }

    private static int[] build() {
        int[] table = new int[256];
        java.util.Arrays.fill(table, -3);
        byte[] standard = Base64Alphabets.STANDARD;
        byte[] urlSafe = Base64Alphabets.URL_SAFE;
        for (int i = 0; i < 64; i++) {
            table[standard[i] & 0xFF] = i;
            table[urlSafe[i] & 0xFF] = i;
        }
        table[' '] = -1;
        table['\t'] = -1;
        table['\n'] = -1;
        table['\r'] = -1;
        table['='] = -2;
        return table;
    }
}
