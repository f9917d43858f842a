/*
 * Scales a dp value by screen density into pixels, rounding half up.
 */
package app.ui.view

import android.content.res.Resources

internal fun Resources.intToDp(value: Int): Int {
    val density = displayMetrics.density
    return (value * density + 0.5F).toInt()
}
