/*
 * Named field setter that stores its StringPair6 in a DeviceInfoBundle's stringPair6 field when
 * applied, and reports its key as its name.
 */
package com.alvotia.internal;

public final class FieldSetter implements NamedFieldSetter {
    public final String key;
    public final StringPair6 value;

    public FieldSetter(String key, StringPair6 value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final void apply(DeviceInfoBundle deviceInfo) {
        deviceInfo.stringPair6 = value;
    }

    @Override
    public final String getName() {
        return key;
    }
}
