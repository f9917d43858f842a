/*
 * Serialises a StringPair2 into a JSONObject, writing first and second under their keys only when
 * non-null.
 */
package com.alvotia.internal;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class StringPairJson {
    public static final String firstKey = CryptoUtil.openDecoded(new byte[] {});
    public static final String secondKey = CryptoUtil.openDecoded(new byte[] {});

    public static JSONObject toJson(StringPair2 obj) throws JSONException {
        JSONObject json = new JSONObject();
        String first = obj.getFirst();
        // Null fields are skipped rather than written as JSON null, so a pair with both values
        // null yields an empty object.
        if (first != null) {
            json.put(firstKey, first);
        }

        String second = obj.getSecond();
        if (second != null) {
            json.put(secondKey, second);
        }

        return json;
    }
}
