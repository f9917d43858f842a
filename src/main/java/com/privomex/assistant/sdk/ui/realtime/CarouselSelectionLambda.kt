/*
 * Moves the pager to the page of the currently selected string. It gives up early on a null
 * selection, a list of one item or fewer, or a selection missing from the list.
 */
package com.privomex.assistant.sdk.ui.realtime

import androidx.compose.runtime.MutableState
import lazylist.AssistiveTextVariant

/** Scrolls the pager to the selected item when that item is not the one currently shown. */
internal class CarouselSelectionLambda(
    private val selectedValue: MutableState<String?>,
    private val pagerState: AssistiveTextVariant,
) : suspend (List<String>) -> Unit {
    override suspend fun invoke(items: List<String>) {
        val value = selectedValue.value ?: return
        val count = items.size
        if (count <= 1) return
        // indexOf returns the first match, so with duplicate strings the earliest position wins.
        val current = items.indexOf(value)
        if (current == -1) return
        val normalized = pagerState.currentPage.wrapPage(count)
        // The current page is reduced by wrapPage against the item count before it is compared
        // with the list index.
        if (normalized == current) return
        val mapped = pagerState.getPageTarget(count, current)
        // Avoids calling scrollToPage for the page the pager already shows.
        if (mapped != pagerState.currentPage) {
            pagerState.scrollToPage(mapped)
        }
    }
}
