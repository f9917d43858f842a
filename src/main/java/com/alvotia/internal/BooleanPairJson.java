package com.alvotia.internal;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BooleanPairJson {
    public static final String PRIMARY_KEY = CryptoUtil.openDecoded(new byte[]{});
    public static final String SECONDARY_KEY = CryptoUtil.openDecoded(new byte[]{});

    public static JSONObject toJson(BooleanPair2 booleanPair) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put(PRIMARY_KEY, booleanPair.getPrimary().booleanValue());
        jSONObject.put(SECONDARY_KEY, booleanPair.getSecondary().booleanValue());
        return jSONObject;
    }
}
