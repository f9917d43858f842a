/*
 * Drives the challenge WebView. It sets up the toolbar, loads the challenge HTML, switches a
 * ViewFlipper between loading, content and error panes, and relays answers back to its callback.
 * attachChallenge registers a JavaScript bridge, loads the page and starts polling. Each
 * injectCaptchaResponse call runs a script that reads the page's response field and, when that
 * field has a value, calls the bridge. The bridge moves to the main thread, where
 * onChallengeAnswer detaches and routes the answer by challengeReason; detachChallenge undoes
 * attachChallenge in reverse order.
 */
package com.renvalio.authorization.ui.fragments.challenge

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.http.SslError
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.Button
import android.widget.ViewFlipper
import androidx.appcompat.widget.Toolbar
import app.config2.AppConfiguration
import app.logging3.DebugLog
import app.auth.model.AuthMode
import app.auth.model.ChallengeRequiredExtra
import resources.AuthStringIds
import resources.MenuRes
import resources.NavActions
import app.webview4.JetWebViewClient

class ChallengeViewBinder(
    private val view: View,
    private val callback: ChallengeViewBinderCallback,
    private val appConfiguration: AppConfiguration,
    private val challengeRequiredExtra: ChallengeRequiredExtra
) {
    private val jsBridge = CaptchaJsBridge()
    private val webViewClient = ChallengeWebViewClient()

    private val webView = view.findViewById<WebView>(NavActions.webview)
    /**
     * Looked up as nullable, so a layout without a retry button still works. When the button is
     * present, it reloads the WebView.
     */
    private val retryButton = view.findViewById<Button?>(NavActions.error_pane_button_retry)
    private val toolbar = view.findViewById<Toolbar>(NavActions.toolbar)
    private val viewFlipper = view.findViewById<ViewFlipper>(NavActions.layout_root)

    /**
     * Toolbar and WebView are configured once, at construction. The page itself is only loaded by
     * attachChallenge.
     */
    init {
        retryButton?.setOnClickListener { reloadWebView() }
        setupToolbar()
        setupWebView()
    }

    private fun reloadWebView() = webView.reload()

    private fun setupNavigation() {
        toolbar.setNavigationOnClickListener { callback.onBackClicked() }
    }

    private fun setupToolbar() {
        toolbar.setTitle(AuthStringIds.auth_title_fragment_challenge)
        setupNavigation()
        setupMenu()
    }

    private fun setupMenu() {
        toolbar.inflateMenu(MenuRes.menu_challenge)
        // Returns true only for the info item, which marks that click as handled. Any other item
        // falls through as unhandled.
        toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                NavActions.menu_challenge_info -> {
                    callback.onInfoClicked()
                    true
                }
                else -> false
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        // JavaScript must be enabled for both the challenge page and the script run by
        // injectCaptchaResponse.
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = webViewClient
    }

    /**
     * These child indexes assume the flipper's layout order is loading (0), content (1), error
     * (2).
     */
    private fun showContentPane() {
        viewFlipper.displayedChild =  1
    }

    private fun showErrorPane() {
        viewFlipper.displayedChild = 2
    }

    private fun showLoadingPane() {
        viewFlipper.displayedChild = 0
    }

    fun injectCaptchaResponse() {
        // The script does nothing while the response field is empty, so polling before the user
        // solves the challenge yields no answer.
        webView.loadUrl("javascript:(function(){if(document.getElementById('g-recaptcha-response').value){jeCaptchaChallenger.completeChallenge(document.getElementById('g-recaptcha-response').value);}})()")
    }

    /**
     * Handle a challenge answer received from the web page
     */
    fun onChallengeAnswer(challengeAnswer: String) {
        // Detaching first stops polling and removes the bridge before the callback navigates away.
        detachChallenge()
        when (challengeRequiredExtra.challengeReason) {
            AuthMode.LOGIN -> callback.onLoginAnswer(challengeAnswer)
            AuthMode.CREATE_ACCOUNT -> callback.onRegisterAnswer(challengeAnswer)
        }
    }

    fun attachChallenge() {
        // The interface is added before loading because a WebView exposes a newly added interface
        // only to pages loaded after it was added.
        webView.addJavascriptInterface(jsBridge, CAPTCHA_JS_BRIDGE_NAME)
        // The API base URL becomes the page's base, so relative links and scripts in the challenge
        // HTML resolve against it. The history URL is left null.
        webView.loadDataWithBaseURL(
            appConfiguration.networkUrls.apiBaseUrl,
            challengeRequiredExtra.challengeHtml,
            "text/html",
            "utf-8",
            null
        )
        callback.onPollingStart()
    }

    fun detachChallenge() {
        callback.onPollingStop()
        webView.removeJavascriptInterface(CAPTCHA_JS_BRIDGE_NAME)
    }

    private inner class ChallengeWebViewClient : JetWebViewClient() {

        override fun handleHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
            super.handleHttpError(view, request, errorResponse)
            // A failed favicon request leaves the page as it is, while any other HTTP error
            // replaces it with the native error pane. For example, an error on /favicon.ico only
            // logs, but an error on a challenge script shows pane 2.
            when (resolveErrorType(request)) {
                ErrorType2.SHOW_NATIVE_ERROR_VIEW -> {
                    showErrorPane()
                }
                ErrorType2.SHOW_WEB_ERROR -> {
                    DebugLog.logVerbose(challengeViewBinderTag, "Received HTTP error and displaying what we got back from web.")
                }
            }
        }

        /**
         * Every SSL error shows the error pane once the base handling has run.
         */
        override fun handleSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            super.handleSslError(view, handler, error)
            showErrorPane()
        }

        override fun getClientName(): String = "ChallengeWebViewClient"

        /**
         * Each load shows the loading pane when it starts and the content pane when it finishes.
         */
        override fun onPageFinished(webView: WebView, url: String) {
            showContentPane()
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            showLoadingPane()
        }
    }

    private fun resolveErrorType(request: WebResourceRequest?): ErrorType2 {
        return if (request?.url?.path?.endsWith("favicon.ico") == true) {
            ErrorType2.SHOW_WEB_ERROR
        } else {
            ErrorType2.SHOW_NATIVE_ERROR_VIEW
        }
    }

    private enum class ErrorType2 {
        SHOW_WEB_ERROR,
        SHOW_NATIVE_ERROR_VIEW,
    }

    private inner class CaptchaJsBridge {
        @JavascriptInterface
        fun completeChallenge(challengeAnswer: String) {
            // JavascriptInterface methods are called on a WebView background thread, so the answer
            // is posted to the UI thread before it touches the WebView or the callbacks.
            view.post { onChallengeAnswer(challengeAnswer) }
        }
    }

    /**
     * Implemented by the fragment. Of the two answer methods, only one is called per answer,
     * chosen by challengeReason. The polling pair brackets attachChallenge and detachChallenge.
     */
    interface ChallengeViewBinderCallback {
        fun onBackClicked()
        fun onPollingStart()
        fun onInfoClicked()
        fun onPollingStop()
        fun onRegisterAnswer(challengeAnswer: String)
        fun onLoginAnswer(challengeAnswer: String)
    }

    companion object {
        // This is the name that will be used to inject the js bridge into web app. When the web
        // app calls this js bridge function, it will in turn call the interface method defined in CaptchaJsBridge
        private const val CAPTCHA_JS_BRIDGE_NAME = "jeCaptchaChallenger"
    }
}
