/*
 * Delivery screen event; restaurantId is nullable, and offerId is nullable and defaults to null.
 */
package app.basket.events

data class GoToSearchScreenEvent(
    val restaurantId: String?,
    val showGridLayout: Boolean,
    val offerId: String? = null
) : DeliveryScreenEvent()
