/*
 * Pairs a key with a BoolPair: getName returns the key, and apply stores the pair into the
 * DeviceInfoBundle's boolPair field, replacing whatever was there.
 */
package com.alvotia.internal;

public final class BoolPairAttribute implements NamedFieldSetter {
    public final String key;
    public final BoolPair value;

    public BoolPairAttribute(String key, BoolPair value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String getName() {
        return key;
    }

    @Override
    public void apply(DeviceInfoBundle deviceInfoBundle) {
        deviceInfoBundle.boolPair = this.value;
    }
}
