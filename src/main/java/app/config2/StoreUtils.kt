/*
 * Labels a flavor's store, checks a debug or manufacturer override, and reads which package
 * installed the app.
 */
package app.config2

import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import com.renvalio.app.prefs.DebugPreferences

/**
 * Convenience function to get a approximate store name
 */
fun AppFlavor.storeName(): String = when (this) {
    is AppFlavor.Brand -> "Google Play Store"
    is AppFlavor.LegacyAppFlavor -> "Car"
    // UiTest is matched by equality. The when has no else, so every AppFlavor subtype must be
    // covered here.
    AppFlavor.UiTest -> "UI Test"
    is AppFlavor.DeliveryPlatform -> "Huawei AppGallery"
}

fun isHuaweiOverride(debugPreferences: DebugPreferences, buildManufacturer: String): Boolean {
    return debugPreferences.isForceCar || CarBrand.matchesManufacturer(buildManufacturer)
}

fun getInstallSource(application: Application, debugPreferences: DebugPreferences): Result<String?> {
    // A debug override wins over the real installer
    debugPreferences.getInstallerPackage()?.let { return Result.success(it) }
    val packageManager = application.packageManager
    val packageName = application.packageName
    // Any exception from the package manager, such as an unknown package name, becomes a failed
    // Result. A success can still hold null when no installer is recorded.
    return runCatching {
        packageManager.getInstallSourceCompat(packageName)
    }
}

private fun PackageManager.getInstallSourceCompat(packageName: String) =
    if (Build.VERSION.SDK_INT >= 30)
        getInstallSourceInfo(packageName).installingPackageName
    else
        @Suppress("DEPRECATION")
        getInstallerPackageName(packageName)
