/*
 * Forwards web view events to the given browser activity. Load errors become onPageError calls. A
 * page start becomes onConsentUpdated and a finished page becomes onPageStarted. Clicked links
 * either open an email compose intent or go to upgradeHttpUrl. Breadcrumbs are written only when a
 * crash logger is supplied, and SSL errors are bypassed only while isDebug returns true.
 */
package com.renvalio.legal.ui

import android.content.Intent
import android.graphics.Bitmap
import android.net.MailTo
import android.net.Uri
import android.net.http.SslError
import android.webkit.CookieSyncManager
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.logging3.CrashLogger
import app.logging3.DebugLog
import app.webview4.JetWebViewClient
import java.util.Locale

class LegalWebViewClient(
    private val owner: String,
    private val browserActivity: BaseBrowserActivity,
    private val crashLogger: CrashLogger?,
    private val isDebug: () -> Boolean,
    private val canResolve: (Intent) -> Boolean
) : JetWebViewClient() {

    override fun getClientName() = owner

    override fun handleError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        crashLogger?.logBreadcrumb(
            TAG,
            "WebviewErrorEvent [mErrorCode=${error?.errorCode}, mDescription=${error?.description}${"description"}, mFailingUrl=${request?.url}]"
        )
        DebugLog.logInfo("[onReceivedError] errorCode:${error?.errorCode}, description: ${error?.description}, failing url: ${request?.url}")
        // Missing error or request values become 0 and empty strings, so the activity always gets
        // non-null arguments.
        browserActivity.onPageError(
            error?.errorCode ?: 0,
            error?.description?.toString() ?: "",
            request?.url?.toString() ?: ""
        )
    }

    override fun handleSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        DebugLog.logInfo(error.toString())
        crashLogger?.logBreadcrumb(TAG, "WebviewSSLErrorEvent [mError=${error}]")
        // The certificate error is bypassed only when isDebug returns true; otherwise this method
        // calls nothing on the handler.
        if (isDebug()) {
            handler?.proceed()
        }
    }

    override fun onPageFinished(view: WebView, url: String?) {
        // Cookies are synced after each finished page, before the activity is told.
        CookieSyncManager.getInstance().sync()
        browserActivity.onPageStarted(url)
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        browserActivity.onConsentUpdated(url)
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val lowerCaseUrl = request.url?.toString()?.lowercase(Locale.ROOT)
        return if (lowerCaseUrl != null && MailTo.isMailTo(lowerCaseUrl)) {
            val parsedMail = MailTo.parse(lowerCaseUrl)
            val composeIntent = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("mailto:")
                // Only the recipient is carried over; any subject or body in the link is not
                // copied.
                putExtra(Intent.EXTRA_EMAIL, arrayOf(parsedMail.to))
            }
            // When no app can handle the intent nothing starts, yet true is still returned, so the
            // web view never loads the mailto link.
            if (canResolve(composeIntent)) {
                browserActivity.startActivity(composeIntent)
            }
            true
        } else {
            // A request without a URL is passed on as an empty string.
            browserActivity.upgradeHttpUrl(view, request.url?.toString() ?: "")
        }
    }

    companion object {

        private const val TAG = "JetWebViewClient"
    }
}
