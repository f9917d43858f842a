package com.alvotia.internal;

/** Puts the attribute counts that DrainedStateTask drained into the bundle. */
public final class ValueSetter implements NamedFieldSetter {
    public final String name;
    public final AttributeMap value;

    public ValueSetter(String name, AttributeMap value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final void apply(DeviceInfoBundle bundle) {
        bundle.attributeMap = this.value;
    }
}
