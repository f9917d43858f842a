package com.alvotia.internal;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public final class FeatureFlagListener implements ConfigCallback {

    public static final String FLAG_KEY = (String) StringTable.FEATURE_FLAG_KEY.getValue();

    public final NetworkMonitor settings;
    public final AtomicBoolean enabled;

    public FeatureFlagListener(NetworkMonitor settings) {
        this.settings = settings;

        this.enabled = new AtomicBoolean(false);
    }

    @Override
    public final void onConfigLoaded(ConfigHolder2 config) {
        boolean flag = ((JSONObject) config.value.get()).optBoolean(
                FLAG_KEY, false);

        this.enabled.set(flag);
    }
}
