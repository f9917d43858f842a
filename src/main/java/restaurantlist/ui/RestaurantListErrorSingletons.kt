/*
 * Holds a fixed composable lambda that renders RestaurantListError for a network error.
 */
package restaurantlist.ui

import androidx.compose.runtime.Composable
import app.status.ErrorSource

internal object RestaurantListErrorSingletons {

    /**
     * Count is null, it is not a dish search, both view checks return false, and the click and
     * retry callbacks do nothing.
     */
    val composableLambda: @Composable (() -> Unit) =
        {
            RestaurantListError(
                errorSource = ErrorSource.NETWORK,
                count = null,
                isDishSearch = false,
                shouldNoAllergenSearchSupportedViewBePresented = { _, _ -> false },
                shouldDishSearchNetworkErrorViewBePresented = { false },
                onEmptyDishSearchViewAllResultsTextClicked = { },
                onRetryButtonClicked = { }
            )
        }
}
