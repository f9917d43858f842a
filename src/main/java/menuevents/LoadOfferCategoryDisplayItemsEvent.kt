package menuevents

import app.basket.event.BasketEvent

/**
 * Asks the menu view model for the items of the offer with this id (the category screen opened from an offer).
 */
data class LoadOfferCategoryDisplayItemsEvent(val category: String) : BasketEvent()
