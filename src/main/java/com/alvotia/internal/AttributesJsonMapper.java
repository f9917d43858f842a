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
        object.put(AttributesJsonMapper.keyA, sample.getEnabled());
        if (sample.getOptedIn() != null) {
            object.put(keyB, sample.getOptedIn().booleanValue());
        }
        if (sample.getStartTime() != null) {
            object.put(AttributesJsonMapper.keyC, sample.getStartTime().longValue());
        }
        if (sample.getEndTime() != null) {
            object.put(AttributesJsonMapper.keyD, sample.getEndTime().longValue());
        }
        if (sample.getActive() != null) {
            object.put(keyE, sample.getActive().booleanValue());
        }
        if (sample.getLastSeen() != null) {
            object.put(keyF, sample.getLastSeen().longValue());
        }
        if (sample.getOffset() != null) {
            object.put(AttributesJsonMapper.keyG, sample.getOffset().longValue());
        }
        return object;
    }
}
