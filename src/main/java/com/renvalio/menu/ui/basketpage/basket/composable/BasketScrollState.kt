/*
 * Decides where the basket list should scroll after the basket changes. Item ids in the new model
 * are compared with previousSet, and only a single new item produces a target. That target is its
 * position plus the rows above the items, skipped if it is already fully visible. The class never
 * writes previousSet, so the caller must update it between calls.
 */
package com.renvalio.menu.ui.basketpage.basket.composable

import androidx.compose.foundation.lazy.LazyListState
import app.basket2.BasketItemUiModel
import kotlin.collections.map
import app.domain.DiscountState
import basket.ui.BasketUiModel

class BasketScrollState(
    var previousSet: Set<String>,
    private val listState: LazyListState,
    private val isItemVisible: (LazyListState, Int) -> Boolean,
) {
    data class ScrollInfo(val index: Int, val offset: Int)

    /**
     * A null item list yields no new indices.
     */
    private fun filterNewItems(currentList: List<BasketItemUiModel>?): List<Int> =
        currentList?.withIndex()
            ?.filter { (_, value) -> !previousSet.contains(value.state.basketProductId) }
            ?.map { it.index } ?: emptyList()

    // Number of list entries shown above the basket items.
    private fun countLeadingItems(uiModel: BasketUiModel): Int {
        val optionalItems = listOf(
            uiModel.serviceTypeToggleUiModel,
            uiModel.bannerMessage,
            uiModel.substitutionCardUiModel,
            uiModel.freeDeliveryRemainingAmount,
        ).count { it != null }
        // The discount toggle counts only when its state is Visible, not merely when its model is
        // present.
        val weldeTorToggle =
            if (uiModel.weldeTorDiscountToggleUiModel?.state is DiscountState.Visible) 1 else 0
        return optionalItems + weldeTorToggle
    }

    // -1 means the item is already fully visible and no scroll is needed.
    private fun skipIfVisible(listState: LazyListState, index: Int): Int =
        if (isItemVisible(listState, index)) -1 else index

    /**
     * Index 1 gets offset 0. Every other value, including -1, gets 100.
     */
    private fun scrollOffsetFor(scrollToItemIndex: Int): Int =
        if (scrollToItemIndex == 1) 0 else 100

    fun computeScrollInfo(uiModel: BasketUiModel): ScrollInfo {
        val changedItems: List<Int> = filterNewItems(uiModel.itemUiModel)
        return if (changedItems.size == 1) {
            // Example: a new item at item index 2, with the banner and free-delivery rows present
            // and the toggle visible, gives list index 2 + 3 = 5.
            val index = changedItems[0] + countLeadingItems(uiModel)
            val scrollToItemIndex = skipIfVisible(listState, index)
            val scrollToOffset = scrollOffsetFor(scrollToItemIndex)
            ScrollInfo(scrollToItemIndex, scrollToOffset)
        } else {
            // Zero new items or several new items produce no scroll target.
            ScrollInfo(-1, 0)
        }
    }
}
