/*
 * Named field setter that stores its EntryIndex in a DeviceInfoBundle's entryIndex field when
 * applied, and reports its key as its name.
 */
package com.alvotia.internal;

public final class ObjectSetter implements NamedFieldSetter {
    public final String key;
    public final EntryIndex value;

    public ObjectSetter(String key, EntryIndex value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final String getName() {
        return key;
    }

    @Override
    public final void apply(DeviceInfoBundle deviceInfo) {
        deviceInfo.entryIndex = value;
    }
}
