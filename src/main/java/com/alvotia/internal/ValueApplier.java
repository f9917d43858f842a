package com.alvotia.internal;

public final class ValueApplier implements NamedFieldSetter {
    public final String name;
    public final ConfigDetailsPair value;

    public ValueApplier(String name, ConfigDetailsPair value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final void apply(DeviceInfoBundle record) {
        record.configDetailsPair = this.value;
    }
}
