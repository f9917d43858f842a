/*
 * Contract for formatting a rating score as text and a rating count for display.
 */
package app.rating

import androidx.compose.runtime.Stable
import app.ratings.RatingCountFormatter

@Stable
interface RatingController {
    fun formatRating(rating: Float): String
    fun formatCount(numberOfRatings: Int): RatingCountFormatter.DisplayRatingCountConfig
}
