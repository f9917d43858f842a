/*
 * Named field setter that stores its ItemPage in a DeviceInfoBundle's itemPage field when applied,
 * and reports its key as its name.
 */
package com.alvotia.internal;

public final class StringSetter2 implements NamedFieldSetter {
    public final String key;
    public final ItemPage value;

    public StringSetter2(String key, ItemPage value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final String getName() {
        return key;
    }

    @Override
    public final void apply(DeviceInfoBundle deviceInfo) {
        deviceInfo.itemPage = value;
    }
}
