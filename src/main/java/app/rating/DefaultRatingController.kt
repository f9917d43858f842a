/*
 * Implements RatingController by handing rating and count formatting to a RatingCountFormatter,
 * looked up by default from the activity's entry point.
 */
package app.rating

import android.app.Activity
import androidx.compose.runtime.Stable
import app.di.entrypoint.EntryPointAccessor
import app.ratings.RatingCountFormatter

/**
 * The activity is used only for that default lookup and is not stored.
 */
@Stable
internal class DefaultRatingController(
    activity: Activity,
    private val ratingFormatter: RatingCountFormatter =
        EntryPointAccessor.getFromActivity(activity, RatingFormatterProvider::class.java).ratingFormatter(),
) : RatingController {

    override fun formatRating(rating: Float): String {
        return ratingFormatter.format(rating)
    }

    override fun formatCount(numberOfRatings: Int): RatingCountFormatter.DisplayRatingCountConfig {
        return ratingFormatter.toDisplayConfig(numberOfRatings)
    }
}
