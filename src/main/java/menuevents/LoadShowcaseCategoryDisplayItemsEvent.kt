package menuevents

import app.basket.event.BasketEvent

/**
 * Asks the menu view model for the items of the showcase carousel with this id (the category screen opened from a showcase).
 */
data class LoadShowcaseCategoryDisplayItemsEvent(val category: String) : BasketEvent()
