package com.alvotia.internal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON of a location fix (JsonBuilder writes a ConfigDetailsPair's location with it): the five
 * values every fix has, then each optional value that is present; keys hidden like
 * its siblings'.
 */
public abstract class EventJsonMapper2 {
    public static final String[] KEYS = {
            CryptoUtil.openDecoded(new byte[]{}), CryptoUtil.openDecoded(new byte[]{}),
            CryptoUtil.openDecoded(new byte[]{}), CryptoUtil.openDecoded(new byte[]{}),
            CryptoUtil.openDecoded(new byte[]{}), CryptoUtil.openDecoded(new byte[]{}),
            CryptoUtil.openDecoded(new byte[]{}), CryptoUtil.openDecoded(new byte[]{}),
            CryptoUtil.openDecoded(new byte[]{}), CryptoUtil.openDecoded(new byte[]{}),
            CryptoUtil.openDecoded(new byte[]{}), CryptoUtil.openDecoded(new byte[]{}),
            CryptoUtil.openDecoded(new byte[]{}), CryptoUtil.openDecoded(new byte[]{}),
            CryptoUtil.openDecoded(new byte[]{})};

    public static JSONObject toJson(LocationSnapshot location) throws JSONException {
        JSONObject json = new JSONObject();
        json.put(KEYS[0], location.getLatitude());
        json.put(KEYS[1], location.getLongitude());
        json.put(KEYS[2], (double) location.getAccuracy());
        json.put(KEYS[3], location.getTimestamp());
        json.put(KEYS[4], location.isMockLocation());
        Object[] optional = {location.getAltitude(), location.getSpeed(), location.getBearing(),
                location.getVerticalAccuracy(), location.getSpeedAccuracy(), location.getBearingAccuracy(),
                location.getProvider(), location.isFromGps(), location.getSourceId(), location.getSatelliteCount()};
        for (int i = 0; i < optional.length; i++) {
            if (optional[i] != null) {
                json.put(KEYS[5 + i], optional[i]);
            }
        }
        return json;
    }
}
