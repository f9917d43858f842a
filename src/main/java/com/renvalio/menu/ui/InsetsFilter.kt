package com.renvalio.menu.ui

/**
 * Filters insets by ensuring they are [ready][ItemSelector.ItemSelectorButtonsInsets.isReady]
 */
class InsetsFilter {

    /**
     * Passes insets on only when isReady reports true; nothing is cached.
     */
    suspend operator fun invoke(insets: ItemSelector.ItemSelectorButtonsInsets): Boolean = insets.isReady()
}
