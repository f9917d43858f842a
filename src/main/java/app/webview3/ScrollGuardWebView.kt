package app.webview3

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

class ScrollGuardWebView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0,
    defStyleRes: Int = 0
) : WebView(context, attrs, defStyleAttrs, defStyleRes) {
    // Scroll change callbacks are only forwarded while this flag is set
    private var scrollEnabled = false

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        // Skipping super while the flag is clear keeps WebView and its scroll listeners from
        // seeing the change.
        if (scrollEnabled) {
            super.onScrollChanged(l, t, oldl, oldt)
        }
    }
}
