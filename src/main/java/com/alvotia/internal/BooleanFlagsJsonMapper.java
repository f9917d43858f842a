/*
 * Turns a FlagPair into a JSONObject: the hardware-rooted flag is always written under FIELD_1,
 * but the code-rooted flag goes under FIELD_3 only when it is not null.
 */
package com.alvotia.internal;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BooleanFlagsJsonMapper {
    public static final String FIELD_1 = CryptoUtil.openDecoded(new byte[]{});
    public static final String FIELD_3 = CryptoUtil.openDecoded(new byte[]{});

    public static JSONObject toJson(FlagPair bool2) throws JSONException {
        JSONObject json = new JSONObject();
        // getHardwareRooted must not return null, because unboxing it with booleanValue would
        // throw NullPointerException.
        json.put(FIELD_1, bool2.getHardwareRooted().booleanValue());
        Boolean fallback = bool2.getCodeRooted();
        if (fallback != null) {
            json.put(FIELD_3, fallback.booleanValue());
        }
        return json;
    }
}
