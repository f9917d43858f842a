package com.alvotia.internal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON of a card's identity (bin and last four required, expiry year and month when given), as
 * EventJsonBuilder writes a pending item's primary and secondary card; keys hidden
 * like its siblings'.
 */
public abstract class EventJson {
    public static final String binKey = CryptoUtil.openDecoded(new byte[]{});
    public static final String lastFourKey = CryptoUtil.openDecoded(new byte[]{});
    public static final String expiryYearKey = CryptoUtil.openDecoded(new byte[]{});
    public static final String expiryMonthKey = CryptoUtil.openDecoded(new byte[]{});

    public static JSONObject toJson(DeviceIdentity identity) throws JSONException {
        JSONObject json = new JSONObject();
        json.put(binKey, identity.getFirst());
        json.put(lastFourKey, identity.getSecond());
        if (identity.getThird() != null) {
            json.put(expiryYearKey, identity.getThird());
        }
        if (identity.getFourth() != null) {
            json.put(expiryMonthKey, identity.getFourth());
        }
        return json;
    }
}
