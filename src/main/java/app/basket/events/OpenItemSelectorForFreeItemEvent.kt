/*
 * BasketEvent wrapping the FreeItemDomain the item selector should open for.
 */
package app.basket.events


import app.basket.event.BasketEvent
import app.freeitem.FreeItemDomain

public data class OpenItemSelectorForFreeItemEvent(
    val domainFreeItem: FreeItemDomain,
) : BasketEvent()
