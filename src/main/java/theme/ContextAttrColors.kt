package theme

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * The colour a theme attribute of this context resolves to (a colour resource it references, or a
 * colour given inline).
 */
@ColorInt
fun Context.attrColor(@AttrRes attr: Int): Int {
    val value = TypedValue()
    theme.resolveAttribute(attr, value, true)
    return if (value.resourceId != 0) ContextCompat.getColor(this, value.resourceId) else value.data
}

/**
 * The colour resource a theme attribute of this context references (0 when it names none), for
 * APIs that take a colour resource id.
 */
@ColorRes
fun Context.themeAttrColor(@AttrRes attr: Int): Int {
    val value = TypedValue()
    theme.resolveAttribute(attr, value, true)
    return value.resourceId
}
