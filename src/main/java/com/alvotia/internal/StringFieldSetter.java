/*
 * Named field setter that stores its PagedQuery in a DeviceInfoBundle's pagedQuery field when
 * applied, and reports its key as its name.
 */
package com.alvotia.internal;

public final class StringFieldSetter implements NamedFieldSetter {
    public final String key;
    public final PagedQuery value;

    public StringFieldSetter(String key, PagedQuery value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final String getName() {
        return key;
    }

    @Override
    public final void apply(DeviceInfoBundle deviceInfo) {
        deviceInfo.pagedQuery = value;
    }
}
