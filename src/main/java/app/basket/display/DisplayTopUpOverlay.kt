package app.basket.display

/**
 * The top-up banner the basket tray shows instead of its content while a top-up order's basket is
 * empty: the minimum spend for delivery, formatted.
 */
data class DisplayTopUpOverlay(
    val minimumForDeliveryText: String,
)
