/*
 * Allows a legal-screen link only when the debug brand override is set, the URL is not a shop URL
 * and it does not contain privacyportal.
 */
package app.legal.webview

import torrevel.sdk.config.ShopUrlMatcher
import services.availability.MobileServicesChecker

class UrlPolicy(private val mobileServicesChecker: MobileServicesChecker) {
    fun shouldAllowUrl(url: String): Boolean {
        return mobileServicesChecker.isDebugBrandOverride &&
            !ShopUrlMatcher.isAllowedShopUrl(url) &&
            !url.contains("privacyportal".toRegex())
    }
}
