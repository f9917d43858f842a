/*
 * Extends the AppBarLayout behavior so that a fling-driven nested scroll on the target is stopped
 * once the app bar reaches full expansion or full collapse in its direction of travel. This check
 * runs after the base behavior handles both the pre-scroll and the leftover scroll.
 */
package com.renvalio.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import com.google.android.material.appbar.AppBarLayout

class FixAppBarLayoutBehavior : AppBarLayout.Behavior {

    constructor() : super()

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)


    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout, child: AppBarLayout,
        target: View, dx: Int, dy: Int,
        consumed: IntArray, type: Int
    ) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
        stopNestedScrollAtEdge(dy, child, target, type)
    }

    /**
     * topAndBottomOffset is 0 when fully expanded and -totalScrollRange when fully collapsed. With
     * a range of 200, an upward scroll at -200 or a downward scroll at 0 stops the fling.
     */
    private fun stopNestedScrollAtEdge(dy: Int, child: AppBarLayout, target: View, type: Int) {
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            val currScroll: Int = topAndBottomOffset

            if ((dy < 0 && currScroll == 0) ||
                (dy > 0 && currScroll == -child.totalScrollRange)
            ) {
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH)
            }
        }
    }

    @Deprecated("")
    override fun onNestedScroll(coordinatorLayout: CoordinatorLayout, child: AppBarLayout, target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type)
        stopNestedScrollAtEdge(dyUnconsumed, child, target, type)
    }
}
