package app.basket.display

/**
 * The basket row telling how much more to spend for free delivery.
 */
data class RemainingAmountFreeDeliveryItem(
    val remainingAmount: Double,
)
