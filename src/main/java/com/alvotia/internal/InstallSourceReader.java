/*
 * Copies an Android InstallSourceInfo into InstallerDetails. The package source and update owner,
 * whose getters came in API 33 and 34, are read only when SdkVersions.sdkInRange accepts those
 * levels; otherwise they stay null.
 */
package com.alvotia.internal;

import android.content.pm.InstallSourceInfo;

public final class InstallSourceReader {

    public static InstallerDetails readInstallSource(InstallSourceInfo installSourceInfo) {
        SdkVersions versions = SdkVersions.INSTANCE;
        return new InstallerDetails(SdkVersions.sdkInRange(versions, 33, 0, 2) ? Integer.valueOf(installSourceInfo.getPackageSource()) : null, installSourceInfo.getInstallingPackageName(), installSourceInfo.getInitiatingPackageName(), SdkVersions.sdkInRange(versions, 34, 0, 2) ? installSourceInfo.getUpdateOwnerPackageName() : null);
    }
}
