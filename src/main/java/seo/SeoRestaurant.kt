package seo

/** The restaurant that a reviews link names by its seo name: its id, name, review count and average rating. */
data class SeoRestaurant(
    val restaurantId: String,
    val restaurantName: String,
    val reviewCount: Long,
    val rating: Double,
)
