/*
 * Event asking to add one catalog product to the basket, tagged with its list index, display
 * origin and, optionally, carousel and offer.
 */
package app.basket.events


import app.basket.event.BasketEvent
import app.basket.display.DisplayType
import app.basket.display.MenuItem2
import app.basket.display.OfferViewDetails

data class AddProductItemToBasketEvent(
    val carouselId: String?,
    val productItem: MenuItem2.CatalogItem,
    val index: Int,
    val menuOriginTracking: DisplayType,
    val offerViewDetails: OfferViewDetails? = null
) : BasketEvent()
