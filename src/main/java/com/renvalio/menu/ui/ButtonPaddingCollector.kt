package com.renvalio.menu.ui

import kotlinx.coroutines.flow.FlowCollector

/**
 * Sets [padding][applyInsets] to [selector.buttons]
 */
class ButtonPaddingCollector(
    private val selector: ItemSelector,
) : FlowCollector<ItemSelector.ItemSelectorButtonsInsets> {

    /**
     * Each emission is applied at once, overwriting the last.
     */
    override suspend fun emit(value: ItemSelector.ItemSelectorButtonsInsets) {
        applyInsets(value)
    }

    /**
     * @param insets to apply to padding of [selector.buttons]
     */
    suspend fun applyInsets(insets: ItemSelector.ItemSelectorButtonsInsets) {
        with(selector.buttons) {
            // Top padding is kept as is; left, right and bottom come from the insets.
            setPadding(insets.left, paddingTop, insets.right, insets.bottom)
        }
    }
}
