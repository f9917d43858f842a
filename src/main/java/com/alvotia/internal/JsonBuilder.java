/*
 * Builds a JSON object from a ConfigDetailsPair. The config is always written under KEY_A through
 * EventJsonMapper2, and the details are written under KEY_B through DeviceInfoJsonMapper only when
 * they are not null.
 */
package com.alvotia.internal;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonBuilder {

    public static final String KEY_A = CryptoUtil.openDecoded(new byte[]{});

    public static final String KEY_B = CryptoUtil.openDecoded(new byte[]{});

    public static JSONObject buildJson(ConfigDetailsPair targetData) throws JSONException {
        JSONObject json = new JSONObject();
        json.put(KEY_A, EventJsonMapper2.toJson(targetData.getConfig()));

        if (targetData.getDetails() != null) {
            json.put(KEY_B, DeviceInfoJsonMapper.toJson(targetData.getDetails()));
        }

        return json;
    }
}
