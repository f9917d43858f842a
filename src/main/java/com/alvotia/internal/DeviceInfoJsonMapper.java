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
        if (details.getLatitude() != null) {
            jSONObject.put(keyA, details.getLatitude().doubleValue());
        }
        if (details.getLongitude() != null) {
            jSONObject.put(keyB, details.getLongitude().doubleValue());
        }
        if (details.getCity() != null) {
            jSONObject.put(keyC, details.getCity());
        }
        if (details.getRegion() != null) {
            jSONObject.put(keyD, details.getRegion());
        }
        if (details.getStreet() != null) {
            jSONObject.put(keyE, details.getStreet());
        }
        if (details.getPostalCode() != null) {
            jSONObject.put(keyF, details.getPostalCode());
        }
        if (details.getCountry() != null) {
            jSONObject.put(keyG, details.getCountry());
        }
        if (details.getCountryCode() != null) {
            jSONObject.put(keyH, details.getCountryCode());
        }
        if (details.getTimeZone() != null) {
            jSONObject.put(keyI, details.getTimeZone());
        }
        if (details.getCarrier() != null) {
            jSONObject.put(keyJ, details.getCarrier());
        }
        if (details.getLanguage() != null) {
            jSONObject.put(keyK, details.getLanguage());
        }
        if (details.getDeviceId() != null) {
            jSONObject.put(keyL, details.getDeviceId());
        }
        if (details.getLocale() != null) {
            jSONObject.put(keyM, details.getLocale().getLanguage() + ((details.getLocale().getCountry() == null || details.getLocale().getCountry().length() == 0) ? "" : "-") + details.getLocale().getCountry());
        }
        return jSONObject;
    }
}
