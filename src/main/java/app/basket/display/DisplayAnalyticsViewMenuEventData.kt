package app.basket.display

/**
 * Data class used for viewMenuEvent analytics event
 */
data class DisplayAnalyticsViewMenuEventData(
    val menuVersion: String,
    val restaurantId: String,
    val restaurantSeoName: String,
    val restaurantOffer: String,
    val restaurantCuisines: String,
    val serviceTypes: List<String>,
    val openStatus: String,
    val menuId: String,
    val serviceType: String,
    val numberOfCategories: Int,
    val numberOfSimpleItems: Int,
    val numberOfItemsTotal: Int,
    val conversationId: String?
)
