package app.handwriting

import androidx.compose.foundation.text.u8_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.stylusHoverIcon
import androidx.compose.ui.node.DpTouchBoundsExpansion
import androidx.compose.ui.unit.dp

/**
 * Added above and below the element's bounds; four times the horizontal margin.
 */
private val verticalTouchExpansion = 40.dp

private val horizontalTouchExpansion = 10.dp

/**
 * Bounds by default are restricted to the exact hit bounds on the screen. This adds some margin
 * around them so handwriting can start even if the stylus touches slightly outside the original
 * bounds.
 */
val touchBoundsExpansion =
    DpTouchBoundsExpansion(
        start = horizontalTouchExpansion,
        top = verticalTouchExpansion,
        end = horizontalTouchExpansion,
        bottom = verticalTouchExpansion
    )

/**
 * Adds stylus handwriting detection to the element when [enabled] and the platform supports it,
 * optionally together with a stylus hover icon.
 */
fun Modifier.stylusHandwriting(
    enabled: Boolean,
    showHoverIcon: Boolean,
    onHandwritingSlopExceeded: () -> Unit
) = this
    .run {
        // When disabled or below the supported API level, the chain is returned unchanged, so no
        // pointer or focus handling is attached.
        if (enabled && isStylusHandwritingSupported) {
            if (showHoverIcon) {
                // Uses the same expanded bounds as the handwriting node, so the hover icon covers
                // the area where handwriting can start.
                stylusHoverIcon(
                        icon = u8_2.a(),
                        overrideDescendants = false,
                        touchBoundsExpansion = touchBoundsExpansion
                    )
                    .then(StylusHandwritingElement(onHandwritingSlopExceeded))
            } else {
                then(StylusHandwritingElement(onHandwritingSlopExceeded))
            }
        } else {
            this
        }
    }
