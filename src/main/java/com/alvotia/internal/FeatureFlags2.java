package com.alvotia.internal;

import org.json.JSONObject;

/** The SDK's on/off switch in its stored settings (on unless the settings turn it off). */
public final class FeatureFlags2 {
    public static final String ENABLED_KEY = (String) StringTable.featureFlagsEnabledKey.getValue();
    public final ConfigHolder2 settings;

    public FeatureFlags2(ConfigHolder2 settings) {
        this.settings = settings;
    }

    public final boolean isEnabled() {
        return ((JSONObject) this.settings.value.get()).optBoolean(ENABLED_KEY, true);
    }
}
