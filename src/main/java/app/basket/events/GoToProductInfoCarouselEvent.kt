package app.basket.events

import app.basket.display.MenuItem2

data class GoToProductInfoCarouselEvent(
    val menuShowcaseItem: MenuItem2.CatalogItem.MenuShowcaseItem,
) : BasketItemEvent()
