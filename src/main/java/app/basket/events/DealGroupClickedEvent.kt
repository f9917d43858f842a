/*
 * BasketItemEvent carrying the clicked DealGroupHeaderCard; two events are equal when their cards
 * are equal.
 */
package app.basket.events

import app.basket.display.MenuListItem.DealGroupHeaderCard

data class DealGroupClickedEvent(
    val selectionItem: DealGroupHeaderCard
) : BasketItemEvent()
