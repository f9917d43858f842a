/*
 * Turns a StringPair3 into a JSONObject with up to two string entries, under keys decoded at class
 * load.
 */
package com.alvotia.internal;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class IdentityJsonBuilder {
    public static final String nameKey = CryptoUtil.openDecoded(new byte[]{});
    public static final String valueKey = CryptoUtil.openDecoded(new byte[]{});

    public static JSONObject toJson(StringPair3 pair) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        String str = pair.getFirst();
        // Null parts are left out, so a pair of two nulls yields an empty object.
        if (str != null) {
            jSONObject.put(nameKey, str);
        }
        String str2 = pair.getSecond();
        if (str2 != null) {
            jSONObject.put(valueKey, str2);
        }
        return jSONObject;
    }
}
