package com.alvotia.internal;

import java.util.TimeZone;

public final class SessionSnapshotter {
    public final PackageChecker2 deviceSource;
    public final FeatureFlags appInfo;
    public final PackageChecker timeSource;

    public SessionSnapshotter(PackageChecker2 deviceInfoResolver, FeatureFlags appInfoResolver, PackageChecker timeProvider, NetworkTimeClock clock) {
        this.deviceSource = deviceInfoResolver;
        this.appInfo = appInfoResolver;
        this.timeSource = timeProvider;
    }

    public final SessionInfo2 snapshot() {
        return new SessionInfo2(
                deviceSource.getFirst(),
                deviceSource.getSecond(),
                appInfo.getName(),
                InstallIdProvider.getOrCreateId(),
                SdkVersions.manufacturer,
                SdkVersions.model,
                SdkVersions.osName,
                SdkVersions.sdkInt,
                timeSource.getPackageName(),
                System.currentTimeMillis(),
                TimeZone.getDefault().getID()
        );
    }
}
