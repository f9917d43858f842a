/*
 * Extensions for displaying help articles in a WebView: one wraps an article body in a full HTML
 * page with a packaged stylesheet, and one sets force dark from the system night mode.
 */
package com.renvalio.helpcentre.ui.article

import android.content.res.Configuration.UI_MODE_NIGHT_MASK
import android.content.res.Configuration.UI_MODE_NIGHT_NO
import android.content.res.Configuration.UI_MODE_NIGHT_UNDEFINED
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.webkit.WebView
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

fun WebView.loadArticleBody(body: String) {
    // With this base URL, the root-relative stylesheet link resolves under that host.
    loadDataWithBaseURL(
        "https://appassets.androidplatform.net/",
        """
        <html>
            <head>
                <meta name="color-scheme" content="dark light">
                <link rel="stylesheet" href="/assets/help_center_article_style.css" />
            </head>
            <body>
                $body
            </body>
        </html>
        """.trimIndent(),
        "text/html",
        "UTF-8",
        null
    )
}

fun WebView.applyForceDark() {
    if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
        // Undefined night mode is treated as light; any other masked value leaves the setting
        // unchanged.
        when (resources.configuration.uiMode and UI_MODE_NIGHT_MASK) {
            UI_MODE_NIGHT_UNDEFINED, UI_MODE_NIGHT_NO -> WebSettingsCompat.setForceDark(settings, WebSettingsCompat.FORCE_DARK_OFF)
            UI_MODE_NIGHT_YES -> WebSettingsCompat.setForceDark(settings, WebSettingsCompat.FORCE_DARK_ON)
        }
    }
}
