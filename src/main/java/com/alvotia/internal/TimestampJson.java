/*
 * Serialises a LongPair3 into a JSONObject, with the start under timestampKey and the end, if
 * present, under durationKey.
 */
package com.alvotia.internal;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class TimestampJson {
    public static final String timestampKey = CryptoUtil.openDecoded(new byte[] {});
    public static final String durationKey = CryptoUtil.openDecoded(new byte[] {});

    public static JSONObject toJson(LongPair3 obj) throws JSONException {
        JSONObject json = new JSONObject();
        Long start = obj.getStart();
        // start is unboxed without a null check, so a null start throws NullPointerException.
        json.put(timestampKey, start.longValue());
        Long end = obj.getEnd();
        if (end != null) {
            json.put(durationKey, end.longValue());
        }

        return json;
    }
}
