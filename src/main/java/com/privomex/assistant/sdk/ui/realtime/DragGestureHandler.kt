/*
 * Turns taps on a pointer input area into a jump in a lazy list. Each tap computes a target index
 * from the first visible item and the position and anchor values, then launches scrollToOffset in
 * the given scope.
 */
package com.privomex.assistant.sdk.ui.realtime

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.foundation.gestures.detectTapGestures

private class DragGestureHandler(
    private val listState: LazyListState,
    private val position: Int,
    private val anchor: Int,
    private val scope: CoroutineScope,
): PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
         // detectTapGestures keeps running while the pointer input scope is active and calls the
         // lambda once for each completed tap.
         detectTapGestures { offset ->
            scrollByDrag(listState, position, anchor, scope, offset)
         }
    }
    private companion object {
        private fun scrollByDrag(
           listState: LazyListState,
           position: Int,
           anchor: Int,
           scope: CoroutineScope,
           offset: Offset,
        ) {
              // Target is the current item shifted by the distance between position and anchor.
              val index = listState.firstVisibleItemIndex + (position - anchor)
              // Example: with first visible item 10, position 4 and anchor 1, the index is 13.
              // scrollToOffset suspends, so it runs in a new coroutine instead of inside the tap
              // callback.
              scope.launch {
                  scrollToOffset(listState, index)
              }
        }
    }
}
