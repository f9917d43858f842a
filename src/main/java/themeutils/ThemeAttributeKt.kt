package themeutils

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes

/**
 * The resource that the context's theme gives for [attr] (a text appearance style, a colour …),
 * or 0 when the theme does not set it.
 */
fun Context.resolveThemeAttribute(@AttrRes attr: Int): Int {
    val value = TypedValue()
    return if (theme.resolveAttribute(attr, value, true)) value.resourceId else 0
}
