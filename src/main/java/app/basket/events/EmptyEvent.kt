package app.basket.events

import app.basket.event.BasketEvent

data object EmptyEvent : BasketEvent()
