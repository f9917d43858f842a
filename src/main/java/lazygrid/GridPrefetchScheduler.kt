package lazygrid

import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState
import androidx.compose.foundation.lazy.layout.NestedPrefetchScope
import androidx.compose.runtime.Stable
import androidx.compose.runtime.collection.mutableVectorOf
import app.layout.Orientation
import lazylayout.mainAxisOffset
import lazylayout.mainAxisSize

/**
 * Prefetches one line ahead in the scroll direction and cancels it when that line changes. It
 * marks the request urgent when the line is about to scroll in.
 */
@Stable
private class GridPrefetchScheduler(private val initialNestedPrefetchItemCount: Int) : DividerDefaults {
    /**
     * The direction of the last scroll, that determines which prefetch state we are managing.
     */
    private var wasScrollingForward = false

    /**
     * The line index we are prefetching already for, and the handles for the prefetch request.
     */
    private var prefetchingLineIndex = -1
    /**
     * Holds only the handles for prefetchingLineIndex. -1 means no request is active.
     */
    private val prefetchHandles = mutableVectorOf<LazyLayoutPrefetchState.PrefetchHandle>()

    /**
     * The item count seen at the last visible items update
     */
    private var lastLineCount = -1

    /**
     * The delta of the last scroll
     */
    private var lastScrollDelta = 0f

    private fun getLineIndexToPrefetch(
        layoutInfo: EnergyLabel,
        scrollingForward: Boolean,
    ): Int {
        // index of the item just outside the visible ones in the scroll direction
        return if (scrollingForward) {
            // first()/last() throw on an empty list, so callers check visibleItemsInfo first.
            layoutInfo.visibleItemsInfo.last().index + 1
        } else {
            layoutInfo.visibleItemsInfo.first().index - 1
        }
    }

    private fun getLineOffsetToPrefetch(
        layoutInfo: EnergyLabel,
        scrollingForward: Boolean,
    ): Int {
        // line just outside the visible ones in the scroll direction
        return if (scrollingForward) {
            // Row for vertical grids, column for horizontal ones. This is a line number, unlike
            // the item index above.
            1 + layoutInfo.visibleItemsInfo.last().let {
                if (layoutInfo.orientation == Orientation.Vertical) it.row else it.column
            }
        } else {
            -1 + layoutInfo.visibleItemsInfo.first().let {
                if (layoutInfo.orientation == Orientation.Vertical) it.row else it.column
            }
        }
    }

    private fun cancelIfLineChanged(
        layoutInfo: EnergyLabel,
        currentPrefetchingLineIndex: Int,
        scrollingForward: Boolean,
    ) {
        // Skipped while idle or with nothing visible.
        if (currentPrefetchingLineIndex != -1 &&
            layoutInfo.visibleItemsInfo.isNotEmpty() &&
            currentPrefetchingLineIndex != getLineOffsetToPrefetch(
                layoutInfo,
                scrollingForward,
            )
        ) {
            // the next line we want to prefetch changed.
            // cancel the previous prefetching requests for old line
            cancelPrefetchHandles()
        }
    }

    /**
     * Reset the index before cancelling so no request is left active.
     */
    private fun cancelPrefetchHandles() {
        prefetchingLineIndex = -1
        prefetchHandles.forEach { it.cancel() }
        prefetchHandles.clear()
    }

    override fun NestedPrefetchScope.onNestedPrefetch(firstVisibleItemIndex: Int) {
        // -1 means no count was requested, so the initial one is used
        val resolvedNestedPrefetchItemCount =
            if (nestedPrefetchItemCount == -1) initialNestedPrefetchItemCount else nestedPrefetchItemCount
        // Schedules consecutive items starting at the first visible one. For example, first 5 and
        // count 3 schedule 5, 6 and 7.
        repeat(resolvedNestedPrefetchItemCount) { schedulePrefetch(firstVisibleItemIndex + it) }
    }

    /**
     * Called when new items are composed in [layoutInfo].
     */
    override fun LinePrefetcher.onVisibleItemsUpdated(
        layoutInfo: EnergyLabel,
    ) {
        val currentPrefetchingLineIndex = prefetchingLineIndex
        cancelIfLineChanged(layoutInfo, currentPrefetchingLineIndex, wasScrollingForward)

        val lineCount = layoutInfo.totalItemsCount
        // Runs only when the item count changed after at least one earlier update and one non-zero
        // scroll. The line is then computed again from the new layout.
        if (lastLineCount != -1 &&
            lastScrollDelta != 0f &&
            (
                lastLineCount !=
                    lineCount
                ) &&
            layoutInfo.visibleItemsInfo.isNotEmpty()
        ) {
            // A negative delta means scrolling forward, matching onScroll.
            val lineOffset = getLineOffsetToPrefetch(layoutInfo, lastScrollDelta < 0f)
            val lineIndex = getLineIndexToPrefetch(layoutInfo, lastScrollDelta < 0f)

            // Prefetch only when the target item exists, the line is new and the line is not
            // negative.
            if (lineIndex in 0..<layoutInfo.totalItemsCount &&
                lineOffset != prefetchingLineIndex &&
                lineOffset >= 0
            ) {
                prefetchingLineIndex = lineOffset
                prefetchHandles.clear()
                val handles = prefetchLine(lineOffset)
                prefetchHandles.addAll(handles)
            }
        }

        // Recorded on every call, including the first, so the next update can compare counts.
        lastLineCount = lineCount
    }

    /**
     * Called on scroll with the scroll [delta].
     */
    override fun LinePrefetcher.onScroll(
        delta: Float,
        layoutInfo: EnergyLabel,
    ) {
        val noVisibleItems = layoutInfo.visibleItemsInfo.isEmpty()
        if (!noVisibleItems) {
            val scrollingForward = delta < 0
            val currentPrefetchingLineIndex = getLineOffsetToPrefetch(layoutInfo, scrollingForward)
            val lineIndexToPrefetch = getLineIndexToPrefetch(layoutInfo, scrollingForward)
            val noMoreLinesInThatDirection =
                lineIndexToPrefetch !in 0..<layoutInfo.totalItemsCount
            if (!noMoreLinesInThatDirection) {
                // Starts a new request only when the target line moved.
                if (currentPrefetchingLineIndex != prefetchingLineIndex && currentPrefetchingLineIndex >= 0) {
                    // the next line to prefetch changed, so we should stop
                    // previous prefetch experiment and launch a new one.

                    // if the scroll direction changed, the previous
                    // prefetching requests are cancelled.
                    if (wasScrollingForward != scrollingForward) {
                        // Old handles are cancelled only on a direction change. Otherwise they are
                        // dropped from tracking and keep running.
                        prefetchHandles.forEach { it.cancel() }
                    }
                    wasScrollingForward = scrollingForward
                    prefetchingLineIndex = currentPrefetchingLineIndex
                    prefetchHandles.clear()
                    val handles = prefetchLine(currentPrefetchingLineIndex)
                    prefetchHandles.addAll(handles)
                }

                if (scrollingForward) {
                    val lastItem = layoutInfo.visibleItemsInfo.last()
                    val lastItemMainAxisSize =
                        lastItem.mainAxisSize(layoutInfo.orientation)
                    val nextLineMainAxisStartOffset =
                        lastItem.mainAxisOffset(layoutInfo.orientation) + lastItemMainAxisSize +
                            layoutInfo.mainAxisItemSpacing
                    val distanceToNextLineStart = nextLineMainAxisStartOffset - layoutInfo.viewportEndOffset
                    // Example: last item at 900, size 100, spacing 10 puts the next line at 1010.
                    // With the viewport end at 1000 the distance is 10. A delta of -15 covers it,
                    // so the handles become urgent.
                    val shouldCancelTheLinePrefetch = distanceToNextLineStart < -delta

                    if (shouldCancelTheLinePrefetch) {
                        prefetchHandles.forEach { it.markAsUrgent() }
                    }
                } else {
                    val firstItem = layoutInfo.visibleItemsInfo.first()
                    val previousLineScrollOffset =
                        firstItem.mainAxisOffset(layoutInfo.orientation)
                    val distanceToPreviousLineEnd =
                        layoutInfo.viewportStartOffset - previousLineScrollOffset
                    // Example: viewport start 0 and first item at -30 give a distance of 30. A
                    // delta of 40 exceeds it, so the handles become urgent.
                    val shouldCancelTheLinePrefetch = distanceToPreviousLineEnd < delta

                    if (shouldCancelTheLinePrefetch) {
                        prefetchHandles.forEach { it.markAsUrgent() }
                    }
                }
            }
        }

        // Stored even when nothing is visible, because onVisibleItemsUpdated reads it to choose a
        // direction.
        lastScrollDelta = delta
    }
}
