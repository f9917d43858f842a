package app.basket.events

import app.basket.display.DisplayOrigin
import app.basket.event.BasketEvent

data class SearchSelectedEvent(val screenNavigationAction: DisplayOrigin) : BasketEvent()
