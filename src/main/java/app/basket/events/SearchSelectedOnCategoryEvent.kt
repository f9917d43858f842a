/*
 * BasketEvent holding a restaurant id and optional OfferViewDetails, which may be null.
 */
package app.basket.events


import app.basket.event.BasketEvent
import app.basket.display.OfferViewDetails

data class SearchSelectedOnCategoryEvent(val restaurantId: String, val offerViewDetails: OfferViewDetails?) :
    BasketEvent()
