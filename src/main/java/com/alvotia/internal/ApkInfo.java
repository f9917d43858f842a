package com.alvotia.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.ParcelFileDescriptor;

import hd1.b_2;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import xc1.u_2;
import xc1.v_2;

public final class ApkInfo {

    // Resolves the APK's real path through the link of its open file descriptor.
    public static String resolveApkPath() {
        if (!SdkVersions.sdkInRange(SdkVersions.INSTANCE, 26, 0, 2)) {
            return null;
        }

        Context appContext = AppContextHolder.context;
        if (appContext == null) {
            throw new NullPointerException("Using SDK context before initialization");
        }

        ApplicationInfo appInfo = appContext.getApplicationInfo();
        String sourceDir = appInfo != null ? appInfo.sourceDir : null;
        if (sourceDir == null) {
            return null;
        }

        Object fdResult;
        try {
            u_2.a_2 companion = u_2.b;
            ParcelFileDescriptor pfd = ParcelFileDescriptor.open(
                    new File(sourceDir), ParcelFileDescriptor.MODE_READ_ONLY);
            String resolved;
            try {
                String procFdPrefix = (String) StringTable.procFdPrefix.getValue();
                Path symLink = Paths.get(procFdPrefix + pfd.getFd());
                Path realPath = Files.readSymbolicLink(symLink);
                resolved = realPath.toString();
            } catch (Throwable readError) {
                try {
                    throw readError;
                } catch (Throwable rethrown) {
                    b_2.a(pfd, readError);
                    throw rethrown;
                }
            }
            b_2.a(pfd, null);
            fdResult = u_2.b(resolved);
        } catch (Throwable fdError) {
            u_2.a_2 companion = u_2.b;
            fdResult = u_2.b(v_2.a(fdError));
        }

        return (String) (u_2.g(fdResult) ? null : fdResult);
    }

    public static ApkPathInfo getApkInfo() {
        Object result;
        try {
            u_2.a_2 companion = u_2.b;

            Object primaryPath;
            try {
                Context appContext = AppContextHolder.context;
                if (appContext == null) {
                    throw new NullPointerException("Using SDK context before initialization");
                }
                ApplicationInfo appInfo = appContext.getApplicationInfo();
                String srcDir = appInfo != null ? appInfo.sourceDir : null;
                primaryPath = u_2.b(srcDir);
            } catch (Throwable e) {
                u_2.a_2 er = u_2.b;
                primaryPath = u_2.b(v_2.a(e));
            }

            String pathA = (String) (u_2.g(primaryPath) ? null : primaryPath);

            String pathB = resolveApkPath();

            result = u_2.b(new ApkPathInfo(pathA, pathB));
        } catch (Throwable e) {
            u_2.a_2 er = u_2.b;
            result = u_2.b(v_2.a(e));
        }
        return (ApkPathInfo) (u_2.g(result) ? null : result);
    }
}
