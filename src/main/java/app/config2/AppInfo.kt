/*
 * Gathers package and device facts into one AppInfo value. create reads the package info through
 * requirePackageInfo, which logs a missing package and rethrows. It then takes the model,
 * manufacturer and OS release from Build and formats a user-agent string from them.
 */
package app.config2

import android.app.Application
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import app.logging3.DebugLog
import java.util.Locale

data class AppInfo(
    val packageName: String,
    val versionCode: Long,
    val versionName: String,
    val buildModel: String,
    val deviceType: String = "Android",
    val userAgent: String,
    val buildManufacturer: String,
    val deviceOSVersion: String = Build.VERSION.RELEASE,
) {
    companion object {
        fun create(application: Application): AppInfo {
            val packageName = application.packageName

            // Package info
            val packageManager = application.packageManager
            val packageInfo = requirePackageInfo(packageManager, packageName)
            // This reads the deprecated int versionCode and widens it to Long; the long version
            // code is not used.
            @Suppress("DEPRECATION")
            val versionCode = packageInfo.versionCode.toLong()
            // A null versionName becomes an empty string here, but the user agent below formats
            // the raw value, which %s prints as "null".
            val versionName = packageInfo.versionName ?: ""
            // Device data
            val buildModel = android.os.Build.MODEL ?: "Unspecified"
            // Example: versionName 2.1, model X1, release 14 and API 34 give
            // [PRIMARY-APP/2.1/Android - X1 - 14 (API 34)].
            @Suppress("HardCodedStringLiteral")
            val userAgent =
                String.format(
                    Locale.ENGLISH,
                    "[PRIMARY-APP/%s/Android - %s - %s (API %s)]",
                    packageInfo.versionName,
                    android.os.Build.MODEL,
                    android.os.Build.VERSION.RELEASE,
                    android.os.Build.VERSION.SDK_INT,
                )
            val buildManufacturer = android.os.Build.MANUFACTURER
            // deviceType and deviceOSVersion keep their defaults.
            return AppInfo(
                packageName = packageName,
                versionCode = versionCode,
                versionName = versionName,
                buildModel = buildModel,
                userAgent = userAgent,
                buildManufacturer = buildManufacturer,
            )
        }

        private fun requirePackageInfo(packageManager: PackageManager, packageName: String): PackageInfo {
            return try {
                packageManager.getPackageInfo(packageName, 0)
            } catch (error: PackageManager.NameNotFoundException) {
                // The failure is logged under the class name and then rethrown, so create fails
                // instead of returning partial data.
                DebugLog.logWarning(AppInfo::class.simpleName, error.message.orEmpty())
                throw error
            }
        }
    }
}
