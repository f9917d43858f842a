package com.renvalio.serp.restaurantslist.ui.composable.list

import android.webkit.WebView

// ------------------------------------------------------------
// WebViewDestroyer
// ------------------------------------------------------------

/**
 * A runnable class responsible for destroying an individual [WebView].
 *
 * This is used within [WebViewDisposableEffect] to perform cleanup
 * when the Composable is disposed.
 *
 * @property webView The [WebView] instance that will be destroyed.
 */
internal class WebViewDestroyer(
    private val webView: WebView,
) : Runnable {

    /**
     * Executes the destruction logic.
     *
     * Clears focus, stops any ongoing loads, and destroys the [WebView].
     */
    override fun run() {
        // Focus is cleared and loading stopped while the WebView is still live; destroy() must
        // come last because the WebView is unusable afterwards.
        webView.apply {
            clearFocus()
            stopLoading()
            destroy()
        }
    }
}
