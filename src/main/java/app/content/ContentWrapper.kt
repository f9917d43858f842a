package app.content

import android.content.Context
import android.view.View

/**
 * Wraps an HTML fragment into a whole page for a WebView: UTF-8, scaled to the device width and
 * written in the layout direction of the context's locale.
 */
object ContentWrapper {
    fun wrap(html: String, context: Context): String {
        val direction =
            if (context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) "rtl" else "ltr"
        return "<!DOCTYPE html><html dir=\"$direction\"><head><meta charset=\"utf-8\">" +
            "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"></head>" +
            "<body>$html</body></html>"
    }
}
