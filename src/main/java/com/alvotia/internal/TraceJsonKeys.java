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

        Long startValue = input.startTime;
        obj.put(startKey, startValue.longValue());
        Long endValue = input.endTime;
        obj.put(endKey, endValue.longValue());
        Long durationValue = input.durationMs;
        obj.put(durationKey, durationValue.longValue());

        if (input.status != null) {
            obj.put(labelKey, input.status);
        }

        Long countValue = input.count;
        obj.put(countKey, countValue.longValue());

        if (input.message != null) {
            obj.put(detailKey, input.message);
        }

        Long stampValue = input.size;
        obj.put(stampKey, stampValue.longValue());

        if (input.checksum != null) {
            obj.put(tagKey, input.checksum);
        }

        return obj;
    }
}
