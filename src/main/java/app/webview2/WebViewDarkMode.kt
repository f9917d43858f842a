/*
 * Darkens WebView content only when the configuration is in night mode. It prefers algorithmic
 * darkening and falls back to force-dark.
 */
package app.webview2

import android.content.res.Configuration
import android.webkit.WebView
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

fun WebView.applyDarkMode() {
    val uiModeManager = this.resources.configuration.uiMode
    val isDarkMode: Boolean =
        (uiModeManager and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES


    // In light mode nothing is changed, so existing settings stay as they were.
    if (!isDarkMode) {
        return
    }


    if (WebViewFeature.isFeatureSupported("ALGORITHMIC_DARKENING")) {
        WebSettingsCompat.setAlgorithmicDarkeningAllowed(this.settings, true)
    } else if (WebViewFeature.isFeatureSupported("FORCE_DARK")) {
        WebSettingsCompat.setForceDark(this.settings, 2)
    }
}
