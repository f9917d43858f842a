/*
 * Pairs a key with a SignalPayload: getName returns the key, and apply stores the payload in the
 * DeviceInfoBundle's signalPayload field, replacing any previous value.
 */
package com.alvotia.internal;

public final class SignalPayloadAttribute implements NamedFieldSetter {
    public final String key;
    public final SignalPayload value;

    public SignalPayloadAttribute(String key, SignalPayload value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String getName() {
        return key;
    }

    @Override
    public void apply(DeviceInfoBundle deviceInfoBundle) {
        deviceInfoBundle.signalPayload = this.value;
    }
}
