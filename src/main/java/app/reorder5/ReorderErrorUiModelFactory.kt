/*
 * Turns a failed reorder route into a PartnerState. Backward or empty routes become an Unavailable
 * state whose browse callback opens search results, and all other routes become a Completion whose
 * action later runs with a Context. When that action runs, a forward route without a basket logs
 * an event and opens the restaurant menu with one error flag set. The navigator and logger are
 * called only inside these callbacks, never while the model is built.
 */
package app.reorder5

import android.content.Context
import app.logging2.ReorderLogger
import menu.destination.MenuFromReorderDestination
import app.nav.core.Navigator
import app.navigation.NavigationRoute2.NavigationRouteWrapper
import app.reorder4.BackwardKnownParams
import app.reorder4.EmptyParams
import app.reorder4.ForwardWithoutBasketId
import app.rewards.state.PartnerState
import app.serp.SerpDestination

/**
 * Handles all error-related reorder navigation logic
 * Responsible for: error screens (Serp), navigation with error flags, error analytics
 */
class ReorderErrorUiModelFactory(
    private val navigator: Navigator,
    private val reorderLogger: ReorderLogger,
) {

    /**
     * Creates Serp callback for error scenarios
     */
    private fun createSerpCallback(serpDestination: SerpDestination?): ((Context) -> Unit)? =
        serpDestination?.let { destination -> { context: Context -> navigator.navigate(context, destination) } }

    /**
     * Navigates to menu when reorder cannot proceed
     * Sets appropriate error flags based on the failure reason
     */
    private fun navigateToMenu(
        context: Context,
        navigation: ForwardWithoutBasketId,
        isReorderLocationError: Boolean = false,
        isReorderServiceTypeError: Boolean = false,
        isOrderBasketCannotBeFulfilled: Boolean = false,
    ) {
        // The basketId is empty because this route carries no basket. Restaurant names, service
        // type and location are copied from the forward parameters.
        navigator.navigate(
            context,
            MenuFromReorderDestination(
                restaurantSeoName = navigation.restaurantSeoName,
                restaurantDisplayName = navigation.restaurantDisplayName,
                serviceType = navigation.serviceType,
                basketId = "",
                locationParams = navigation.locationParams,
                isReorderLocationError = isReorderLocationError,
                isReorderServiceTypeError = isReorderServiceTypeError,
                isOrderBasketCannotBeFulfilled = isOrderBasketCannotBeFulfilled,
            ),
        )
    }

    /**
     * Handles forward navigation for failure scenarios
     * Routes to menu with appropriate error flags or logs the order history route
     */
    private fun handleUiAction(uiAction: NavigationRouteWrapper, context: Context) {
        // Each route type sets one flag: SearchRoute the service-type error, MenuRoute the
        // location error, and CheckoutRoute the unfulfillable-basket error. A Search, Menu or
        // Checkout route whose parameters are not ForwardWithoutBasketId neither logs nor
        // navigates.
        when (uiAction) {
            is NavigationRouteWrapper.SearchRoute -> {
                if (uiAction.navigation is ForwardWithoutBasketId) {
                    reorderLogger.LogInfoEvent("GoToMenuWithoutBasket_NoServiceType")
                    navigateToMenu(
                        context,
                        uiAction.navigation,
                        isReorderServiceTypeError = true,
                    )
                }
            }

            is NavigationRouteWrapper.MenuRoute -> {
                if (uiAction.navigation is ForwardWithoutBasketId) {
                    reorderLogger.LogInfoEvent("GoToMenuWithoutBasket_NotToLocation")
                    navigateToMenu(
                        context,
                        uiAction.navigation,
                        isReorderLocationError = true,
                    )
                }
            }

            is NavigationRouteWrapper.CheckoutRoute -> {
                if (uiAction.navigation is ForwardWithoutBasketId) {
                    reorderLogger.LogInfoEvent("GoToMenuWithoutBasket_NotFulfilled")
                    navigateToMenu(
                        context,
                        uiAction.navigation,
                        isOrderBasketCannotBeFulfilled = true,
                    )
                }
            }

            else -> {
                // Any other route type is only logged, and no navigation happens.
                reorderLogger.LogInfoEvent("GoToOrderHistory")
            }
        }
    }

    /**
     * Creates the appropriate error state based on the UI action
     */
    fun createUiModel(
        uiAction: NavigationRouteWrapper,
        serpDestination: SerpDestination?
    ): PartnerState {
        // Cases are tested in order: BackwardKnownParams, then EmptyParams, and anything else
        // becomes a Completion. In the Completion action the receiver is the Context passed to
        // handleUiAction.
        val state = when {
            // With known backward parameters, only HomeRoute and BasketRoute show the restaurant
            // name in PartnerUnavailable, and every other route type gets Generic. A null
            // serpDestination leaves onBrowseRestaurantsClicked null in both cases.
            uiAction.navigation is BackwardKnownParams -> when (uiAction) {
                is NavigationRouteWrapper.HomeRoute,
                is NavigationRouteWrapper.BasketRoute -> PartnerState.Unavailable.PartnerUnavailable(
                    restaurantName = uiAction.navigation.restaurantName,
                    onBrowseRestaurantsClicked = createSerpCallback(serpDestination)
                )

                else -> PartnerState.Unavailable.Generic(
                    onBrowseRestaurantsClicked = createSerpCallback(serpDestination)
                )
            }

            // Empty parameters carry no restaurant name, so Generic is used whatever the route
            // type.
            uiAction.navigation is EmptyParams -> PartnerState.Unavailable.Generic(
                onBrowseRestaurantsClicked = createSerpCallback(serpDestination)
            )

            else -> PartnerState.Completion(
                action = {
                    handleUiAction(uiAction, this)
                },
            )
        }
        return state
    }
}
