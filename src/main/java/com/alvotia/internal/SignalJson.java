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

        String sdkValue = info.sdk.name.toLowerCase(Locale.US);
        json.put(KEY_SDK, sdkValue);
        json.put(KEY_MAJOR, info.major);
        json.put(KEY_MINOR, info.minor);
        json.put(KEY_PATCH, info.patch);
        json.put(KEY_TIMESTAMP, info.timestamp);

        String versionName = info.versionName;
        if (versionName != null) {
            json.put(KEY_VERSION_NAME, versionName);
        }

        String buildNumber = info.buildNumber;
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
