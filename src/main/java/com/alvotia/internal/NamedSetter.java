package com.alvotia.internal;

public final class NamedSetter implements NamedFieldSetter {
    public final String name;
    public final BooleanPair value;

    public NamedSetter(String name, BooleanPair value) {
        super();
        this.name = name;
        this.value = value;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final void apply(DeviceInfoBundle context) {
        context.booleanPair = this.value;
    }
}
