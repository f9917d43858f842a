package app.basket.events

import app.basket.display.DisplayError
import app.basket.event.BasketEvent

data class DisplayErrorEvent(val error: DisplayError) : BasketEvent()
