/*
 * Web view client for FAQ articles that clears the shared loading flag when a page finishes and
 * passes links to a callback.
 */
package com.renvalio.helpcentre.ui.article.compose

import android.webkit.WebView
import androidx.compose.runtime.MutableState
import androidx.webkit.WebViewAssetLoader
import app.foldable.AssetLoaderWebViewClient

internal class FaqArticleWebViewClient(
    assetLoader: WebViewAssetLoader,
    private val onLinkClicked: (String) -> Unit,
    private val isLoading: MutableState<Boolean>
) : AssetLoaderWebViewClient(assetLoader) {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        isLoading.value = false
    }

    /**
     * Returning true stops the WebView from navigating itself, so the callback handles every URL.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        onLinkClicked(url)
        return true
    }
}
