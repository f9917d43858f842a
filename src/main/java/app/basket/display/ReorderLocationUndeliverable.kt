package app.basket.display

/**
 * Category item for a reorder whose restaurant does not deliver to the current location.
 */
data class ReorderLocationUndeliverable(
    val restaurantName: String,
) : CategoryDisplayItem
