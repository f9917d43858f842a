package android.app.wallpaper;

/**
 * Host support (not app code): an Android 16 class that Robolectric 4.18.1's wallpaper shadow names in
 * its methods; SDK 35's framework has none, so WallpaperManager.getInstance (the fraud SDK's
 * WallpaperInfo) failed with NoClassDefFoundError under Robolectric. Nothing creates one.
 */
public final class WallpaperDescription {
}
