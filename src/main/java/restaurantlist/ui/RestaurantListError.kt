/*
 * Picks the error view for the restaurant list from the error source. Caller-supplied predicates
 * decide whether a dish-search message replaces the generic retry view. Server and network errors
 * each choose between EmptyDishSearchResults and EmptyRestaurantSearchResults, while null or any
 * other source falls back to a retry view without an image.
 */
package restaurantlist.ui

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.resources5.PieImageIds
import app.status.ErrorSource
import com.renvalio.app.R.string as StringIds
import app.theme.JetBridgeTheme

/**
 * The predicates keep the decision rules with the caller, and both suspend callbacks are handed
 * unchanged to whichever view is chosen.
 */
@Composable
public fun RestaurantListError(
    errorSource: ErrorSource?,
    count: Int?,
    isDishSearch: Boolean,
    shouldNoAllergenSearchSupportedViewBePresented: (Boolean, Int?) -> Boolean,
    shouldDishSearchNetworkErrorViewBePresented: (Boolean) -> Boolean,
    onEmptyDishSearchViewAllResultsTextClicked: suspend () -> Unit,
    modifier: Modifier = Modifier,
    onRetryButtonClicked: suspend () -> Unit
) {
    when (errorSource) {
        ErrorSource.SERVER -> {
            // Example: for a server error where the predicate returns true for (true, 0), the
            // allergen-not-supported message and its suggestion appear instead of a retry button.
            if (shouldNoAllergenSearchSupportedViewBePresented(isDishSearch, count)) {
                EmptyDishSearchResults(
                    primaryMessage = stringResource(StringIds.allergen_search_not_supported_label),
                    secondaryMessage = stringResource(StringIds.allergen_search_suggestion_label),
                    onEmptyDishSearchViewAllResultsTextClicked = onEmptyDishSearchViewAllResultsTextClicked,
                    modifier = modifier
                )
            } else {
                // Otherwise retry goes through onRetryButtonClicked, shown beside the small
                // looking image and the server error text.
                EmptyRestaurantSearchResults(
                    iconRes = PieImageIds.img_pie_looking_1_small,
                    message = stringResource(id = StringIds.error_server_message),
                    onRetryButtonClicked = onRetryButtonClicked,
                    modifier = modifier
                )
            }
        }
        ErrorSource.NETWORK -> {
            // Only isDishSearch reaches this predicate, so count has no effect on the network
            // case.
            if (shouldDishSearchNetworkErrorViewBePresented(isDishSearch)) {
                EmptyDishSearchResults(
                    primaryMessage = stringResource(StringIds.network_error_for_dish_search_label),
                    secondaryMessage = stringResource(StringIds.network_error_suggestion_label),
                    onEmptyDishSearchViewAllResultsTextClicked = onEmptyDishSearchViewAllResultsTextClicked,
                    modifier = modifier
                )
            } else {
                // Only this branch narrows the image, to 200 dp through imageModifier; the other
                // branches leave it at its default.
                EmptyRestaurantSearchResults(
                    iconRes = PieImageIds.img_pie_app_down_1_large,
                    message = stringResource(id = StringIds.error_connection_message),
                    onRetryButtonClicked = onRetryButtonClicked,
                    modifier = modifier,
                    imageModifier = Modifier.width(200.dp)
                )
            }
        }
        else -> {
            // Reached for null and for every ErrorSource other than SERVER and NETWORK.
            EmptyRestaurantSearchResults(
                iconRes = null,
                message = stringResource(StringIds.error_unknown_message),
                onRetryButtonClicked = onRetryButtonClicked,
                modifier = modifier
            )
        }
    }
}

/**
 * Both predicates return false here, so the preview shows the generic server retry view even
 * though isDishSearch is true.
 */
@Preview
@Composable
private fun RestaurantListErrorPreview() {
    JetBridgeTheme(true) {
        RestaurantListError(
            errorSource = ErrorSource.SERVER,
            count = 0,
            isDishSearch = true,
            shouldNoAllergenSearchSupportedViewBePresented = { _: Boolean, _: Int? -> false },
            shouldDishSearchNetworkErrorViewBePresented = { _: Boolean -> false },
            onEmptyDishSearchViewAllResultsTextClicked = {},
            onRetryButtonClicked = { })
    }
}
