/*
 * Filters WebView load, HTTP and SSL error callbacks before passing them to subclass hooks. Each
 * callback runs the platform default first, then substring-matches the failing URL against
 * ignoredUrls. A match is logged verbosely and dropped; otherwise an error is sent to the crash
 * channel and the matching handle hook runs. The three overrides are final, so subclasses act only
 * through getClientName and the open hooks.
 */
package app.webview4

import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.coroutine.AppScope
import app.logging3.CrashErrorChannel
import app.logging3.DebugLog
import kotlinx.coroutines.launch

abstract class JetWebViewClient : WebViewClient() {

    final override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        // A null request or URL yields null, which shouldIgnoreUrl treats as not ignored, so the
        // hook still runs.
        val requestUrl = request?.url?.toString()
        if (shouldIgnoreUrl(requestUrl)) {
            DebugLog.logVerbose("JetWebViewClient", "onReceivedError: Ignoring error for Request URL: ${request?.url}")
        } else {
            logError(Exception("JetWebViewClient - ${getClientName()}, onReceivedError: desc: ${error?.description}"))
            handleError(view, request, error)
        }
    }

    final override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        super.onReceivedHttpError(view, request, errorResponse)
        val requestUrl = request?.url?.toString()
        if (shouldIgnoreUrl(requestUrl)) {
            DebugLog.logVerbose("JetWebViewClient", "onReceivedHttpError: Ignoring error for Request URL: ${request?.url}")
        } else {
            logError(Exception("JetWebViewClient - ${getClientName()}, onReceivedHttpError: statusCode: ${errorResponse?.statusCode}"))
            handleHttpError(view, request, errorResponse)
        }
    }

    final override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        super.onReceivedSslError(view, handler, error)
        // The SSL callback has no request, so the URL comes from the SslError itself.
        val requestUrl = error?.url
        if (shouldIgnoreUrl(error?.url)) {
            DebugLog.logVerbose("JetWebViewClient", "onReceivedSslError: Ignoring error for Request URL: $requestUrl")
        } else {
            logError(Exception("JetWebViewClient - ${getClientName()}, onReceivedSslError: primaryError: ${error?.primaryError}"))
            handleSslError(view, handler, error)
        }
    }

    // ====================================================================================================
    // ====================================================================================================
    // PRIVATE
    // ====================================================================================================
    // ====================================================================================================

    private fun logError(exception: Throwable) {
        // launch returns at once, so the callback thread does not wait for the channel send.
        AppScope.launch {
            CrashErrorChannel.sendError(exception)
        }
    }

    private fun shouldIgnoreUrl(input: String?): Boolean {
        // Null or blank input returns false without scanning, so a missing URL is never ignored.
        if (!input.isNullOrBlank()) {
            // check if any URL substring exists in the input
            val matchingIgnoredUrl = ignoredUrls.firstOrNull { ignoredUrl ->
                input.contains(ignoredUrl)
            }
            if (matchingIgnoredUrl != null) {
                // A match is still reported to the crash channel, once per ignored callback,
                // alongside the caller's verbose log.
                logError(Exception("JetWebViewClient - ${getClientName()}, ignoring error for request containing: $matchingIgnoredUrl"))
                return true
            }
        }
        return false
    }

    // ====================================================================================================
    // HOOKS
    // ====================================================================================================

    abstract fun getClientName(): String

    /**
     * Hooks default to no-ops and run only for errors whose URL matched no ignoredUrls entry.
     */
    open fun handleError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {}

    open fun handleHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {}

    open fun handleSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {}
}
