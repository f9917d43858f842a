package com.renvalio.widgets

import android.view.MotionEvent
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.renvalio.widgets.R

/**
 * Holds no state; the caller keeps touchStartedOutsideSheet and passes the returned value back on
 * the next event.
 */
class BottomSheetTouchHandler {

    data class ToolbarClickResult(
        val consumed: Boolean,
        val touchStartedOutsideSheet: Boolean,
        val newState: Int? = null
    )

    /**
     * Handles touch events for the bottom sheet, specifically managing interactions with the toolbar.
     * Returns a result object indicating whether the touch was consumed by the toolbar handling.
     */
    fun handleTouch(
        action: Int,
        sheetView: View,
        event: MotionEvent,
        sheetState: Int,
        touchStartedOutsideSheet: Boolean
    ): ToolbarClickResult {
        // Only handle touches while the toolbar is invisible
        val toolbar = sheetView.findViewById<View>(R.id.itemSelectorToolbar)
        /**
         * A missing toolbar, or one that is VISIBLE or GONE, leaves the touch unhandled and clears
         * the flag.
         */
        if (toolbar == null || toolbar.visibility != View.INVISIBLE) {
            return ToolbarClickResult(false, false, null)
        }

        when (action) {
            MotionEvent.ACTION_DOWN -> {
                val touchY = event.y
                // event.y is compared with sheetView.top, so both must be in the same coordinate
                // space. Example: top 800 and toolbar height 56 mean any y below 856 counts.
                val toolbarVisibleY = sheetView.top + toolbar.height

                // Check if touch is within the toolbar's visible area
                // We treat the entire toolbar area (including drag handle) as the "toolbar"
                val isTouchOnToolbar = touchY < toolbarVisibleY

                // Remember whether the touch started on the toolbar, keeping an earlier start
                return ToolbarClickResult(
                    consumed = false,
                    touchStartedOutsideSheet = isTouchOnToolbar || touchStartedOutsideSheet
                )
            }

            // MOVE also triggers hiding, so the first move after a flagged down hides the sheet
            // unless it is dragging or settling.
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_MOVE,
            MotionEvent.ACTION_CANCEL -> {
                // If the touch started outside the sheet and the sheet is idle, hide it
                if (touchStartedOutsideSheet &&
                    sheetState != BottomSheetBehavior.STATE_DRAGGING &&
                    sheetState != BottomSheetBehavior.STATE_SETTLING
                ) {
                    // The flag is cleared so one gesture hides the sheet only once.
                    return ToolbarClickResult(
                        consumed = true,
                        touchStartedOutsideSheet = false,
                        newState = BottomSheetBehavior.STATE_HIDDEN
                    )
                }
            }
        }

        // For any other case, don't consume the event
        return ToolbarClickResult(
            consumed = false,
            touchStartedOutsideSheet = false
        )
    }
}
