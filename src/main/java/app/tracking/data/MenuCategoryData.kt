package app.tracking.data

/**
 * The values of the menuCategory_select tracking event: the category picked, its place, and the
 * menu and order it belongs to.
 */
data class MenuCategoryData(
    val categoryId: String,
    val categoryName: String,
    val counts: Int,
    val contentPosition: Int,
    val restaurantCuisines: String,
    val restaurantName: String,
    val restaurantRatingAverage: Double,
    val restaurantRatingCount: Int,
    val restaurantStatus: String,
    val minimumOrderValue: Double,
    val deliveryFee: Double,
    val total: Double,
    val menuId: String,
    val menuVersion: String,
    val menuType: String,
    val menuItemListCountsTotal: Int,
)
