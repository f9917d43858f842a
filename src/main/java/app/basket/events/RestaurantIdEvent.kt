package app.basket.events

/**
 * Opens the menu of another restaurant (the alternative delivery partner) by its seo name.
 */
data class RestaurantIdEvent(val restaurantSeoName: String) : DeliveryScreenEvent()
