package app.basket.events

data object GoBackToLandingEvent : DeliveryScreenEvent()
