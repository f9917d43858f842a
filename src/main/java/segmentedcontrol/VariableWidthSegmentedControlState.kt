/*
 * Holds observable state for a segmented control whose segments have different widths, and turns
 * taps into selections. updateSegmentWidths gives the selected segment the primary fraction of the
 * width, and computeIndexAt splits touches at the end of the first segment. The pointer modifier
 * sets focusedIndex on touch down, calls onSelected with the index under the pointer when the
 * release is in bounds, and then clears focusedIndex.
 */
package segmentedcontrol

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.changedToUp
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.toSize

internal class VariableWidthSegmentedControlState {
    var segmentCount by mutableStateOf(0)
    var selectedIndex by mutableStateOf(0)
    var onSelected: (Int) -> Unit by mutableStateOf({ _: Int -> })
    /**
     * A value of -1 means no segment is under an active touch.
     */
    var focusedIndex by mutableStateOf(-1)
    var pressed by mutableStateOf(false)
    var segmentWidths by mutableStateOf(listOf<Int>())
        private set

    private fun computeIndexAt(
        state: VariableWidthSegmentedControlState,
        change: PointerInputChange
    ): Int {
        // A touch at or left of the first segment's right edge counts as the first portion; with
        // one segment, every touch does.
        val isFirstPortion = state.segmentCount == 1 || change.position.x <= state.segmentWidths[0]
        return when {
            // When pressed, the result is mirrored from the end: with segmentCount 2, a
            // first-portion touch gives 1 and any other touch gives 0.
            state.pressed -> state.segmentCount - 1 - (if (isFirstPortion) 0 else 1)
            isFirstPortion -> 0
            else -> 1
        }
    }

    private suspend fun AwaitPointerEventScope.waitForUpOrCancellation(
        inBounds: Rect
    ): PointerInputChange? {
        while (true) {
            val event = awaitPointerEvent(PointerEventPass.Main)
            // Returns the first change only once every pointer has lifted; a null result means the
            // gesture was cancelled.
            if (event.changes.all { it.changedToUp() }) {
                // All pointers are up
                return event.changes[0]
            }

            if (
                event.changes.any { it.isConsumed || !inBounds.contains(it.position) }
            ) {
                // A change was consumed or moved out of bounds.
                break
            }

            // await for the next pass so we know if it has been consumed
            if (awaitPointerEvent(PointerEventPass.Final)
                    .changes
                    .any { it.isConsumed }
            ) {
                break
            }
        }
        return null
    }

    val modifier = Modifier.pointerInput(segmentCount) {
        awaitEachGesture {
            val down = awaitFirstDown()
            focusedIndex = computeIndexAt(this@VariableWidthSegmentedControlState, down)
            val up = waitForUpOrCancellation(Rect(Offset.Zero, size.toSize()))
            // A null up means a change was consumed or left the bounds, so no selection is
            // reported; otherwise the index is recomputed at the release position, which can
            // differ from the down position.
            if (up != null) {
                onSelected(computeIndexAt(this@VariableWidthSegmentedControlState, up))
            }
            focusedIndex = -1
        }
    }

    fun updateSegmentWidths(totalWidth: Int, isWrapContent: Boolean) {
        segmentWidths = if (segmentCount == 1) {
            listOf(totalWidth)
        } else {
            val secondaryFraction = getSecondaryWidthFraction(isWrapContent)
            val primaryFraction = getPrimaryWidthFraction(isWrapContent)
            // Each width is truncated by toInt; for example, a totalWidth of 400 with a fraction
            // of 0.75 gives that segment 300.
            MutableList(segmentCount) { index ->
                val fraction = if (index == selectedIndex) primaryFraction else secondaryFraction
                (totalWidth * fraction).toInt()
            }
        }
    }
}
