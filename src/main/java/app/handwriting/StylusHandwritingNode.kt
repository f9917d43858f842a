/*
 * Watches for a stylus or eraser stroke that moves farther than the handwriting slop before the
 * long-press timeout; it then requests focus, invokes the callback and consumes the rest of that
 * stroke. Pointer events reaching this node are forwarded to a delegated suspending pointer-input
 * node that runs the gesture coroutine. Focus events set a flag that the coroutine reads to choose
 * its pointer pass, and hit bounds are widened by the shared dp margins.
 */
package app.handwriting

import androidx.compose.ui.focus.FocusEventModifierNode
import androidx.compose.ui.focus.FocusRequesterModifierNode
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.requestFocus
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.input.pointer.SuspendingPointerInputModifierNode
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.PointerInputModifierNode
import androidx.compose.ui.node.TouchBoundsExpansion
import androidx.compose.ui.node.requireDensity
import androidx.compose.ui.unit.IntSize
import app.layout.PointerEventHelpers
import app.layout.awaitFirstDown
import app.layout.runStylusGesture

/**
 * The callback is a var that is read only when the slop is exceeded, so reassigning it affects
 * later strokes.
 */
open class StylusHandwritingNode(
    var onHandwritingSlopExceeded: () -> Unit,
) :
    DelegatingNode(),
    PointerInputModifierNode,
    FocusEventModifierNode,
    FocusRequesterModifierNode {
    private val pointerInputNode = delegate(SuspendingPointerInputModifierNode {
        runStylusGesture {
            val down = awaitFirstDown(requireUnconsumed = true, pass = PointerEventPass.Initial)
            // Finger and mouse downs end this gesture untouched, which leaves them to other
            // handlers.
            if (down.type != PointerType.Stylus && down.type != PointerType.Eraser) return@runStylusGesture
            // Checks only the unexpanded size: with a width of 100 px, a down at x = -5 falls
            // inside the expanded margin but still counts as outside.
            val inTouchBounds = (down.position.x >= 0) &&
                (down.position.x < size.width) &&
                (down.position.y >= 0) &&
                (down.position.y < size.height)
            // When unfocused and outside the bounds, let other handlers see the events first.
            val pointerEventPass = if (isFocused || inTouchBounds) {
                PointerEventPass.Initial
            } else {
                PointerEventPass.Main
            }

            var event = awaitPointerEvent(pointerEventPass)

            while (true) {
                val change = event.changes.find {
                    !it.isConsumed && it.id == down.id && it.pressed
                } ?: return@runStylusGesture

                // A stroke held too long gives up; with a 500 ms timeout, a first large move at
                // 520 ms triggers nothing.
                if (change.uptimeMillis - down.uptimeMillis >= viewConfiguration.longPressTimeoutMillis) {
                    return@runStylusGesture
                }
                if(PointerEventHelpers.isGestureCancelled(event)) return@runStylusGesture;
                val distance = (change.position - down.position).getDistance()
                // Straight-line distance from the down point, so (10,10) to (13,14) is 5 px,
                // compared against the slop in pixels.
                if (distance > viewConfiguration.handwritingSlop) {
                    if (!isFocused) requestFocus()
                    onHandwritingSlopExceeded()
                    change.consume()
                    break
                }
                event = awaitPointerEvent(pointerEventPass)
            }

            // Consume the rest of the stroke while the pointer stays down.
            event = awaitPointerEvent(pass = PointerEventPass.Initial)
            // Consumes each further change of the same pointer until it lifts or another handler
            // consumes it first.
            while (true) {
                val change = event.changes.find {
                    !it.isConsumed && it.id == down.id && it.pressed
                } ?: return@runStylusGesture
                change.consume()
                event = awaitPointerEvent(pass = PointerEventPass.Initial)
            }
        }
    })

    /**
     * Starts false and is updated by onFocusEvent; it is read at each stroke's down to pick the
     * pass.
     */
    private var isFocused = false

    /**
     * Converts the dp margins with the current density: at density 2, 40 dp becomes 80 px and 10
     * dp becomes 20 px.
     */
    override val touchBoundsExpansion: TouchBoundsExpansion
        get() = with(app.handwriting.touchBoundsExpansion) {
            roundToTouchBoundsExpansion(requireDensity())
        }

    /**
     * Cancellation and events go to the delegated node, which drives the gesture coroutine.
     */
    override fun onCancelPointerInput() = pointerInputNode.onCancelPointerInput()

    override fun onPointerEvent(pointerEvent: PointerEvent, pass: PointerEventPass, bounds: IntSize) =
        pointerInputNode.onPointerEvent(pointerEvent, pass, bounds)

    override fun onFocusEvent(focusState: FocusState) {
        isFocused = focusState.isFocused
    }

}
