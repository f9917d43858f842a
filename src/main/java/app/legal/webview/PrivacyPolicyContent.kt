/*
 * Legal screen for the privacy policy. prepare runs the opt-in script, and load exposes
 * MarketingOptInBridge as jeOptInHelper before opening the policy URL. The contact link opens the
 * help screen; other links go to UrlRouter.
 */
package app.legal.webview

import android.app.Activity
import android.webkit.WebView
import androidx.appcompat.app.ActionBar
import app.business.WebsiteUrls
import app.help.destination.HelpDestination
import app.nav.core.Navigator
import com.renvalio.analytics.EventValue
import com.renvalio.legal.R
import com.renvalio.legal.ui.MarketingOptInBridge

class PrivacyPolicyContent(
    private val dynamicConfig: WebsiteUrls,
    private val policyJavaScriptInterface: MarketingOptInBridge,
    private val navigator: Navigator,
    private val context: Activity,
    private val nativeCommunicationOverrider: UrlRouter,
) : LegalContent {
    override fun prepare(webView: WebView) {
        webView.loadUrl(MarketingOptInBridge.optInScript)
    }

    override fun load(webView: WebView) {
        // This is added before loadUrl because WebView exposes an injected object only to pages
        // loaded after it is added.
        webView.addJavascriptInterface(policyJavaScriptInterface, "jeOptInHelper")
        webView.loadUrl(dynamicConfig.privacyPolicyUrl())
    }

    override fun setTitle(actionBar: ActionBar) {
        actionBar.setTitle(R.string.privacy_policy)
    }

    override fun shouldOverrideUrl(webView: WebView, url: String): Boolean {
        // Exact string comparison: the contact link with a trailing slash or query string does not
        // match and falls through to the router.
        return if (url == CONTACTS_URL_SCHEME) {
            navigator.navigate(context, HelpDestination())
            true
        } else {
            nativeCommunicationOverrider.handleUrl(url)
        }
    }

    override fun getScreenName() = EventValue.Screen.Name.PRIVACY_POLICY

    private companion object {
        const val CONTACTS_URL_SCHEME = "https://www.meal-order.example/contact"
    }
}
