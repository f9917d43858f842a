/*
 * Basket action event carrying one tapped showcase item, its carousel index, every item in that
 * carousel and a conversation id.
 */
package app.basket.events

import app.basket.display.MenuItem2 as MenuItem

data class AddToBasketQuickAddCarouselEvent(
    val menuShowcaseItem: MenuItem.CatalogItem.MenuShowcaseItem,
    val conversationId: String,
    val carouselIndex: Int,
    val menuShowcaseItems: List<MenuItem.CatalogItem.MenuShowcaseItem>
) : BasketActionEvent()
