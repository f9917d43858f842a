/*
 * Groups a restaurant's name and id with its average rating and rating count.
 */
package app.basket.display

data class DisplayReviews(
    val restaurantName: String,
    val restaurantId: String,
    val ratingAverage: Float,
    val ratingCount: Long
)
