package com.alvotia.internal;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ErrorJsonWriter {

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

    public static JSONObject toJson(InstallerDetails src) throws JSONException {
        JSONObject json = new JSONObject();

        if (src.getName() != null) {
            json.put(K0, src.getName());
        }

        if (src.getLabel() != null) {
            json.put(K1, src.getLabel());
        }

        if (src.getCode() != null) {
            json.put(K2, (int) src.getCode());
        }

        if (src.getSource() != null) {
            json.put(K3, src.getSource());
        }

        return json;
    }
}
