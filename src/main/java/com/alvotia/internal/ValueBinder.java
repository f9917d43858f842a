package com.alvotia.internal;

public final class ValueBinder implements NamedFieldSetter {

    public final String provider;
    public final LongPair2 key;

    public ValueBinder(String key, LongPair2 value) {
        this.provider = key;
        this.key = value;
    }

    @Override
    public final void apply(DeviceInfoBundle meta) {
        meta.longPair2 = key;
    }

    @Override
    public final String getName() {
        return provider;
    }
}
