/*
 * Legal screen for the cookies policy: loads its URL from WebsiteUrls, titles the action bar and
 * leaves link decisions to UrlPolicy.
 */
package app.legal.webview

import android.webkit.WebView
import androidx.appcompat.app.ActionBar
import app.business.WebsiteUrls
import com.renvalio.analytics.EventValue
import com.renvalio.legal.R

class CookiesPolicyContent(
    private val dynamicConfig: WebsiteUrls,
    private val inCarCommunicationOverrider: UrlPolicy,
) : LegalContent {
    override fun prepare(webView: WebView) {}

    override fun load(webView: WebView) {
        webView.loadUrl(dynamicConfig.cookiesPolicyUrl())
    }

    override fun setTitle(actionBar: ActionBar) {
        actionBar.setTitle(R.string.cookies_policy)
    }

    /**
     * The result is only UrlPolicy's verdict; tel and mail links get no special routing here.
     */
    override fun shouldOverrideUrl(webView: WebView, url: String): Boolean =
        inCarCommunicationOverrider.shouldAllowUrl(url)

    override fun getScreenName() = EventValue.Screen.Name.COOKIE_POLICY
}
