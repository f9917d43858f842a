package app.basket.events

data object GoToProductDetailsDescriptionEvent : BasketItemEvent()
