/*
 * Named field setter that writes its TwoPartKey into a DeviceInfoBundle's twoPartKey field when
 * applied, and reports its key as its name.
 */
package com.alvotia.internal;

public final class ConfigSetter implements NamedFieldSetter {
    public final String key;
    public final TwoPartKey value;

    public ConfigSetter(String key, TwoPartKey value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final String getName() {
        return key;
    }

    @Override
    public final void apply(DeviceInfoBundle deviceInfo) {
        deviceInfo.twoPartKey = value;
    }
}
