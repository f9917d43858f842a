package com.alvotia.internal;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Reads information about the current wallpaper.
 */
public final class WallpaperInfo {
    /** Checks apps permissions. */
    public final PermissionChecker permissionChecker;

    /** Provides wallpaper metadata. */
    public final WallpaperManager wallpaperManager;

    public WallpaperInfo(Context context, PermissionChecker permissionChecker) {
        this.permissionChecker = permissionChecker;
        wallpaperManager = WallpaperManager.getInstance(context);
    }

    /**
     * Retrieves the current wallpaper's identifier on supported SDK versions.
     *
     * @return wallpaper id or {@code null} when unavailable.
     */
    public final Integer getWallpaperId() {
        if (!SdkVersions.sdkInRange(SdkVersions.INSTANCE, 24, 0, 2)) {
            return null;
        }
        try {
            // getWallpaperId is only available from API 24.
            int id = wallpaperManager.getWallpaperId(WallpaperManager.FLAG_SYSTEM);
            return Integer.valueOf(id);
        } catch (Throwable th) {
            return null;
        }
    }

    /**
     * Returns a digest of the current wallpaper image if available.
     * Requires external storage permission and SDK up to 32.
     */
    public final String getWallpaperData() {
        if (!SdkVersions.sdkInRange(SdkVersions.INSTANCE, 0, 32, 1)) {
            return null;
        }
        String string = null;
        if (permissionChecker.hasPermission("android.permission.READ_EXTERNAL_STORAGE")) {
            // Only attempt to read the wallpaper data when we have permission.
            try {
                Drawable drawable = wallpaperManager.getDrawable();
                if (drawable != null) {
                    string = BitmapHasher.hashDrawable(drawable);
                }
            } catch (Throwable th) {
            }
            // Free the loaded wallpaper.
            wallpaperManager.forgetLoadedWallpaper();
        }
        return string;
    }
}
