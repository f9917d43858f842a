/*
 * Android helpers for views. They map the core color mode to the UI color mode, set margins given
 * in dp, re-measure a view to its natural height at a fixed width, and convert pixels to dp.
 */
package com.raltetia.roktsdk

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import com.raltetia.roktux.ColorMode
import kotlin.math.roundToInt

/**
 * Uses the context's density and rounds, e.g. 8 dp at density 2.0 gives 16 px.
 */
private fun Int.dpToPx(context: Context): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), context.resources.displayMetrics).roundToInt()

/**
 * Null, and any value other than LIGHT or DARK, maps to SYSTEM.
 */
fun transformColorMode(colorMode: com.raltetia.core.models.ColorMode?): ColorMode {
    return when (colorMode) {
        com.raltetia.core.models.ColorMode.LIGHT -> ColorMode.LIGHT
        com.raltetia.core.models.ColorMode.DARK -> ColorMode.DARK
        else -> ColorMode.SYSTEM
    }
}

/**
 * Does nothing when the layout params are not margin params.
 */
fun View.setMarginDp(start: Int, top: Int, end: Int, bottom: Int) {
    (this.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        val newStart = start.dpToPx(context)
        val newTop = top.dpToPx(context)
        val newEnd = end.dpToPx(context)
        val newBottom = bottom.dpToPx(context)

        it.marginStart = newStart
        it.topMargin = newTop
        it.marginEnd = newEnd
        it.bottomMargin = newBottom

        // Assigning the params again makes the view request a new layout.
        this.layoutParams = it
    }
}

internal fun View.measureUnspecifiedAndLayout() {
    // Keep the measured width exactly and let the height take its desired size
    this.measure(
        View.MeasureSpec.makeMeasureSpec(this.measuredWidth, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(this.measuredHeight, View.MeasureSpec.UNSPECIFIED),
    )
    val left = this.left
    val top = this.top
    val right = this.right
    val bottom = this.bottom
    // Reuses the current bounds, so the newly measured height does not change the laid-out size
    // here.
    this.layout(left, top, right, bottom)
}

internal fun Int.pxToDp(): Int {
    val density = Resources.getSystem().displayMetrics.density
    // Uses the system density, not a context, and truncates, e.g. 25 px at density 2.0 gives 12
    // dp.
    return (this / density).toInt()
}
