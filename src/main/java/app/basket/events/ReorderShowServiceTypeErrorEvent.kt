package app.basket.events

/**
 * Two String fields; swapped positional arguments compile silently, so name them.
 */
public data class ReorderShowServiceTypeErrorEvent(
    val restaurantName: String,
    val serviceType: String,
) : BasketEvent()
