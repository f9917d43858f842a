// Stand-in for Huawei Mobile Services' push token API (no registry serves it; Maven Central has no
// com.huawei.hms artifacts): the push token is one this stand-in makes for the app id and keeps in the
// app's private preferences, so each app id gets the same token on every call. Without an app id the
// request fails, as the real API does.
package com.huawei.hms.aaid;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.UUID;

public class HmsInstanceId {
    private final SharedPreferences preferences;

    private HmsInstanceId(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("hms_instance_id", Context.MODE_PRIVATE);
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    public synchronized String getToken(String appId, String scope) throws Exception {
        if (appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("No app id: the push token cannot be requested");
        }
        String key = appId + "/" + scope;
        String token = preferences.getString(key, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(key, token).apply();
        }
        return token;
    }
}
