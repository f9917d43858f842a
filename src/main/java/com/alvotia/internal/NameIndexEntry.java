package com.alvotia.internal;

public final class NameIndexEntry implements NamedFieldSetter {
    public final String name;
    public final NameIndexKey nameIndexKey;

    public NameIndexEntry(String name, NameIndexKey nameIndexKey) {
        this.name = name;
        this.nameIndexKey = nameIndexKey;
    }

    @Override
    public final void apply(DeviceInfoBundle bundle) {
        bundle.nameIndexKey = this.nameIndexKey;
    }

    @Override
    public final String getName() {
        return this.name;
    }
}
