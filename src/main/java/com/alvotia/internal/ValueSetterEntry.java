package com.alvotia.internal;

public final class ValueSetterEntry implements NamedFieldSetter {
    public final String name;
    public final QuadKey value;

    public ValueSetterEntry(String name, QuadKey value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public final void apply(DeviceInfoBundle bundle) {
        bundle.quadKey = this.value;
    }

    @Override
    public final String getName() {
        return this.name;
    }
}
