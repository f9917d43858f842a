package app.rating

import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalInspectionMode
import app.ratings.RatingCountFormatter

/**
 * In inspection mode (previews), plain toString formatting is used and no activity is read.
 */
@Composable
fun rememberRatingController(): RatingController = if (LocalInspectionMode.current) {
    // Plain text formatting without the injected formatter.
    remember {
        object : RatingController {
            override fun formatRating(rating: Float): String {
                return rating.toString()
            }

            override fun formatCount(
                numberOfRatings: Int,
            ): RatingCountFormatter.DisplayRatingCountConfig {
                return RatingCountFormatter.DisplayRatingCountConfig(
                    numberOfRatings,
                    numberOfRatings.toString(),
                )
            }
        }
    }
} else {
    val activity = LocalActivity.current
    // Keyed on activity, so a new controller is built when it changes. A null activity throws
    // here.
    remember(activity) {
        DefaultRatingController(activity!!)
    }
}
