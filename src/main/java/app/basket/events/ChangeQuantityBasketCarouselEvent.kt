/*
 * Basket item event pairing a menu showcase item with an integer quantity change.
 */
package app.basket.events

import app.basket.display.MenuItem2

data class ChangeQuantityBasketCarouselEvent(
    val menuShowcaseItem: MenuItem2.CatalogItem.MenuShowcaseItem,
    val quantityChange: Int,
) : BasketItemEvent()
