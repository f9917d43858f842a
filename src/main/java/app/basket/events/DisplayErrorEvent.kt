package app.basket.events

import app.basket.display.UiEvent as DisplayError
import app.basket.event.BasketEvent

data class DisplayErrorEvent(val error: DisplayError) : BasketEvent()
