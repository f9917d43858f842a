package destination

import android.content.Context
import android.content.Intent
import app.deeplink6.DispatcherDestination

/** Opens the reviews screen (dispatcher://reviews) with the extras ReviewsActivity reads. */
data class ReviewsDestination(
    private val restaurantId: String,
    private val restaurantName: String,
    private val numberOfRatings: Long,
    private val ratingAverage: Double,
    private val fromDeepLink: Boolean,
    private val restaurantSeoName: String,
) : DispatcherDestination("reviews") {
    override fun applyExtras(context: Context, intent: Intent) {
        intent.putExtra("restaurantId", restaurantId)
        intent.putExtra("restaurantName", restaurantName)
        intent.putExtra("numberOfRatings", numberOfRatings)
        intent.putExtra("ratingAverage", ratingAverage)
        intent.putExtra("Dispatcher.DeepLink", fromDeepLink)
        intent.putExtra("restaurantSeoName", restaurantSeoName)
    }
}
