package com.alvotia.internal;

import org.json.JSONObject;

public final class ConfigGate {
    public final ConfigHolder config;

    public ConfigGate(ConfigHolder config) {
        this.config = config;
    }

    public final boolean isAllowed(Probe builder) {
        if (builder.isEnabled()) {
            ConfigHolder2 reader = config.sourceHolder;
            String key = ConfigHolder.CONSTANT_A;

            String deviceModel = SdkVersions.model;
            boolean model = deviceModel == null || !ConfigHolder
                        .CONSTANT_SET.contains(deviceModel);

            return ((JSONObject) reader.value.get()).optBoolean(key,
                    model);
        } else {
            return false;
        }
    }
}
