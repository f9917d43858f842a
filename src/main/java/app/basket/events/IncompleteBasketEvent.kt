/*
 * BasketActionEvent carrying an Int data-set position plus the related ItemInfo.
 */
package app.basket.events

data class IncompleteBasketEvent(val topErrorPositionInDataSet: Int, val itemInfo: ItemInfo) : BasketActionEvent()
