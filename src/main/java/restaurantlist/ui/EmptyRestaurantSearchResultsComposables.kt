/*
 * Holds a composable lambda that shows EmptyRestaurantSearchResults with a fixed icon and
 * no-takeaways message.
 */
package restaurantlist.ui

import androidx.compose.runtime.Composable
import app.resources5.PieImageIds

object EmptyRestaurantSearchResultsComposables {

    val emptyResultsLambda = @Composable {
        EmptyRestaurantSearchResults(
            iconRes = PieImageIds.img_pie_looking_1_small,
            message = "No takeaways found. Try another search to find restaurants.",
            onRetryButtonClicked = {
            },
        )
    }
}
