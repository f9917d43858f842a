package com.alvotia.internal;

import android.content.Context;
import android.os.UserHandle;
import android.os.UserManager;

import java.util.List;

public final class UserInfoQuery {
    public final UserManager userManager;

    public UserInfoQuery(Context context) {
        this.userManager = (UserManager) context.getSystemService("user");
    }

    public final Boolean isUserUnlocked() {
        if (!SdkVersions.sdkInRange(SdkVersions.INSTANCE, 24, 0, 2)) {
            return null;
        }
        try {
            return this.userManager.isUserUnlocked();
        } catch (Throwable ignored) {
            return null;
        }
    }

    public final Boolean isSystemUser() {
        if (!SdkVersions.sdkInRange(SdkVersions.INSTANCE, 23, 0, 2)) {
            return null;
        }
        try {
            return Boolean.valueOf(this.userManager.isSystemUser());
        } catch (Throwable ignored) {
            return null;
        }
    }

    public final Boolean isAdminUser() {
        if (!SdkVersions.sdkInRange(SdkVersions.INSTANCE, 34, 0, 2)) {
            return null;
        }
        try {
            return Boolean.valueOf(this.userManager.isAdminUser());
        } catch (Throwable ignored) {
            return null;
        }
    }

    public final Boolean isProfile() {
        if (!SdkVersions.sdkInRange(SdkVersions.INSTANCE, 33, 0, 2)) {
            return null;
        }
        try {
            return Boolean.valueOf(this.userManager.isProfile());
        } catch (Throwable ignored) {
            return null;
        }
    }

    public final Boolean isUserForeground() {
        if (!SdkVersions.sdkInRange(SdkVersions.INSTANCE, 31, 0, 2)) {
            return null;
        }
        try {
            return Boolean.valueOf(this.userManager.isUserForeground());
        } catch (Throwable ignored) {
            return null;
        }
    }

    public final Boolean isDemoUser() {
        if (!SdkVersions.sdkInRange(SdkVersions.INSTANCE, 25, 0, 2)) {
            return null;
        }
        try {
            return Boolean.valueOf(this.userManager.isDemoUser());
        } catch (Throwable ignored) {
            return null;
        }
    }

    public final Integer getUserProfileCount() {
        if (!SdkVersions.sdkInRange(SdkVersions.INSTANCE, 21, 0, 2)) {
            return null;
        }
        try {
            List<UserHandle> profiles = this.userManager.getUserProfiles();
            if (profiles != null) {
                return Integer.valueOf(profiles.size());
            }
            return null;
        } catch (Throwable ignored) {
            return null;
        }
    }

    public final Boolean isManagedProfile() {
        if (!SdkVersions.sdkInRange(SdkVersions.INSTANCE, 30, 0, 2)) {
            return null;
        }
        try {
            return Boolean.valueOf(this.userManager.isManagedProfile());
        } catch (Throwable ignored) {
            return null;
        }
    }

    public final Boolean isQuietModeEnabled() {
        if (!SdkVersions.sdkInRange(SdkVersions.INSTANCE, 24, 0, 2)) {
            return null;
        }
        try {
            UserHandle user = android.os.Process.myUserHandle();
            return Boolean.valueOf(this.userManager.isQuietModeEnabled(user));
        } catch (Throwable ignored) {
            return null;
        }
    }

    public static Boolean supportsMultipleUsers() {
        if (!SdkVersions.sdkInRange(SdkVersions.INSTANCE, 24, 0, 2)) {
            return null;
        }
        try {
            return Boolean.valueOf(UserManager.supportsMultipleUsers());
        } catch (Throwable ignored) {
            return null;
        }
    }

    public static Boolean isHeadlessSystemUser() {
        if (!SdkVersions.sdkInRange(SdkVersions.INSTANCE, 31, 0, 2)) {
            return null;
        }
        try {
            return Boolean.valueOf(UserManager.isHeadlessSystemUserMode());
        } catch (Throwable ignored) {
            return null;
        }
    }
}
