/*
 * Serializes an HttpRequestConfig into a JSON object, writing each field only when it is non-null,
 * so an absent field leaves no key. url maps to idKey, method to nameKey, headers to paramsKey,
 * body to versionKey and userAgent to errorKey.
 */
package com.alvotia.internal;

import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PayloadJsonMapper2 {
    public static final String idKey = CryptoUtil.openDecoded(new byte[]{});
    public static final String nameKey = CryptoUtil.openDecoded(new byte[]{});
    public static final String paramsKey = CryptoUtil.openDecoded(new byte[]{});
    public static final String versionKey = CryptoUtil.openDecoded(new byte[]{});
    public static final String errorKey = CryptoUtil.openDecoded(new byte[]{});

    public static JSONObject toJson(HttpRequestConfig httpRequestConfig) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        String str = httpRequestConfig.getUrl();
        if (str != null) {
            jSONObject.put(idKey, str);
        }
        String str2 = httpRequestConfig.getMethod();
        if (str2 != null) {
            jSONObject.put(nameKey, str2);
        }
        if (httpRequestConfig.getHeaders() != null) {
            JSONObject jSONObject2 = new JSONObject();
            // Header keys are cast to String and values are stored unconverted in a nested object;
            // an empty header map still yields an empty object under paramsKey.
            for (Map.Entry entry : (Set<Map.Entry>) (Set) httpRequestConfig.getHeaders().entrySet()) {
                jSONObject2.put((String) entry.getKey(), entry.getValue());
            }
            jSONObject.put(paramsKey, jSONObject2);
        }
        String str3 = httpRequestConfig.getBody();
        if (str3 != null) {
            jSONObject.put(versionKey, str3);
        }
        String str4 = httpRequestConfig.getUserAgent();
        if (str4 != null) {
            jSONObject.put(errorKey, str4);
        }
        return jSONObject;
    }
}
