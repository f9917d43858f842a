/*
 * Legal screen for terms and conditions: it uses the same opt-in script and bridge as the privacy
 * screen, but hands PDF links to PdfOpener and other links to UrlPolicy. It also acts as a () ->
 * String that returns its simple class name.
 */
package app.legal.webview

import android.app.Activity
import android.webkit.WebView
import androidx.appcompat.app.ActionBar
import app.business.WebsiteUrls
import app.logging3.logLazily
import app.pdf.PdfOpener
import com.renvalio.analytics.EventValue
import com.renvalio.legal.R
import com.renvalio.legal.ui.MarketingOptInBridge

class TermsContent(
    private val dynamicConfig: WebsiteUrls,
    private val policyJavaScriptInterface: MarketingOptInBridge,
    private val context: Activity,
    private val inCarCommunicationOverrider: UrlPolicy,
) : LegalContent, () -> String by { TermsContent::class.java.simpleName } {
    override fun prepare(webView: WebView) {
        webView.loadUrl(MarketingOptInBridge.optInScript)
    }

    override fun load(webView: WebView) {
        webView.addJavascriptInterface(policyJavaScriptInterface, "jeOptInHelper")
        webView.loadUrl(dynamicConfig.termsAndConditionsUrl())
    }

    override fun setTitle(actionBar: ActionBar) {
        actionBar.setTitle(R.string.terms_and_conditions)
    }

    override fun shouldOverrideUrl(webView: WebView, url: String): Boolean {
        return when {
            // True is returned whatever PdfOpener does with the link; the callback's value only
            // goes to logLazily.
            isPdfUrl(url) -> {
                PdfOpener.open(context, url) {
                    logLazily { it }
                }
                true
            }

            else -> inCarCommunicationOverrider.shouldAllowUrl(url)
        }
    }

    override fun getScreenName() = EventValue.Screen.Name.TERMS

    // Case-sensitive suffix check: doc.pdf matches, but doc.PDF or doc.pdf?v=2 does not and goes
    // to UrlPolicy.
    private fun isPdfUrl(url: String) = url.endsWith(".pdf")
}
