package menuevents

import app.basket.event.BasketEvent

/**
 * A reorder could not be delivered to the current location; [locationError] is the restaurant's
 * display name that the error message shows.
 */
data class ReorderShowLocationErrorEvent(val locationError: String) : BasketEvent()
