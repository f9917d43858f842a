/*
 * Named setter that stores a DeviceInfo2 payload into a DeviceInfoBundle. The key is reported as
 * its name.
 */
package com.alvotia.internal;

public final class FieldUpdate implements NamedFieldSetter {
    public final String key;
    public final DeviceInfo2 payload;

    public FieldUpdate(final String key, final DeviceInfo2 payload) {
        this.key = key;
        this.payload = payload;
    }

    @Override
    public final void apply(final DeviceInfoBundle cl) {
        cl.deviceInfo2 = payload;
    }

    @Override
    public final String getName() {
        return key;
    }
}
