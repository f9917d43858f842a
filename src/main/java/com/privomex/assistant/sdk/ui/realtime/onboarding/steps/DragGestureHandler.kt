/*
 * Moves a PagerState by hand from horizontal drags. Each drag delta is summed and clamped to one
 * page width either way, and only the change in the clamped value is scrolled, in a coroutine
 * launched on the given scope. On release, a drag of at least a quarter page moves one page;
 * anything shorter, or a cancelled drag, animates back to the page the drag began on.
 */
package com.privomex.assistant.sdk.ui.realtime.onboarding.steps

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DragGestureHandler(
    private val pagerState: PagerState,
    private val scope: CoroutineScope
) : PointerInputEventHandler {

    // The pager follows the drag up to one page width and snaps to a page on release
    override suspend fun PointerInputScope.invoke() {
        var totalDrag = 0f
        // appliedOffset is the part of totalDrag already sent to the pager, so each event scrolls
        // only the difference. pageWidth starts at 1 and is floored at 1 so the clamp range is
        // never empty.
        var appliedOffset = 0f
        var startPage = 0
        var pageWidth = 1f

        detectHorizontalDragGestures(
            onDragStart = {
                totalDrag = 0f
                appliedOffset = 0f
                startPage = pagerState.currentPage
                pageWidth = pagerState.layoutInfo.pageSize.toFloat().coerceAtLeast(1f)
            },
            onHorizontalDrag = { change, dragAmount ->
                change.consume()
                totalDrag += dragAmount
                val next = totalDrag.coerceIn(-pageWidth, pageWidth)
                val delta = next - appliedOffset
                if (delta != 0f) {
                    appliedOffset += delta
                    // The sign is flipped, so a rightward (positive) drag scrolls back toward
                    // earlier pages.
                    scope.launch { pagerState.scrollBy(-delta) }
                }
            },
            onDragCancel = {
                scope.launch { pagerState.animateScrollToPage(startPage) }
                totalDrag = 0f
                appliedOffset = 0f
            },
            onDragEnd = {
                val threshold = pageWidth * 0.25f
                val finalPage = when {
                    // Example: a page width of 400 gives a threshold of 100. A drag of -150 goes
                    // to the next page, capped at the last page, while -80 stays on the start
                    // page.
                    totalDrag <= -threshold -> (startPage + 1).coerceAtMost(pagerState.pageCount - 1)
                    totalDrag >= threshold -> (startPage - 1).coerceAtLeast(0)
                    else -> startPage
                }
                scope.launch { pagerState.animateScrollToPage(finalPage) }
                totalDrag = 0f
                appliedOffset = 0f
            }
        )
    }
}
