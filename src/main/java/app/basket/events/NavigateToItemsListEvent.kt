package app.basket.events

data class NavigateToItemsListEvent(val variationId: String) : DeliveryScreenEvent()
