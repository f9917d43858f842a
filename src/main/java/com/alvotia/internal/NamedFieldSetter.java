/*
 * Interface for a named action that applies a value onto a DeviceInfoBundle.
 */
package com.alvotia.internal;

public interface NamedFieldSetter {
    String getName();
    void apply(DeviceInfoBundle deviceInfoPayload);
}
