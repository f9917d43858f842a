package app.tracking.data

/**
 * The values of the basket_view tracking event: the basket, its menu and restaurant, and the
 * order's fees and total.
 */
data class BasketViewData(
    val basketId: String,
    val menuVersion: String,
    val menuId: String,
    val menuType: String,
    val restaurantId: String,
    val restaurantName: String,
    val deliveryFee: Double,
    val total: Double,
    val minimumOrderValue: Double,
    val conversationId: String?,
)
