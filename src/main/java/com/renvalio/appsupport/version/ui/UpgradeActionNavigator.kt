/*
 * Sends the user out of the app to upgrade, either through the navigator with a store intent or by
 * opening the configured website. openWebsite tags the URL with campaign query parameters and
 * limits which apps may handle it to browsers. When no browser is available it logs the failure
 * and shows a toast instead of crashing.
 */
package com.renvalio.appsupport.version.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.widget.Toast
import androidx.core.net.toUri
import app.config2.AppConfiguration
import app.logging3.DebugLog.logVerbose
import app.nav.core.Navigator
import app.tenant.PackageNameResolver
import app.storelink.StoreIntentFactory
import strings.OfflineStrings

class UpgradeActionNavigator(
    private val activity: Activity,
    private val appConfiguration: AppConfiguration,
    private val navigator: Navigator,
    private val appPackageResolver: PackageNameResolver,
) {
    init {
        logVerbose(LogTag.tag(), "home ${appConfiguration.websiteUrl}")
    }

    fun openUpgradeScreen() {
        navigator.navigate(activity, StoreIntentFactory(appPackageResolver))
    }

    fun openWebsite() {
        // As the selector, this intent limits which apps may resolve viewIntent to those handling
        // browsable http links, so a non-browser app registered for the website's address is not
        // picked.
        val selectorIntent = Intent()
            .setAction(Intent.ACTION_VIEW)
            .addCategory(Intent.CATEGORY_BROWSABLE)
            .setData("http:".toUri())

        // appendQueryParameter adds these parameters after any query the configured websiteUrl
        // already carries.
        val viewIntent = Intent(Intent.ACTION_VIEW, appConfiguration.websiteUrl.toUri().buildUpon()
            .appendQueryParameter("utm_medium", "internal")
            .appendQueryParameter("utm_source", "android_app")
            .appendQueryParameter("utm_campaign", "forced_upgrade")
            .build())

        viewIntent.selector = selectorIntent

        try {
            activity.startActivity(viewIntent)
        } catch (e: ActivityNotFoundException) {
            logVerbose(LogTag.tag(), "Could not open website in browser: $e")
            Toast.makeText(activity, activity.getString(OfflineStrings.toast_web_browser_unavailable), Toast.LENGTH_LONG).show()
        }
    }
}
