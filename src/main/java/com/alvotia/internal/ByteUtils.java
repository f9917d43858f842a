package com.alvotia.internal;

import kotlin.text.Charsets;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ByteUtils {
    public static final Number decodeVarint(byte[] bytes) {
        int count = bytes.length;
        long result = 0L;
        for (int i = 0; i < count; i++) {
            result += (bytes[i] & 0xFFL) << 7 * i;
        }
        if (-128 <= result && result <= 127) {
            return (byte) result;
        }
        if (-32768 <= result && result <= 32767) {
            return (short) result;
        }
        if (-2147483648 <= result && result <= 2147483647) {
            return (int) result;
        }
        return result;
    }

    public static final byte[] xorBytes(byte[] a, byte[] b) {
        int minSize = Math.min(a.length, b.length);
        byte[] combined = new byte[minSize];
        for (int i = 0; i < minSize; i++) {
            combined[i] = (byte) (a[i] ^ b[i]);
        }
        return combined;
    }

    public static final JSONObject toJson(byte[] bytes) throws JSONException {
        return new JSONObject(new String(bytes, Charsets.UTF_8));
    }
}
