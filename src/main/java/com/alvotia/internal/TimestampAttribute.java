/*
 * Pairs a key with a ListWithFlag: getName returns the key, and apply stores the value in the
 * bundle's listWithFlag field.
 */
package com.alvotia.internal;

public final class TimestampAttribute implements NamedFieldSetter {
    public final String key;
    public final ListWithFlag value;

    public TimestampAttribute(String key, ListWithFlag value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String getName() {
        return key;
    }

    @Override
    public void apply(DeviceInfoBundle deviceInfoBundle) {
        deviceInfoBundle.listWithFlag = this.value;
    }

}
