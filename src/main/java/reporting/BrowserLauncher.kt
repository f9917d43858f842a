/*
 * Opens a URL in a browser. It first checks that some activity handles web links, then tries to
 * pin the intent to the default browser's package. If that fails, it falls back to an unpinned
 * VIEW intent. Failures are reported through CrashLogger, and the Boolean tells whether a launch
 * was attempted successfully.
 */
package reporting

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import app.logging3.CrashLogger

class BrowserLauncher(private val crashLogger: CrashLogger) {
    /**
     * On API 33 and above, the flags must be wrapped in ResolveInfoFlags as a long. Older versions
     * use the deprecated int overload.
     */
    private fun queryActivities(
        pm: android.content.pm.PackageManager,
        intent: Intent,
        flags: Int,
    ): List<ResolveInfo> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        pm.queryIntentActivities(
            intent,
            android.content.pm.PackageManager.ResolveInfoFlags.of(flags.toLong()),
        )
    } else {
        @Suppress("DEPRECATION")
        pm.queryIntentActivities(intent, flags)
    }

    fun launch(context: Context, url: String): Boolean {
        // The probe uses a fixed https address rather than url, so the handler lookup reflects
        // web-link handlers in general.
        val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com"))
        val pm = context.packageManager
        // MATCH_ALL lists every matching activity, not just default-category ones. Only an empty
        // list stops the launch.
        val httpLaunchables = queryActivities(pm, webIntent, android.content.pm.PackageManager.MATCH_ALL)
        if (httpLaunchables.isEmpty()) {
            crashLogger.logHandledException(
                IllegalArgumentException(
                    "LaunchInDefaultBrowser: no activities found to open $url",
                ),
            )
            // Returns false when nothing can handle web links.
            return false
        }
        @Suppress("DEPRECATION")
        val defaultBrowser = pm.resolveActivity(webIntent, android.content.pm.PackageManager.MATCH_DEFAULT_ONLY)
        // The default's package is kept only if it also appears among the launchables. A null
        // resolve, or a package outside that list, yields "" and leads to the unpinned branch.
        val browserPackage = defaultBrowser?.activityInfo?.packageName
            ?.takeIf { pkg -> httpLaunchables.any { it.activityInfo?.packageName == pkg } }
            .orEmpty()
        if (browserPackage.isNotBlank()) {
            val pkgIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(browserPackage)
            // Pinned to the default browser; if that start fails, the failure is logged and the
            // intent is retried without a package. If the retry fails too, it is logged and false
            // is returned.
            runCatching { context.startActivity(pkgIntent) }
                .onFailure { crashLogger.logHandledException(it) }
                .recoverCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
                .onFailure {
                    crashLogger.logHandledException(it)
                    // onFailure is inline, so this return exits launch itself. It is reached only
                    // when both the pinned start and the unpinned retry threw.
                    return false
                }
        } else {
            // This start is not wrapped, so any exception it throws propagates to the caller
            // instead of being logged.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
        return true
    }
}
