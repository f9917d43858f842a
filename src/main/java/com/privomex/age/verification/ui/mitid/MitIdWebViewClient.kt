/*
 * Decides, inside the MitID web view, where each navigation goes. Ordinary http/https pages load
 * in the WebView. Other URLs go first to AgeVerificationHandler, which reads the "code" or "error"
 * query parameter and reports through Listener to the exchange callbacks. URLs the handler does
 * not take are launched as an external browsable intent. Page completion and resource errors are
 * passed out as URL strings.
 */
package com.privomex.age.verification.ui.mitid

import ageverification.AgeVerificationError
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.privomex.age.verification.ui.VerificationMethod
import app.ageverification3.AgeVerificationHandler
import app.webview4.JetWebViewClient

internal class MitIdWebViewClient(
    private val owner: String,
    private val onExchangedCodeFetched: (code: String) -> Unit,
    private val onExchangeCodeFailed: (error: AgeVerificationError) -> Unit,
    private val onExternalDeeplinkNavigation: () -> Unit,
    private val onUrlLoaded: (url: String) -> Unit,
    private val onUrlError: (url: String) -> Unit,
) : JetWebViewClient() {
    /**
     * The listener is attached at construction, so every deep link the handler resolves reaches
     * onExchangedCodeFetched or onExchangeCodeFailed.
     */
    private val handler = AgeVerificationHandler(
        ageVerificationFlow = VerificationMethod.MIT_ID,
        exchangeCodeQueryParameterKey = "code",
        errorQueryParameterKey = "error",
    ).apply {
        setListener(Listener())
    }

    override fun getClientName() = owner

    private fun Uri.buildBrowsableIntent(): Intent =
        Intent(Intent.ACTION_VIEW, this)
            .addCategory(Intent.CATEGORY_BROWSABLE)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .apply {
                // These flags exist from API 30. They make startActivity throw
                // ActivityNotFoundException when only a browser or no default app could handle the
                // URI. tryStartActivity then returns false.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    addFlags(Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER or Intent.FLAG_ACTIVITY_REQUIRE_DEFAULT)
                }
            }

    /**
     * An https URL whose authority begins with "appswitch", in any case, counts as non-web and is
     * intercepted. Any other http or https URL stays in the WebView.
     */
    private fun Uri.isWebUrl(): Boolean =
        authority?.startsWith(prefix = "appswitch", ignoreCase = true) != true &&
                scheme in httpSchemes

    private fun handleUrl(
        uri: Uri,
        context: Context,
    ): Boolean {
        // Returning false lets the WebView load the page itself.
        if (uri.isWebUrl()) {
            return false
        }

        // True means the handler consumed the URL and already fired a listener callback.
        if (handler.handleDeepLink(uri)) {
            return true
        }

        // onExternalDeeplinkNavigation fires only when an activity actually started. On failure,
        // false lets the WebView try the URL.
        return with(uri.buildBrowsableIntent()) {
            context
                .tryStartActivity(intent = this)
                .also { success ->
                    if (success) {
                        onExternalDeeplinkNavigation()
                    }
                }
        }
    }

    private fun Context.tryStartActivity(intent: Intent): Boolean =
        try {
            startActivity(intent)
            true
        } catch (_: ActivityNotFoundException) {
            false
        }

    private inner class Listener : AgeVerificationHandler.Listener2 {
        override fun onCodeReceived(code: String) = onExchangedCodeFetched(code)

        /**
         * The raw error text is not used. Every handler error becomes GENERIC_ERROR.
         */
        override fun onError(rawError: String?) = onExchangeCodeFailed(
            AgeVerificationError.GENERIC_ERROR,
        )
    }

    override fun handleError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?,
    ) {
        // Nothing is reported when the request or its URL is null.
        request?.url?.toString()?.let(onUrlError)
    }

    override fun onPageFinished(
        view: WebView?,
        url: String?,
    ) {
        super.onPageFinished(view, url)
        if (url != null) {
            onUrlLoaded(url)
        }
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?,
    ): Boolean {
        // With no view or request, the WebView keeps its default handling.
        if (view == null || request == null) {
            return false
        }

        return handleUrl(
            uri = request.url ?: return false,
            context = view.context,
        )
    }

    /**
     * The legacy string overload parses the URL and shares handleUrl, so both overloads route the
     * same way.
     */
    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(
        view: WebView?,
        url: String?,
    ): Boolean {
        if (view == null || url == null) {
            return false
        }

        return handleUrl(
            uri = Uri.parse(url),
            context = view.context,
        )
    }

    private companion object {
        private val httpSchemes = setOf("http", "https")
    }
}
