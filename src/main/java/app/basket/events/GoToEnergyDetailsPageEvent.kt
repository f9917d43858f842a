package app.basket.events

data object GoToEnergyDetailsPageEvent : BasketItemEvent()
