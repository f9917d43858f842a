package com.alvotia.internal;

public final class NamedSettingMutation implements NamedFieldSetter {
    public final String name;
    public final KeyPair setting;

    public NamedSettingMutation(String name, KeyPair setting) {
        this.name = name;
        this.setting = setting;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final void apply(DeviceInfoBundle record) {
        record.keyPair = this.setting;
    }
}
