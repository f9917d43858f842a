package com.alvotia.internal;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class TraceJsonKeys {

    public static final String startKey = CryptoUtil.openDecoded(new byte[]{});
    public static final String endKey = CryptoUtil.openDecoded(new byte[]{});
    public static final String durationKey = CryptoUtil.openDecoded(new byte[]{});
    public static final String labelKey = CryptoUtil.openDecoded(new byte[]{});
    public static final String countKey = CryptoUtil.openDecoded(new byte[]{});
    public static final String detailKey = CryptoUtil.openDecoded(new byte[]{});
    public static final String stampKey = CryptoUtil.openDecoded(new byte[]{});
    public static final String tagKey = CryptoUtil.openDecoded(new byte[]{});

    public static JSONObject toJson(TimingRecord input) throws JSONException {
        JSONObject obj = new JSONObject();

        Long startValue = input.getStartTime();
        obj.put(startKey, startValue.longValue());
        Long endValue = input.getEndTime();
        obj.put(endKey, endValue.longValue());
        Long durationValue = input.getDurationMs();
        obj.put(durationKey, durationValue.longValue());

        if (input.getStatus() != null) {
            obj.put(labelKey, input.getStatus());
        }

        Long countValue = input.getCount();
        obj.put(countKey, countValue.longValue());

        if (input.getMessage() != null) {
            obj.put(detailKey, input.getMessage());
        }

        Long stampValue = input.getSize();
        obj.put(stampKey, stampValue.longValue());

        if (input.getChecksum() != null) {
            obj.put(tagKey, input.getChecksum());
        }

        return obj;
    }
}
