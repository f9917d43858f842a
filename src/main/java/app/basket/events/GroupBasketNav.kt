package app.basket.events

/**
 * Opens the group basket of groupOrderId.
 */
data class GroupBasketNav(val groupOrderId: String) : DeliveryScreenEvent()
