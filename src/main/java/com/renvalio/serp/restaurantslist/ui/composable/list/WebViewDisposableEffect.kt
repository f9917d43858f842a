package com.renvalio.serp.restaurantslist.ui.composable.list

import android.webkit.WebView
import androidx.compose.runtime.DisposableEffectResult

// -------------------------------
// WebViewDisposableEffect
// -------------------------------

/**
 * A custom Disposable effect result that destroys all associated [WebView] instances.
 *
 * @property webViewMap A mutable map of WebViews to destroy when disposed.
 */
class WebViewDisposableEffect(
    private val webViewMap: MutableMap<*, WebView>,
) : DisposableEffectResult {

    /**
     * Destroys all [WebView]s tracked within this disposable effect.
     *
     * The destruction of each WebView is posted to its message queue via [WebView.post].
     */
    override fun dispose() {
        webViewMap.values.forEach {
            it.post(
                WebViewDestroyer(it),
            )
        }
        // Each WebViewDestroyer keeps its own WebView reference, so emptying the map does not
        // cancel the posted destruction; a second dispose finds nothing to destroy.
        webViewMap.clear()
    }
}
