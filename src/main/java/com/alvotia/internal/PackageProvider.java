package com.alvotia.internal;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class PackageProvider {

    public static final long CACHE_TTL_MS = TimeUnit.MINUTES.toMillis(1L);

    public final TimedCache enabledCache;
    public final TimedCache installedCache;
    public final AccessibilityManager accessibilityManager;

    public PackageProvider(Context context, NetworkTimeClock timeSource) {
        this.enabledCache = new TimedCache(timeSource, CACHE_TTL_MS);
        this.installedCache = new TimedCache(timeSource, CACHE_TTL_MS);
        this.accessibilityManager = (AccessibilityManager) context.getSystemService("accessibility");
    }

    public final synchronized List<String> getInstalledServicePackages() {
        if (installedCache.isStale()) {
            AccessibilityManager mgr = accessibilityManager;
            if (mgr != null) {
                List installed = mgr.getInstalledAccessibilityServiceList();
                ArrayList packages = new ArrayList();
                for (Object item : installed) {
                    try {
                        packages.add(((AccessibilityServiceInfo) item).getResolveInfo()
                                .serviceInfo.packageName);
                    } catch (Throwable ignored) {
                    }
                }
                installedCache.setValue(packages);
            }
        }
        return (List<String>) installedCache.value;
    }

    public final synchronized List<String> getEnabledServicePackages() {
        if (enabledCache.isStale()) {
            AccessibilityManager mgr = accessibilityManager;
            if (mgr != null) {
                List enabled = mgr.getEnabledAccessibilityServiceList(
                        AccessibilityServiceInfo.FEEDBACK_ALL_MASK);
                ArrayList packages = new ArrayList();
                for (Object item : enabled) {
                    try {
                        packages.add(((AccessibilityServiceInfo) item).getResolveInfo()
                                .serviceInfo.packageName);
                    } catch (Throwable ignored) {
                    }
                }
                enabledCache.setValue(packages);
            }
        }
        return (List<String>) enabledCache.value;
    }
}
