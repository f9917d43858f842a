/*
 * Receives either the new-restaurant state or formatted ratings together with a reviews click
 * handler.
 */
package menu.header.actions

interface RatingsView {
    fun showNewRestaurant()

    fun showRatings(
        ratingAverage: Float,
        ratingCount: Long,
        formattedRating: String,
        reviewsClickListener: () -> Unit
    )
}
