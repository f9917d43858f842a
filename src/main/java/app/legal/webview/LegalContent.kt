/*
 * Contract for a legal WebView screen: preparation, content loading, title, link handling and
 * analytics screen name.
 */
package app.legal.webview

import android.webkit.WebView
import androidx.appcompat.app.ActionBar

interface LegalContent {
    fun prepare(webView: WebView)

    fun load(webView: WebView)

    fun setTitle(actionBar: ActionBar)

    fun shouldOverrideUrl(webView: WebView, url: String): Boolean

    fun getScreenName(): String
}
