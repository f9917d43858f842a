package app.basket.events

import app.basket.display.DisplayPlaceholder
import app.basket.event.BasketEvent

data class OrderForLaterEvent(val itemActions: DisplayPlaceholder) : BasketEvent()
