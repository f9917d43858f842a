package com.alvotia.internal;

public final class KeyValueBinder implements NamedFieldSetter {

    public final String key;
    public final StringPair2 value;

    public KeyValueBinder(String key, StringPair2 value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final void apply(DeviceInfoBundle featureFlags) {
        featureFlags.stringPair2 = value;
    }

    @Override
    public final String getName() {
        return key;
    }
}
