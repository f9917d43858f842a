package com.alvotia.internal;

import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Bundle;

import java.security.MessageDigest;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class PackageInfoMapper {
    public static ServiceConfig fromPackageInfo(PackageInfo packageInfo, String dexTime)
    {
        long versionCode;
        if (SdkVersions.sdkInRange(SdkVersions.INSTANCE, 28, 0, 2))
        {
            versionCode = packageInfo.getLongVersionCode();
        } else {
            //noinspection deprecation
            versionCode = packageInfo.versionCode;
        }
        List<Signature> signatures = null;
        if (SdkVersions.sdkInRange(SdkVersions.INSTANCE, 28, 0, 2))
        {
            SigningInfo si = packageInfo.signingInfo;
            if (si != null) {
                if (si.hasMultipleSigners()) {
                    Signature[] contentsSigners = si.getApkContentsSigners();
                    if (contentsSigners != null) {
                        signatures =
                                kotlin.collections.ArraysKt.toList(contentsSigners);
                    }
                } else {
                    Signature[] history = si.getSigningCertificateHistory();
                    if (history != null) {
                        signatures = kotlin.collections.ArraysKt.toList(history);
                    }
                }
            }
        } else {
            //noinspection deprecation
            if (packageInfo.signatures != null) {
                //noinspection deprecation
                signatures = kotlin.collections.ArraysKt.toList(packageInfo.signatures);
            }
        }
        ApplicationInfo applicationInfo = packageInfo.applicationInfo;
        long lastUpdate = packageInfo.lastUpdateTime;
        long installTime = packageInfo.firstInstallTime;
        boolean isSystemApp = applicationInfo != null && (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        List<ServiceInfo> services =
                packageInfo.services != null ?
                        kotlin.collections.ArraysKt.toList(packageInfo.services) : null;
        List<ActivityInfo> receivers =
                packageInfo.receivers != null ?
                        kotlin.collections.ArraysKt.toList(packageInfo.receivers) : null;
        List<String> requestedPermissions =
                packageInfo.requestedPermissions != null ?
                        kotlin.collections.ArraysKt.toList(packageInfo.requestedPermissions) : null;
        Integer targetSdk = applicationInfo != null ? applicationInfo.targetSdkVersion : null;
        String packageName = packageInfo.packageName;
        String versionName = packageInfo.versionName;
        Bundle metaData = applicationInfo != null ? applicationInfo.metaData : null;
        String apkDirectory = applicationInfo != null ? applicationInfo.publicSourceDir : null;
        Integer icon = applicationInfo != null ? applicationInfo.icon : null;
        List<ActivityInfo> activities =
                packageInfo.activities != null ?
                        kotlin.collections.ArraysKt.toList(packageInfo.activities) : null;
        String sha1hash = null;
        if (signatures != null) {
            Signature signature = (Signature) kotlin.collections.CollectionsKt.firstOrNull(signatures);
            if (signature != null) {
                try {
                    byte[] signatureBytes = signature.toByteArray();
                    MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
                    sha1.update(signatureBytes);
                    sha1hash = Base64Codec.encodeToString(2, sha1.digest());
                } catch (Throwable ex) {
                    sha1hash = null;
                }
            }
        }
        String ownHash = null;
        if (signatures != null) {
            Signature signature = (Signature) kotlin.collections.CollectionsKt.firstOrNull(signatures);
            if (signature != null) {
                try {
                    byte[] signatureBytes = signature.toByteArray();
                    Digest digest = new Digest();
                    digest.update(signatureBytes);
                    ownHash = Base64Codec.encodeToString(2, digest.digest());
                } catch (Throwable ex) {
                    ownHash = null;
                }
            }
        }
        return new ServiceConfig(
                versionCode,
                lastUpdate,
                installTime,
                isSystemApp,
                services,
                receivers,
                signatures,
                requestedPermissions,
                targetSdk,
                packageName,
                versionName,
                metaData,
                apkDirectory,
                icon,
                dexTime,
                activities,
                sha1hash,
                ownHash);
    }
}
