package menuevents

import app.basket.event.BasketEvent

/**
 * Asks the menu view model for the items of the category with this id (the category screen).
 */
data class LoadCategoryDisplayItemsEvent(val category: String) : BasketEvent()
