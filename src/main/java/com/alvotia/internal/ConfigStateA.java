package com.alvotia.internal;

public final class ConfigStateA extends NamedDescriptor {
    public static final ConfigStateA INSTANCE = new ConfigStateA();

    public ConfigStateA() {
        super((String) StringTable.CONFIG_STATE_A_NAME.getValue(), "");
    }
}
