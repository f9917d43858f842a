/*
 * Item event that carries the showcase item removed from the basket carousel.
 */
package app.basket.events

import app.basket.display.MenuItem2

data class RemovedFromBasketCarouselEvent(
    val menuShowcaseItem: MenuItem2.CatalogItem.MenuShowcaseItem
) : BasketItemEvent()
