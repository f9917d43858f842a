package app.basket.events

import app.basket.display.DisplayPlaceholder
import app.basket.event.BasketEvent

data class OrderForDeliveryLaterEvent(val itemActions: DisplayPlaceholder) : BasketEvent()
