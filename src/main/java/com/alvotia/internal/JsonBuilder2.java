/*
 * Turns Google Play services info into a JSON object that holds only its version, under a key
 * computed by CryptoUtil.openDecoded.
 */
package com.alvotia.internal;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonBuilder2 {
    // Key under which the version is serialized
    public static final String key = CryptoUtil.openDecoded(new byte[]{});

    public static JSONObject convert(GooglePlayServicesInfo info) throws JSONException {
        JSONObject result = new JSONObject();
        Integer version = info.getGooglePlayServicesVersion();
        // A null version leaves the object empty, so {} is returned instead of an entry holding
        // null.
        if (version != null) {
            result.put(key, version.intValue());
        }
        return result;
    }
}
