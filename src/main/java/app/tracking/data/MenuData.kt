package app.tracking.data

/**
 * The values of the menu_view tracking event: the menu, its restaurant, the user's location and
 * the order so far.
 */
data class MenuData(
    val menuVersion: String,
    val menuId: String,
    val menuType: String,
    val restaurantId: String,
    val restaurantType: String,
    val restaurantCuisines: String,
    val restaurantMinimumOrderValue: Double,
    val restaurantName: String,
    val restaurantRatingAverage: Double,
    val restaurantRatingCount: Int,
    val restaurantEtaMin: Int,
    val restaurantEtaMax: Int,
    val restaurantStatus: String,
    val restaurantDeliveryFee: Double,
    val restaurantLabels: List<String>,
    val postcode: String,
    val latitude: Double,
    val longitude: Double,
    val orderDeliveryFee: Double,
    val orderTotal: Double,
    val orderMinimumOrderValue: Double,
    val menuItemCount: Int,
    val apiConversationId: String?,
)
