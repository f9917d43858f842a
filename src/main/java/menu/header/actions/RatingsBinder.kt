/*
 * Formats rating figures through Android string resources and hands them to a RatingsView, or
 * shows the new-restaurant state instead. bindRatings does the work. bindFromIntent reads the same
 * figures from Intent extras and delegates to it, while bindNoRatings skips the figures entirely.
 */
package menu.header.actions

import android.app.Activity
import android.content.Intent
import app.features.MenuHeaderNewTagFlag
import app.resources4.R

class RatingsBinder(
    private val context: Activity,
    private val menuHeaderNewTagFeature: MenuHeaderNewTagFlag,
) {

    private fun formatAverageRating(ratingAverage: Float): String =
        context.resources.getString(R.string.rating_bar_average_content_description, ratingAverage)

    private fun formatRatingCount(ratingCount: Long): String =
        context.resources.getString(R.string.rating_count, ratingCount)

    fun bindNoRatings(view: RatingsView) {
        view.showNewRestaurant()
    }

    fun bindRatings(
        ratingAverage: Float,
        ratingCount: Long,
        isRestaurantNew: Boolean,
        reviewsClickListener: () -> Unit,
        view: RatingsView
    ) {
        val ratingsCountText = formatRatingCount(ratingCount)
        // A zero average uses the no-rating text alone and drops the count; otherwise the average
        // and count texts are joined with a space.
        val ratingText = if (ratingAverage == 0f) {
            context.resources.getString(R.string.rating_bar_average_none_content_description)
        } else {
            "${formatAverageRating(ratingAverage)} $ratingsCountText"
        }

        // The new tag needs all three conditions: a new restaurant, a count of exactly 0 and the
        // flag on; a new restaurant with 3 ratings still shows its ratings.
        if (isRestaurantNew && ratingCount == 0L && menuHeaderNewTagFeature.isFeatureEnabled()) {
            view.showNewRestaurant()
        } else {
            view.showRatings(
                ratingAverage = ratingAverage,
                ratingCount = ratingCount,
                formattedRating = ratingText,
                reviewsClickListener = reviewsClickListener
            )
        }
    }

    fun bindFromIntent(
        intent: Intent?,
        isRestaurantNew: Boolean,
        reviewsClickListener: () -> Unit,
        view: RatingsView
    ) {
        val bundle = intent?.extras
        // Without the rating_average key nothing is bound and the view keeps its state; a missing
        // rating_count defaults to 0.
        if (bundle != null && bundle.containsKey("rating_average")) {
            // The average is read as a Double extra and narrowed to Float for bindRatings.
            val ratingAverage = bundle.getDouble("rating_average").toFloat()
            val ratingCount = bundle.getInt("rating_count", 0).toLong()
            bindRatings(
                ratingAverage = ratingAverage,
                ratingCount = ratingCount,
                isRestaurantNew = isRestaurantNew,
                reviewsClickListener = reviewsClickListener,
                view = view
            )
        }
    }
}
