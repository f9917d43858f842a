/*
 * Named field setter that copies both halves of an OptionalStringPair into a DeviceInfoBundle, the
 * first into errorKey and the second into errorValue.
 */
package com.alvotia.internal;

public final class ErrorSetter implements NamedFieldSetter {
    public final String key;
    public final OptionalStringPair value;

    public ErrorSetter(String key, OptionalStringPair value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final String getName() {
        return key;
    }

    @Override
    public final void apply(DeviceInfoBundle deviceInfo) {
        // Both fields are always overwritten, so a null half clears the matching field.
        deviceInfo.errorKey = value.getFirst();
        deviceInfo.errorValue = value.getSecond();
    }
}
