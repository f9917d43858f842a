package com.alvotia.internal;

public final class SnapshotAttribute implements NamedFieldSetter {
    public final String key;
    public final DeviceSnapshot value;

    public SnapshotAttribute(String key, DeviceSnapshot value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String getName() {
        return key;
    }

    @Override
    public void apply(DeviceInfoBundle deviceInfoBundle) {
        deviceInfoBundle.deviceSnapshot = this.value;
    }
}
