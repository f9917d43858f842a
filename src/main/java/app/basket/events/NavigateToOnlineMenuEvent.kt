package app.basket.events

data class NavigateToOnlineMenuEvent(val partnerName: String) : DeliveryScreenEvent()
