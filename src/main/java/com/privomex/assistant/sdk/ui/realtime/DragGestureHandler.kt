package com.privomex.assistant.sdk.ui.realtime

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import app.lazylist.l1_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.layout.m

/**
 * Position and anchor are fixed at construction, e.g. position 5 and anchor 2 always shift the
 * target by 3.
 */
private class DragGestureHandler(
    private val listState: l1_2,
    private val position: Int,
    private val anchor: Int,
    private val scope: CoroutineScope,
): PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
         m { offset ->
            scrollByDrag(listState, position, anchor, scope, offset)
         }
    }
    private companion object {
        private fun scrollByDrag(
           listState: l1_2,
           position: Int,
           anchor: Int,
           scope: CoroutineScope,
           offset: Offset,
        ) {
              // Target is the current item shifted by the distance between position and anchor.
              val index = listState.C() + (position - anchor)
              // Launched in scope so the gesture callback returns without waiting; quick drags
              // start separate scrolls.
              scope.launch {
                  scrollToOffset(listState, index)
              }
        }
    }
}
