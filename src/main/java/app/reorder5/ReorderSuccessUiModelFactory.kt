package app.reorder5

import android.content.Context
import menu.destination.MenuFromReorderDestination
import app.nav.core.Navigator
import app.navigation.NavigationRoute2.OverlayRoute
import app.reorder4.ForwardWithBasketId
import app.rewards.state.PartnerState

/**
 * Handles success-related reorder navigation logic
 * Responsible for: navigating to menu with basket, successful reorder flow
 */
class ReorderSuccessUiModelFactory(
    private val navigator: Navigator,
) {

    /**
     * Navigates to menu with basket after successful reorder data fetch
     * Sets the basket error flags that are passed in
     */
    private fun navigateToBasket(
        context: Context,
        navigation: ForwardWithBasketId,
        isReorderEmptyBasketError: Boolean,
        isReorderInvalidItemsError: Boolean,
    ) {
        // For OverlayRouteEnd, exactly one flag is true: empty basket when
        // isReorderEmptyBasketError is set, otherwise invalid items. Any other OverlayRoute
        // navigates with both flags false. This runs only when the Completion callback is invoked.
        navigator.navigate(
            context,
            MenuFromReorderDestination(
                restaurantSeoName = navigation.restaurantSeoName,
                basketId = navigation.basketId,
                locationParams = navigation.locationParams,
                isReorderEmptyBasketError = isReorderEmptyBasketError,
                isReorderInvalidItemsError = isReorderInvalidItemsError,
            )
        )
    }

    /**
     * Creates the appropriate success state based on the UI action
     */
    fun createSuccessModel(uiAction: OverlayRoute): PartnerState.Completion =
        PartnerState.Completion(
            action = {
                val context = this
                val isEmptyBasket =
                    uiAction is OverlayRoute.OverlayRouteEnd && uiAction.navigation.isReorderEmptyBasketError
                val hasInvalidItems =
                    uiAction is OverlayRoute.OverlayRouteEnd && !uiAction.navigation.isReorderEmptyBasketError

                navigateToBasket(
                    context = context,
                    navigation = uiAction.navigation,
                    isReorderEmptyBasketError = isEmptyBasket,
                    isReorderInvalidItemsError = hasInvalidItems,
                )
            },
        )
}
