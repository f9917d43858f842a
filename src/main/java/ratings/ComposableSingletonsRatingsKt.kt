/*
 * Holds fixed composable lambdas that each render InternalJetRestaurantCardRating with preset
 * counts, ratings and display settings. Because they are vals of an object, each lambda is built
 * once and shared by every caller. All of them use toString as the rating formatter and a constant
 * display-count config. The private column variant can only be reached through ratingSurface,
 * which wraps it in a Surface.
 */
package ratings

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ColorFilter
import app.ratings.RatingCountFormatter
import app.theme3.AppTheme

// Sample rating contents used by the rating composables.
internal object ComposableSingletonsRatingsKt {
    val fiveStarRating: @Composable () -> Unit = {
        InternalJetRestaurantCardRating(
            ratingCount = 100,
            ratingFormatter = { it.toString() },
            getDisplayRatingCountConfig = { RatingCountFormatter.DisplayRatingCountConfig(100, "100+") },
            rating = 5.0f,
            withoutNumberOfReviews = false
        )
    }

    /**
     * The count of 300 is above the 100 in the config, while the label stays "100+", so this
     * variant shows a count that exceeds the config value.
     */
    val fiveStarRatingManyReviews: @Composable () -> Unit = {
        InternalJetRestaurantCardRating(
            ratingCount = 300,
            ratingFormatter = { it.toString() },
            getDisplayRatingCountConfig = { RatingCountFormatter.DisplayRatingCountConfig(100, "100+") },
            rating = 5.0f,
            withoutNumberOfReviews = false
        )
    }

    /**
     * Same inputs as fiveStarRating except that withoutNumberOfReviews is true.
     */
    val fiveStarRatingCompact: @Composable () -> Unit = {
        InternalJetRestaurantCardRating(
            ratingCount = 100,
            ratingFormatter = { it.toString() },
            getDisplayRatingCountConfig = { RatingCountFormatter.DisplayRatingCountConfig(100, "100+") },
            rating = 5.0f,
            withoutNumberOfReviews = true
        )
    }

    /**
     * No rating is passed, so the callee's default applies; the count and the config value are
     * both 0.
     */
    val noRatings: @Composable () -> Unit = {
        InternalJetRestaurantCardRating(
            ratingCount = 0,
            ratingFormatter = { it.toString() },
            getDisplayRatingCountConfig = { RatingCountFormatter.DisplayRatingCountConfig(0, "0") },
            withoutNumberOfReviews = false
        )
    }

    /**
     * Unlike the public variants, this one sets every styling argument explicitly, including the
     * tint, text color, clearSemantics and a maxRating of 5.
     */
    private val ratingColumn: @Composable () -> Unit = {
        Column {
            // The theme color is read into ratingColor for the text, and the tint below reads the
            // same property, so the icon and the text match.
            val ratingColor = AppTheme.colors.ratingIconColor
            InternalJetRestaurantCardRating(
                ratingCount = 50,
                filter = ColorFilter.tint(AppTheme.colors.ratingIconColor),
                textColor = ratingColor,
                clearSemantics = true,
                ratingFormatter = { it.toString() },
                getDisplayRatingCountConfig = { RatingCountFormatter.DisplayRatingCountConfig(50, "50+") },
                rating = 5.0f,
                maxRating = 5,
                hideMaxRating = false,
                underline = false,
                withoutNumberOfReviews = false
            )
        }
    }

    /**
     * Passes ratingColumn as the Surface's content slot.
     */
    val ratingSurface: @Composable () -> Unit = {
        Surface(content = ratingColumn)
    }
}
