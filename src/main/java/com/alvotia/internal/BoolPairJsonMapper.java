/*
 * Turns a BoolPair into a JSONObject, writing its first and second booleans under two key strings
 * that CryptoUtil.openDecoded produces once, when the class initializes.
 */
package com.alvotia.internal;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BoolPairJsonMapper {
    public static final String FIELD_1 = CryptoUtil.openDecoded(new byte[]{});
    public static final String FIELD_2 = CryptoUtil.openDecoded(new byte[]{});

    public static JSONObject toJson(BoolPair bool2) throws JSONException {
        JSONObject json = new JSONObject();
        json.put(FIELD_1, bool2.first);
        json.put(FIELD_2, bool2.second);
        return json;
    }
}
