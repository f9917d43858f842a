package com.alvotia.internal;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CounterJsonWriter {

    public static final String K0;
    public static final String K1;
    public static final String K2;
    public static final String K3;
    public static final String K4;
    public static final String K5;

    static {
        K0 = CryptoUtil.openDecoded(new byte[]{});
        K1 = CryptoUtil.openDecoded(new byte[]{});
        K2 = CryptoUtil.openDecoded(new byte[]{});
        K3 = CryptoUtil.openDecoded(new byte[]{});
        K4 = CryptoUtil.openDecoded(new byte[]{});
        K5 = CryptoUtil.openDecoded(new byte[]{});
    }

    public static JSONObject toJson(IntegerRecord src) throws JSONException {
        JSONObject json = new JSONObject();
        json.put(K0, src.getLeft().intValue());
        json.put(K1, src.getTop().intValue());
        json.put(K2, src.getRight().intValue());
        json.put(K3, src.getBottom().intValue());
        json.put(K4, src.getMaxWidth().intValue());
        json.put(K5, src.getMaxHeight().intValue());
        return json;
    }
}
