/*
 * Lets the WebView load only file, http and https URLs itself and stops it from loading links with
 * any other scheme.
 */
package com.renvalio.serp.restaurantslist.ui.composable.list

import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.webview4.JetWebViewClient

internal class SerpInterruptersWebClient : JetWebViewClient() {

    override fun getClientName() = "SerpInterruptersWebInterface"

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val url = request?.url?.toString().orEmpty()
        return !(url.startsWith("file://") ||
            url.startsWith("http://") ||
            url.startsWith("https://"))
    }
}
