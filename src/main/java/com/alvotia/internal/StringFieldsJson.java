package com.alvotia.internal;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class StringFieldsJson {
    public static final String nameKey = CryptoUtil.openDecoded(new byte[]{});
    public static final String valueKey = CryptoUtil.openDecoded(new byte[]{});

    public static JSONObject toJson(StringPair5 field) throws JSONException {
        JSONObject json = new JSONObject();
        String firstPart = field.getFirst();
        if (firstPart != null) {
            json.put(nameKey, firstPart);
        }
        String second = field.getSecond();
        if (second != null) {
            json.put(valueKey, second);
        }
        return json;
    }
}
