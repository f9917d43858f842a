package ratings

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ColorFilter
import app.ratings.RatingCountFormatter
import app.theme3.AppTheme

// Sample rating contents used by the rating composables.
internal object ComposableSingletonsRatingsKt {
    /**
     * Each sample is held in an object val, so every use gets the same lambda instance instead of
     * a new one per call.
     */
    val fiveStarRating: @Composable () -> Unit = {
        InternalJetRestaurantCardRating(
            numRatings = 100,
            formatter = { it.toString() },
            formatterLabel = { RatingCountFormatter.Count(100, "100+") },
            starRating = 5.0f
        )
    }

    val fiveStarRatingManyReviews: @Composable () -> Unit = {
        InternalJetRestaurantCardRating(
            numRatings = 300,
            formatter = { it.toString() },
            formatterLabel = { RatingCountFormatter.Count(100, "100+") },
            starRating = 5.0f
        )
    }

    val fiveStarRatingCompact: @Composable () -> Unit = {
        InternalJetRestaurantCardRating(
            numRatings = 100,
            formatter = { it.toString() },
            formatterLabel = { RatingCountFormatter.Count(100, "100+") },
            starRating = 5.0f,
            isCompact = true
        )
    }

    /**
     * starRating and isCompact are left out, so the function's defaults apply.
     */
    val noRatings: @Composable () -> Unit = {
        InternalJetRestaurantCardRating(
            numRatings = 0,
            formatter = { it.toString() },
            formatterLabel = { RatingCountFormatter.Count(0, "0") }
        )
    }

    /**
     * Private: it is reached only through ratingSurface, which hosts it in a Surface.
     */
    private val ratingColumn: @Composable () -> Unit = {
        Column {
            val ratingColor = AppTheme.colors.ratingColor
            // Arguments are positional, so they must follow RestaurantRating's parameter order.
            // The three trailing Booleans would still compile if swapped.
            RestaurantRating(
                50,
                ColorFilter.tint(AppTheme.colors.ratingColor),
                ratingColor,
                true,
                { it.toString() },
                { RatingCountFormatter.Count(50, "50+") },
                5.0f,
                5,
                false,
                false,
                false
            )
        }
    }

    val ratingSurface: @Composable () -> Unit = {
        Surface(content = ratingColumn)
    }
}
