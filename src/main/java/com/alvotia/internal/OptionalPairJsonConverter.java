/*
 * Builds a JSON object from a KeyValuePair, writing the name under keyFirst and the value under
 * keySecond. A null name or value is omitted rather than written, so an all-null pair yields an
 * empty object.
 */
package com.alvotia.internal;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class OptionalPairJsonConverter {
    public static final String keyFirst = CryptoUtil.openDecoded(new byte[]{});
    public static final String keySecond = CryptoUtil.openDecoded(new byte[]{});

    public static JSONObject toJson(KeyValuePair pair) throws JSONException {
        JSONObject json = new JSONObject();
        String str = pair.getName();
        if (str != null) {
            json.put(keyFirst, str);
        }
        String str2 = pair.getValue();
        if (str2 != null) {
            json.put(keySecond, str2);
        }
        return json;
    }
}
