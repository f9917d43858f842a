package menuevents

import app.basket.event.BasketEvent

/**
 * The menu search text changed; the menu view model searches the menu for [query].
 */
data class SearchMenuEvent(val query: String) : BasketEvent()
