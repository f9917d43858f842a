package app.design

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.core.content.res.ResourcesCompat
import designsystem.R as DesignSystemR

/**
 * The theme's font families, each read from its font theme attribute.
 */
enum class TypefaceFamily(@AttrRes val attr: Int) {
    Regular(DesignSystemR.attr.jetRegularFont),
    Bold(DesignSystemR.attr.jetBoldFont),
}

/**
 * The typeface of the font resource that this context's theme sets for the family's attribute.
 */
fun Context.getTypeface(family: TypefaceFamily): Typeface? {
    val value = TypedValue()
    theme.resolveAttribute(family.attr, value, true)
    return ResourcesCompat.getFont(this, value.resourceId)
}
