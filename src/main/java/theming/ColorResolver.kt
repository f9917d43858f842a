package theming

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes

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
}
