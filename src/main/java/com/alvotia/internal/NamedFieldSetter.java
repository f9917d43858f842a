package com.alvotia.internal;

public final class NamedFieldSetter implements NamedSetter {
    public final String name;
    public final BooleanPair value;

    public NamedFieldSetter(String name, BooleanPair value) {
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
