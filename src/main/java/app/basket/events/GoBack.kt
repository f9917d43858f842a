package app.basket.events

data object GoBack : BasketEvent2
