/*
 * Reports the position of each secondary-button press to a callback. For every gesture it waits
 * for an event where the secondary button is held and all pointers went down. It consumes that
 * press, calls onRightClick, then waits for release or cancellation and consumes the release.
 */
package compose.gesture

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.changedToDown
import androidx.compose.ui.input.pointer.isSecondaryPressed
import androidx.compose.ui.util.fastAll

private suspend fun AwaitPointerEventScope.awaitFirstRightClickDown() : PointerInputChange {
    while (true) {
        val event = awaitPointerEvent()
        // Events without the secondary button, or where only some pointers went down, are skipped
        // and waiting continues.
        if (event.buttons.isSecondaryPressed) {
            // Only an event where every change went down counts as a right-click down
            if (event.changes.fastAll { it.changedToDown() }) return event.changes[0]
        }
    }
}

suspend fun PointerInputScope.onRightClickDown(
    onRightClick : (Offset)-> Unit,
) {
    awaitEachGesture {
        val mousedownEvent = awaitFirstRightClickDown()
        mousedownEvent.consume()

        // The callback fires on press, before release, and receives the press position.
        onRightClick(mousedownEvent.position)

        val upEvent = waitForUpOrCancellation()
        // Null means the gesture was cancelled, so it ends without consuming anything more.
        if (upEvent == null) {
            return@awaitEachGesture
        }

        upEvent.consume()
    }
}
