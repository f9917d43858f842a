package app.content

import android.content.Context
import android.text.TextUtils

/**
 * Wraps an HTML fragment in a page that fits the screen, in the direction of the app's locale, so a
 * web view shows it as a document.
 */
object ContentWrapper {
    fun wrap(html: String, context: Context): String {
        val locale = context.resources.configuration.locales[0]
        val direction = if (TextUtils.getLayoutDirectionFromLocale(locale) == android.view.View.LAYOUT_DIRECTION_RTL) "rtl" else "ltr"
        return "<!DOCTYPE html><html dir=\"$direction\"><head><meta charset=\"utf-8\">" +
            "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"></head><body>$html</body></html>"
    }
}
