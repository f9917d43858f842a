package com.alvotia.internal;

public final class NamedValueEntry implements NamedFieldSetter {
    public final String name;
    public final LongPair value;

    public NamedValueEntry(String name, LongPair value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final void apply(DeviceInfoBundle bundle) {
        bundle.permissionMasks = this.value;
    }
}
