package com.renvalio.menu.ui.widget

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * Smooth scroller whose speed is set per inch of screen and whose vertical snap is set by the
 * caller.
 */
class SnapScroller(
    context: Context,
    private val snapTo: Int = -1
) : LinearSmoothScroller(context) {

    companion object {
        private const val MILLIS_PER_INCH = 150F
    }

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
        // At 420 dpi this gives 150 / 420, about 0.36 ms per pixel; a null DisplayMetrics throws.
        return MILLIS_PER_INCH / displayMetrics!!.densityDpi
    }

    override fun getVerticalSnapPreference(): Int {
        return snapTo
    }
}
