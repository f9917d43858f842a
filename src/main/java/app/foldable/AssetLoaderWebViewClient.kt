/*
 * Sends WebView resource requests through a WebViewAssetLoader, so URLs it recognises are answered
 * from local content.
 */
package app.foldable

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.webkit.WebViewAssetLoader
import androidx.webkit.WebViewClientCompat

/**
 * Implements [android.webkit.WebViewClient] to add support for local asset loading.
 */
open class AssetLoaderWebViewClient(
    private val assetLoader: WebViewAssetLoader,
) : WebViewClientCompat() {
    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest,
    ): WebResourceResponse? {
        // A null result lets the WebView fetch the URL over the network itself.
        return assetLoader.shouldInterceptRequest(request.url)
    }

}
