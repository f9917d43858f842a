/*
 * Sends every link tap in an article WebView to a callback instead of navigating, while the parent
 * client serves local asset requests.
 */
package com.renvalio.helpcentre.ui.faq.compose

import android.webkit.WebView
import androidx.webkit.WebViewAssetLoader
import app.foldable.AssetLoaderWebViewClient

class ArticleWebViewClient internal constructor(
    assetLoader: WebViewAssetLoader,
    private val onUiAction: (FaqArticleContentUiAction) -> Unit
) : AssetLoaderWebViewClient(assetLoader) {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
    }

    /**
     * Returning true cancels the WebView's own navigation.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        onUiAction(FaqArticleContentUiAction.LinkClicked(url))
        return true
    }
}
