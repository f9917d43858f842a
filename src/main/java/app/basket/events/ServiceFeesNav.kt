package app.basket.events

data class ServiceFeesNav(val title: String) : DeliveryScreenEvent()
