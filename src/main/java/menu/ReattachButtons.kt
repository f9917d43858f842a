package menu

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * puts the item selector's buttons back at the bottom of the sheet's container when
 * they were detached from it (moved or dropped with a recreated container).
 */
fun reattachButtons(container: FrameLayout, buttons: View) {
    if (buttons.parent === container) return
    (buttons.parent as? ViewGroup)?.removeView(buttons)
    container.addView(
        buttons,
        FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM),
    )
}
