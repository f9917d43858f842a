package com.alvotia.internal;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class EventJsonWriter2 {
    public static final String nameKey = CryptoUtil.openDecoded(new byte[] {
});
    public static final String valueKey = CryptoUtil.openDecoded(new byte[] {
});

    public static JSONObject toJsonObject(LongPair local) throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put(nameKey, local.first);
        obj.put(valueKey, local.second);
        return obj;
    }
}
