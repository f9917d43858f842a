/*
 * Maps the WebView load lifecycle to three callbacks: page start reports loading, finish reports
 * idle, and handleError reports an error. Each override calls super first, so the JetWebViewClient
 * handling runs before the callback.
 */
package webview

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.webview4.JetWebViewClient

class PageStateWebViewClient(
    private val onPageError: () -> Unit,
    private val onPageLoading: () -> Unit,
    private val onPageIdle: () -> Unit,
) : JetWebViewClient() {
    override fun handleError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.handleError(view, request, error)
        onPageError()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        onPageIdle()
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        onPageLoading()
    }

    override fun getClientName(): String {
        // Fixed name this client returns from getClientName.
        return "LanraLiaComposeActivity"
    }
}
