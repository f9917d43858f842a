/*
 * Holds a single shared composable lambda that builds a fixed sample restaurant and renders it
 * through ValviVanRestaurantItem.
 */
package valvivan.welcoming

import androidx.compose.runtime.Composable
import app.ordering.uimodel.JoinRestaurantUiModel

// Shared composable lambda showing a sample restaurant item
object RestaurantItemSingletons {
    /**
     * Stored once on the object, so each read of this property returns the same lambda instance.
     */
    val restaurantItemLambda: @Composable (() -> Unit) = {
        val restaurant = JoinRestaurantUiModel(
            restaurantName = "Sample Kitchen - Market Lane",
            logoUrl = "",
        )

        ValviVanRestaurantItem(
            restaurant = restaurant
        )
    }
}
