/*
 * Legal screen for the EULA: it renders the country's EULA HTML, wrapped by ContentWrapper,
 * straight into the WebView instead of fetching a URL, and routes links through UrlRouter.
 */
package app.legal.webview

import android.app.Activity
import android.webkit.WebView
import androidx.appcompat.app.ActionBar
import app.content.ContentWrapper
import com.renvalio.analytics.EventValue
import com.renvalio.legal.R
import com.renvalio.legal.config.EulaCountryConfig
import com.renvalio.legal.config.EulaResult

class EulaContent(
    private val context: Activity,
    private val nativeCommunicationOverrider: UrlRouter,
    private val eulaCountryConfig: EulaCountryConfig,
) : LegalContent {
    override fun prepare(webView: WebView) {}

    override fun load(webView: WebView) {
        // Precondition: the config must report an available EULA, otherwise this cast throws
        // ClassCastException before anything loads.
        val eula = eulaCountryConfig.get() as EulaResult.Available
        webView.loadData(ContentWrapper.wrap(eula.html, context), "text/html", "utf-8")
    }

    override fun setTitle(actionBar: ActionBar) {
        actionBar.setTitle(R.string.eula)
    }

    override fun shouldOverrideUrl(webView: WebView, url: String): Boolean =
        nativeCommunicationOverrider.handleUrl(url)

    override fun getScreenName() = EventValue.Screen.Name.EULA
}
