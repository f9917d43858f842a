/*
 * Records the user's cookie consent choice as a WebView cookie for the given URL.
 */
package app.consent

import android.webkit.CookieManager

class ConsentCookieWriter(private val cookieManager: CookieManager) {
    fun setConsent(url: String, fullConsent: Boolean) {
        val state = if (fullConsent) "full" else "necessary"
        cookieManager.setCookie(url, "je-cookieConsent=$state")
    }
}
