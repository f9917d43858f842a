/*
 * BasketActionEvent that pairs an ItemInfo with the top error's position in the data set.
 */
package app.basket.events

data class IncompleteBasketMissingItemReminderEvent(
    val topErrorPositionInDataSet: Int,
    val itemInfo: ItemInfo
) : BasketActionEvent()
