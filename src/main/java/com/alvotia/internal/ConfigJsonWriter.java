package com.alvotia.internal;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ConfigJsonWriter {
    public static final String nameKey = CryptoUtil.openDecoded(new byte[] {
});
    public static final String valueKey = CryptoUtil.openDecoded(new byte[] {
});

    public static JSONObject toJsonObject(CacheKey2 item) throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put(nameKey, item.getKey());
        obj.put(valueKey, item.getTimestamp());
        return obj;
    }
}
