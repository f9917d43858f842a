package com.alvotia.internal;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AttributesJsonMapper {

    public static final String keyA = CryptoUtil.openDecoded(new byte[]{});
    public static final String keyB = CryptoUtil.openDecoded(new byte[]{});
    public static final String keyC = CryptoUtil.openDecoded(new byte[]{});
    public static final String keyD = CryptoUtil.openDecoded(new byte[]{});
    public static final String keyE = CryptoUtil.openDecoded(new byte[]{});
    public static final String keyF = CryptoUtil.openDecoded(new byte[]{});
    public static final String keyG = CryptoUtil.openDecoded(new byte[]{});

    public static JSONObject toJson(TimingSample sample) throws JSONException {
        JSONObject object = new JSONObject();
        object.put(AttributesJsonMapper.keyA, sample.enabled);
        if (sample.optedIn != null) {
            object.put(keyB, sample.optedIn.booleanValue());
        }
        if (sample.startTime != null) {
            object.put(AttributesJsonMapper.keyC, sample.startTime.longValue());
        }
        if (sample.endTime != null) {
            object.put(AttributesJsonMapper.keyD, sample.endTime.longValue());
        }
        if (sample.active != null) {
            object.put(keyE, sample.active.booleanValue());
        }
        if (sample.lastSeen != null) {
            object.put(keyF, sample.lastSeen.longValue());
        }
        if (sample.offset != null) {
            object.put(AttributesJsonMapper.keyG, sample.offset.longValue());
        }
        return object;
    }
}
