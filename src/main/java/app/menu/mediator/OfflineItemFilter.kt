/*
 * Returns the display items unchanged, or with hidden items removed by withoutHiddenItems when
 * hideOfflineItems is true.
 */
package app.menu.mediator

import app.basket.display.DisplayItems
import app.basket.display.withoutHiddenItems

internal class OfflineItemFilter {
    fun filterOfflineItems(
        displayItems: DisplayItems,
        hideOfflineItems: Boolean,
    ) = if (hideOfflineItems) {
        displayItems.withoutHiddenItems()
    } else {
        displayItems
    }
}
