package app.basket5

/**
 * On-site dining details of an order.
 */
data class DineInInformation(
    val tableNumber: String,
)
