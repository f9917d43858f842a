package com.alvotia.internal;

/**
 * The batch uploader's source of this app's package details (SdkBootstrap builds it as
 * ConsentPolicy from the package checker and the SDK's clock): the uploader reads the app's start
 * time and process name from serviceConfigSource's app info.
 */
public final class ConfigProvider {
    public final PackageChecker serviceConfigSource;
    public final NetworkTimeClock clock;

    public ConfigProvider(PackageChecker serviceConfigSource, NetworkTimeClock clock) {
        this.serviceConfigSource = serviceConfigSource;
        this.clock = clock;
    }
}
