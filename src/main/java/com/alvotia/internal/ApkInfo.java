package com.alvotia.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.ParcelFileDescriptor;

import kotlin.io.CloseableKt;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import kotlin.Result;
import kotlin.ResultKt;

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
            Result.Companion companion = Result.Companion;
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
                    CloseableKt.closeFinally(pfd, readError);
                    throw rethrown;
                }
            }
            CloseableKt.closeFinally(pfd, null);
            fdResult = resolved;
        } catch (Throwable fdError) {
            Result.Companion companion = Result.Companion;
            fdResult = ResultKt.createFailure(fdError);
        }

        return (String) (ResultJava.isFailure(fdResult) ? null : fdResult);
    }

    public static ApkPathInfo getApkInfo() {
        Object result;
        try {
            Result.Companion companion = Result.Companion;

            Object primaryPath;
            try {
                Context appContext = AppContextHolder.context;
                if (appContext == null) {
                    throw new NullPointerException("Using SDK context before initialization");
                }
                ApplicationInfo appInfo = appContext.getApplicationInfo();
                String srcDir = appInfo != null ? appInfo.sourceDir : null;
                primaryPath = srcDir;
            } catch (Throwable e) {
                Result.Companion er = Result.Companion;
                primaryPath = ResultKt.createFailure(e);
            }

            String pathA = (String) (ResultJava.isFailure(primaryPath) ? null : primaryPath);

            String pathB = resolveApkPath();

            result = new ApkPathInfo(pathA, pathB);
        } catch (Throwable e) {
            Result.Companion er = Result.Companion;
            result = ResultKt.createFailure(e);
        }
        return (ApkPathInfo) (ResultJava.isFailure(result) ? null : result);
    }
}
