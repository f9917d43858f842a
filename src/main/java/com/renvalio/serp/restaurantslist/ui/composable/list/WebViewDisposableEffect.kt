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
     * The destruction of each attached WebView is posted to its message queue via [WebView.post];
     * a detached WebView is destroyed immediately.
     */
    override fun dispose() {
        webViewMap.values.forEach {
            if (it.isAttachedToWindow) {
                it.post(
                    WebViewDestroyer(it),
                )
            } else {
                WebViewDestroyer(it).run()
            }
        }
        // Each WebViewDestroyer keeps its own WebView reference, so emptying the map does not
        // cancel the posted destruction; a second dispose finds nothing to destroy.
        webViewMap.clear()
    }
}
