package com.alvotia.internal;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.List;

public abstract class PackageManagerCompat {

    public static final PackageInfo getPackageInfoCompat(PackageManager pm, String packageName, int flags) throws PackageManager.NameNotFoundException {
        if (Build.VERSION.SDK_INT >= 33) {
            return pm.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags));
        } else {
            return pm.getPackageInfo(packageName, flags);
        }
    }

    public static final List<PackageInfo> getInstalledPackagesCompat(PackageManager pm, int flags) {
        if (Build.VERSION.SDK_INT >= 33) {
            return pm.getInstalledPackages(PackageManager.PackageInfoFlags.of(flags));
        } else {
            return pm.getInstalledPackages(flags);
        }
    }
}
