package com.alvotia.internal;

/**
 * A thread owner kind of the ANR trace (the registry of kinds and the trace's line parser name
 * it); its name is hidden like its siblings'.
 */
public final class DeviceInfoProvider extends NamedBase {
    public static final DeviceInfoProvider instance = new DeviceInfoProvider();

    public DeviceInfoProvider() {
        super((String) StringTable.deviceInfoProviderName.getValue());
    }
}
