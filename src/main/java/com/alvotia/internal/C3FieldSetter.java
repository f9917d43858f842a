package com.alvotia.internal;

public final class C3FieldSetter implements NamedFieldSetter {
    public final String name;
    public final StringIntPair value;

    public C3FieldSetter(String str, StringIntPair stringIntPair) {
        this.name = str;
        this.value = stringIntPair;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public void apply(DeviceInfoBundle deviceInfoPayload) {
        deviceInfoPayload.stringIntPair = this.value;
    }
}
