package app.rating

import app.ratings.RatingCountFormatter

/**
 * Entry point providing [RatingCountFormatter].
 */
interface RatingFormatterProvider {
    /**
     * Resolved from an activity by DefaultRatingController's default argument.
     */
    fun ratingFormatter(): RatingCountFormatter
}
