package com.alvotia.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The list source that LimitedListTask limits (it names it CachedListSource): one record per
 * installed accessibility service (its package, whether it is enabled), cached on the SDK's clock
 * as its siblings PackageProvider and InstalledAppsCache cache theirs.
 */
public final class DeviceSignalBundle {
    public static final long CACHE_TTL_MS = TimeUnit.MINUTES.toMillis(1L);

    public final PackageChecker packageChecker;
    public final InstalledAppsCache installedApps;
    public final PackageProvider packageProvider;
    public final FileUtils files;
    public final TimedCache cache;

    public DeviceSignalBundle(PackageChecker packageChecker, InstalledAppsCache installedApps,
            PackageProvider packageProvider, FileUtils files, NetworkTimeClock clock) {
        this.packageChecker = packageChecker;
        this.installedApps = installedApps;
        this.packageProvider = packageProvider;
        this.files = files;
        this.cache = new TimedCache(clock, CACHE_TTL_MS);
    }

    /** The records ScanResultJson writes; the flag tells whether any listed service is enabled. */
    public final ListAndFlagPair load() {
        List<String> installed = packageProvider.getInstalledServicePackages();
        if (installed == null) {
            return new ListAndFlagPair(null, null);
        }
        List<String> enabled = packageProvider.getEnabledServicePackages();
        ArrayList records = new ArrayList();
        boolean anyEnabled = false;
        for (String name : installed) {
            boolean on = enabled != null && enabled.contains(name);
            anyEnabled |= on;
            records.add(new TokenRequestRecord(null, name, on, null, null, null, null, null, null, null, null,
                    null, null, null, null, null, null, null, null, null));
        }
        return new ListAndFlagPair(records, anyEnabled);
    }
}
