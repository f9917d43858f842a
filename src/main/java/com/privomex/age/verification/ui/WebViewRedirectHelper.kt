/*
 * Carries a redirect URL through a navigation route: buildWebViewRoute URL-encodes it into the
 * redirect_url query argument, and getRedirectUrl reads that argument back from a back-stack entry
 * and decodes it.
 */
package com.privomex.age.verification.ui

import androidx.navigation.NavBackStackEntry
import java.net.URLDecoder
import java.net.URLEncoder

object WebViewRedirectHelper {
    private const val URL_QUERY_KEY = "redirect_url"

    const val route = "mit-id.webview-redirect?$URL_QUERY_KEY={$URL_QUERY_KEY}"

    fun buildWebViewRoute(redirectUrl: String): String {
        // Encoding keeps characters such as '&' and '=' in the URL from breaking the route's
        // query.
        val encodedRedirectUrl = URLEncoder.encode(redirectUrl, Charsets.UTF_8.name())

        return route.replace("{$URL_QUERY_KEY}", encodedRedirectUrl)
    }

    fun getRedirectUrl(backStackEntry: NavBackStackEntry): String {
        // Throws IllegalStateException when the argument is absent.
        val redirectUrl = backStackEntry.arguments?.getString(URL_QUERY_KEY)
            ?.let { URLDecoder.decode(it, Charsets.UTF_8.name()) }
            ?: error("Url cannot be null when opening a web view")

        return redirectUrl
    }
}
