/*
 * Holds one shared composable lambda that shows a restaurant offer bottom sheet with a fixed title
 * and description.
 */
package app.basket.fees

import androidx.compose.runtime.Composable

internal object RestaurantOfferInfoSingletons {
    val restaurantOfferInfoLambda: @Composable () -> Unit = @Composable {
        RestaurantOfferInfoBottomSheet(
            title = "Restaurant Offer Info Title",
            description = "This is where the restaurant offer information will be displayed to the user. You might have 80% off"
        )
    }

}
