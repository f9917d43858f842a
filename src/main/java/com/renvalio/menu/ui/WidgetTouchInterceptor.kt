package com.renvalio.menu.ui

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.renvalio.menu.ui.widget.StickyHeaderDecoration

/**
 * see [StickyHeaderDecoration.isTouchOnHeader]
 */
class WidgetTouchInterceptor : RecyclerView.SimpleOnItemTouchListener() {

    /**
     * Intercepts only if the first item decoration is a StickyHeaderDecoration and the touch lands on its header;
     * otherwise returns false.
     */
    override fun onInterceptTouchEvent(
        rv: RecyclerView,
        event: MotionEvent,
    ): Boolean {
        ((rv.getItemDecorationAt(0) as? StickyHeaderDecoration)?.takeIf { widget ->
            widget.isTouchOnHeader(event)
        }?.let { widget ->
            return true
        } ?: return false)
    }
}
