/*
 * Reports impressions and edge-scroll visibility for items of a LazyListState or LazyGridState;
 * other ScrollableState types never report. ScrollableImpression fires once a key stays visible
 * for 500 ms. ScrollableTrackingItem acts only while its key is the last visible item accepted by
 * itemPredicate and the list could not scroll one way when that began. After 500 ms it measures
 * how much of the item lies inside the viewport and reports the percentage.
 */
package app.theme

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridItemInfo
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import kotlinx.coroutines.delay
import kotlin.math.max
import kotlin.math.min

@Composable
fun <T> ScrollableImpression(
    key: T,
    index: Int,
    lazyState: ScrollableState,
    trackImpression: (position: T, index: Int) -> Unit) {
    // derivedStateOf re-reads layoutInfo on each layout change but recomposes only when this
    // Boolean flips.
    val isItemVisible by remember { derivedStateOf { lazyState.hasVisibleKey(key) } }
    if (isItemVisible) {
        // The Unit key starts the effect each time the branch enters composition; if the item
        // scrolls away first, the pending delay is cancelled, so a report needs 500 ms of
        // continuous visibility and repeats after each return.
        LaunchedEffect(key1 = Unit) {
            delay(500L)
            trackImpression(key, index)
        }
    }
}

@Composable
fun <T> ScrollableTrackingItem(
    key: T,
    index: Int,
    lazyState: ScrollableState,
    itemPredicate: (Any?) -> Boolean,
    trackPartnerScroll: (position: T, index: Int, isFirst: Boolean, isLast: Boolean, percent: Int) -> Unit,
) {
    // Holds only for the key of the last visible item that passes itemPredicate.
    val isTrackingItem by remember { derivedStateOf { lazyState.isLastVisibleKey(key, itemPredicate) } }
    if (isTrackingItem) {
        // Both flags are captured when this branch first composes for this lazyState and are never
        // written afterwards.
        val isFirstItem = remember(lazyState) { mutableStateOf(!lazyState.canScrollBackward) }
        val isLastItem = remember(lazyState) { mutableStateOf(!lazyState.canScrollForward) }
        if (isFirstItem.value || isLastItem.value) {
            LaunchedEffect(key1 = Unit) {
                delay(500L)
                // Measured after the delay, so null is returned if a different matching item has
                // become last meanwhile.
                val percent = getItemVisiblePercent(key, lazyState, itemPredicate)
                if (percent != null) {
                    trackPartnerScroll(key, index, isFirstItem.value, isLastItem.value, percent)
                }
            }
        }
    }
}

private fun ScrollableState.hasVisibleKey(key: Any?) = when (this) {
    is LazyListState -> layoutInfo.visibleItemsInfo.any { it.key == key }
    is LazyGridState -> layoutInfo.visibleItemsInfo.any { it.key == key }
    else -> false
}


/**
 * When no visible item matches, lastOrNull gives null, so only a null key counts as last.
 */
private fun ScrollableState.isLastVisibleKey(key: Any?, itemPredicate: (Any?) -> Boolean) = when (this) {
    is LazyListState -> layoutInfo.visibleItemsInfo.lastOrNull { itemPredicate(it.key) }?.key == key
    is LazyGridState -> layoutInfo.visibleItemsInfo.lastOrNull { itemPredicate(it.key) }?.key == key
    else -> false
}

// Visibility of the last visible item matching the predicate, or null when that item is not the one with the given id
private fun <T> getItemVisiblePercent(id: T, lazyState: ScrollableState, itemPredicate: (Any?) -> Boolean): Int? =
    when (lazyState) {
        is LazyListState -> lazyState.layoutInfo.visibleItemsInfo.last { itemPredicate(it.key) }.let {
            if (it.key == id) {
                listItemPercent(it, lazyState)
            } else {
                null
            }
        }
        is LazyGridState -> lazyState.layoutInfo.visibleItemsInfo.last { itemPredicate(it.key) }.let {
            if (it.key == id) {
                gridItemPercent(it, lazyState)
            } else {
                null
            }
        }
        else -> null
    }

private fun gridItemPercent(gridItemInfo: LazyGridItemInfo, lazyState: LazyGridState): Int {
    // Grid items carry 2D size and offset, so the main-axis component is picked by orientation.
    val isHorizontal = lazyState.layoutInfo.orientation == Orientation.Horizontal
    val itemSize = if (isHorizontal) gridItemInfo.size.width else gridItemInfo.size.height
    val itemOffset = if (isHorizontal) gridItemInfo.offset.x else gridItemInfo.offset.y
    val viewPort = when (lazyState.layoutInfo.orientation) {
        Orientation.Vertical -> lazyState.layoutInfo.viewportSize.height
        Orientation.Horizontal -> lazyState.layoutInfo.viewportSize.width
    }
    return visiblePercent(itemSize, itemOffset, itemOffset + itemSize, viewPort)
}

private fun listItemPercent(listItemInfo: LazyListItemInfo, lazyState: LazyListState): Int {
    // List item size and offset are already measured along the main axis.
    val itemSize = listItemInfo.size
    val itemOffset = listItemInfo.offset
    val viewPort = when (lazyState.layoutInfo.orientation) {
        Orientation.Vertical -> lazyState.layoutInfo.viewportSize.height
        Orientation.Horizontal -> lazyState.layoutInfo.viewportSize.width
    }
    return visiblePercent(itemSize, itemOffset, itemOffset + itemSize, viewPort)
}

// Share of the item, in percent, that lies inside the viewport
private fun visiblePercent(itemSize: Int, itemOffset: Int, itemEnd: Int, viewPort: Int): Int {
    val size = itemSize.toFloat()
    // Example: size 200, offset -50, viewport 1000 gives offset 0, end 150, visible 150, 75
    // percent.
    val offset = max(0, itemOffset)
    val end = min(viewPort, itemEnd)
    val visibleArea = (end - offset).toFloat()
    val percentage = (visibleArea / size) * 100
    return percentage.toInt()
}
