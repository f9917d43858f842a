package menuresources

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams

/**
 * Lifts this view (the screen's snack-bar coordinator) above [basketTray]: its bottom margin
 * becomes the tray's height while the tray shows, and 0 when it is hidden.
 */
fun View.layoutAboveBasketTray(basketTray: View) {
    updateLayoutParams<ViewGroup.MarginLayoutParams> {
        bottomMargin = if (basketTray.isVisible) basketTray.height else 0
    }
}
