package theming

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

/**
 * Reads theme attributes of a context.
 */
object ColorResolver {

    /** The resource id that the context's theme gives for [attr] (0 when the theme sets none). */
    fun resolveAttribute(context: Context, @AttrRes attr: Int): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(attr, value, true)
        return value.resourceId
    }

    /**
     * The colour that the context's theme gives for [attr]; where the theme sets none, the theme's
     * link colour (the platform's textColorLink).
     */
    @ColorInt
    fun resolveColor(context: Context, @AttrRes attr: Int): Int {
        val value = TypedValue()
        if (context.theme.resolveAttribute(attr, value, true)) {
            return if (value.resourceId != 0) ContextCompat.getColor(context, value.resourceId) else value.data
        }
        val links = context.obtainStyledAttributes(intArrayOf(android.R.attr.textColorLink))
        try {
            return links.getColor(0, 0)
        } finally {
            links.recycle()
        }
    }
}
