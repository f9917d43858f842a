package com.alvotia.internal;

public final class KeyValueEntry implements NamedFieldSetter {
    public final String name;
    public final KeyValuePair value;

    public KeyValueEntry(String name, KeyValuePair value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final void apply(DeviceInfoBundle bundle) {
        bundle.keyValuePair = this.value;
    }
}
