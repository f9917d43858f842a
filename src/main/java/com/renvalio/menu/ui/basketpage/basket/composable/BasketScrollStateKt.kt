/*
 * Supplies the default full-visibility check for BasketScrollState and a remembered factory that
 * builds the state during composition.
 */
package com.renvalio.menu.ui.basketpage.basket.composable

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

fun isItemVisible(listState: LazyListState, index: Int): Boolean {
    val layoutInfo = listState.layoutInfo
    // An item missing from visibleItemsInfo, for example one scrolled away, counts as not visible.
    val itemInfo = layoutInfo.visibleItemsInfo.firstOrNull { it.index == index } ?: return false
    val viewportStart = layoutInfo.viewportStartOffset
    val viewportEnd = layoutInfo.viewportEndOffset
    val itemStart = itemInfo.offset
    val itemEnd = itemInfo.offset + itemInfo.size
    // A partly clipped item is false. With a viewport of 0..1000, an item at 950 with size 100
    // ends at 1050, so it fails.
    return itemStart >= viewportStart && itemEnd <= viewportEnd
}

@Composable
fun rememberBasketScrollState(
    previousSet: Set<String>,
    listState: LazyListState,
    isItemVisible: (LazyListState, Int) -> Boolean = ::isItemVisible,
): BasketScrollState {
    // A new instance is built only when one of the three keys changes. Otherwise the same instance
    // survives recomposition.
    return remember(previousSet, listState, isItemVisible) {
        BasketScrollState(previousSet, listState, isItemVisible)
    }
}
