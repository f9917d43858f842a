package com.alvotia.internal;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DeviceInfoJsonMapper {

    public static final String keyA = CryptoUtil.openDecoded(new byte[]{});
    public static final String keyB = CryptoUtil.openDecoded(new byte[]{});
    public static final String keyC = CryptoUtil.openDecoded(new byte[]{});
    public static final String keyD = CryptoUtil.openDecoded(new byte[]{});
    public static final String keyE = CryptoUtil.openDecoded(new byte[]{});
    public static final String keyF = CryptoUtil.openDecoded(new byte[]{});
    public static final String keyG = CryptoUtil.openDecoded(new byte[]{});
    public static final String keyH = CryptoUtil.openDecoded(new byte[]{});
    public static final String keyI = CryptoUtil.openDecoded(new byte[]{});
    public static final String keyJ = CryptoUtil.openDecoded(new byte[]{});
    public static final String keyK = CryptoUtil.openDecoded(new byte[]{});
    public static final String keyL = CryptoUtil.openDecoded(new byte[]{});
    public static final String keyM = CryptoUtil.openDecoded(new byte[]{});

    public static JSONObject toJson(LocationDetails details) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        if (details.latitude != null) {
            jSONObject.put(keyA, details.latitude.doubleValue());
        }
        if (details.longitude != null) {
            jSONObject.put(keyB, details.longitude.doubleValue());
        }
        if (details.city != null) {
            jSONObject.put(keyC, details.city);
        }
        if (details.region != null) {
            jSONObject.put(keyD, details.region);
        }
        if (details.street != null) {
            jSONObject.put(keyE, details.street);
        }
        if (details.postalCode != null) {
            jSONObject.put(keyF, details.postalCode);
        }
        if (details.country != null) {
            jSONObject.put(keyG, details.country);
        }
        if (details.countryCode != null) {
            jSONObject.put(keyH, details.countryCode);
        }
        if (details.timeZone != null) {
            jSONObject.put(keyI, details.timeZone);
        }
        if (details.carrier != null) {
            jSONObject.put(keyJ, details.carrier);
        }
        if (details.language != null) {
            jSONObject.put(keyK, details.language);
        }
        if (details.deviceId != null) {
            jSONObject.put(keyL, details.deviceId);
        }
        if (details.locale != null) {
            jSONObject.put(keyM, details.locale.getLanguage() + ((details.locale.getCountry() == null || details.locale.getCountry().length() == 0) ? "" : "-") + details.locale.getCountry());
        }
        return jSONObject;
    }
}
