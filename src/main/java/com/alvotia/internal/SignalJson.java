package com.alvotia.internal;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SignalJson {
    public static final String KEY_SDK;
    public static final String KEY_MAJOR;
    public static final String KEY_MINOR;
    public static final String KEY_PATCH;
    public static final String KEY_TIMESTAMP;
    public static final String KEY_VERSION_NAME;
    public static final String KEY_BUILD_NUMBER;

    public static JSONObject toJson(ClientVersionInfo info) throws JSONException {
        JSONObject json = new JSONObject();

        String sdkValue = info.getSdk().name.toLowerCase(Locale.US);
        json.put(KEY_SDK, sdkValue);
        json.put(KEY_MAJOR, info.getMajor());
        json.put(KEY_MINOR, info.getMinor());
        json.put(KEY_PATCH, info.getPatch());
        json.put(KEY_TIMESTAMP, info.getTimestamp());

        String versionName = info.getVersionName();
        if (versionName != null) {
            json.put(KEY_VERSION_NAME, versionName);
        }

        String buildNumber = info.getBuildNumber();
        if (buildNumber != null) {
            json.put(KEY_BUILD_NUMBER, buildNumber);
        }

        return json;
    }
    static  {
        KEY_SDK = CryptoUtil.openDecoded(new byte[] {});
        KEY_MAJOR = CryptoUtil.openDecoded(new byte[] {});
        KEY_MINOR = CryptoUtil.openDecoded(new byte[] {});
        KEY_PATCH = CryptoUtil.openDecoded(new byte[] {});
        KEY_TIMESTAMP = CryptoUtil.openDecoded(new byte[] {});
        KEY_VERSION_NAME = CryptoUtil.openDecoded(new byte[] {});
        KEY_BUILD_NUMBER = CryptoUtil.openDecoded(new byte[] {});
    }
}
