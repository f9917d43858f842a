/*
 * Pairs a key with a DeviceInfoRecord: getName returns the key, and apply writes the record into
 * the DeviceInfoBundle's deviceInfoRecord field, overwriting any earlier value.
 */
package com.alvotia.internal;

public final class MetadataAttribute implements NamedFieldSetter {
    public final String key;
    public final DeviceInfoRecord value;

    public MetadataAttribute(String key, DeviceInfoRecord metadata) {
        this.key = key;
        this.value = metadata;
    }

    @Override
    public void apply(DeviceInfoBundle deviceInfoBundle) {
        deviceInfoBundle.deviceInfoRecord = this.value;
    }

    @Override
    public String getName() {
        return key;
    }
}
