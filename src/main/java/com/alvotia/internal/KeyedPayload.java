package com.alvotia.internal;

/**
 * The user-profile flags' collector result (DeviceInfoRequest): its name and the flags, which it puts
 * in the bundle's flag-set field, as C3FieldSetter does.
 */
public final class KeyedPayload implements NamedFieldSetter {
    public final String name;
    public final FlagSet value;

    public KeyedPayload(String name, FlagSet value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public void apply(DeviceInfoBundle bundle) {
        bundle.flagSet = this.value;
    }
}
