/*
 * Serializes an IntLongPair to a JSON object with both fields present, under the keys keyFirst and
 * keySecond, which are resolved once at class load.
 */
package com.alvotia.internal;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PairJsonConverter {
    public static final String keyFirst = CryptoUtil.openDecoded(new byte[]{});
    public static final String keySecond = CryptoUtil.openDecoded(new byte[]{});

    public static JSONObject toJson(IntLongPair pair) throws JSONException {
        JSONObject json = new JSONObject();
        json.put(keyFirst, pair.first);
        json.put(keySecond, pair.second);
        return json;
    }
}
