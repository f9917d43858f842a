package com.alvotia.internal;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class EventJsonWriter {

    public static final String K0;
    public static final String K1;
    public static final String K2;
    public static final String K3;

    static {
        K0 = CryptoUtil.openDecoded(new byte[]{});
        K1 = CryptoUtil.openDecoded(new byte[]{});
        K2 = CryptoUtil.openDecoded(new byte[]{});
        K3 = CryptoUtil.openDecoded(new byte[]{});
    }

    public static JSONObject toJson(SessionRecord src) throws JSONException {
        JSONObject json = new JSONObject();
        json.put(K0, src.getStartTime());
        json.put(K1, src.getEndTime());

        if (src.getParentId() != null) {
            json.put(K2, src.getParentId().longValue());
        }

        json.put(K3, src.getKey());

        return json;
    }
}
