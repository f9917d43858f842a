package com.alvotia.internal;

public final class DeviceTag implements NamedFieldSetter {
    public final String name;
    public final LabeledItems value;

    public DeviceTag(String name, LabeledItems value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void apply(DeviceInfoBundle target) {
        target.labeledItems = value;
    }
}
