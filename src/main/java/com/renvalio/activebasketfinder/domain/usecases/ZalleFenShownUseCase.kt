/*
 * Logs a view event for the basket finder, then returns a success result built from the current
 * state in BasketStateHolder, with the basket-cleared info flag raised. Each call reads the state
 * holder afresh, and logging always runs before the result is built. Only the success branch of
 * Result is ever produced.
 */
package com.renvalio.activebasketfinder.domain.usecases

import androidx.compose.runtime.internal.StabilityInferred
import analytics2.BasketFinderTracker
import app.basket6.BasketStateHolder
import app.livedata.SingleEvent
import basket.BasketFinderResult
import basket.NavigationScreen
import result.Result
import result.success

@StabilityInferred(parameters = 0)
class ZalleFenShownUseCase(
    private val zalleFenStateManager: BasketStateHolder,
    private val zalleFenFinderEventLogger: BasketFinderTracker
) {

    fun buildShownState(
        host: NavigationScreen
    ): Result<Unit, BasketFinderResult> {

        logShown(host)

        // Fields not named here keep BasketFinderResult's defaults. This result differs from the
        // tapped case only in setting showBasketClearedInfo instead of openBasketBottomSheet.
        return success(
            BasketFinderResult(
                zalleFenQuery = zalleFenStateManager.state.zalleFenQuery,
                restaurant = zalleFenStateManager.state.restaurant,
                numberOfItems = zalleFenStateManager.state.numberOfItems,
                basketSubtotal = zalleFenStateManager.state.subtotal,
                hide = zalleFenStateManager.state.hide,
                basketMode = zalleFenStateManager.state.basketMode,
                showBasketClearedInfo = SingleEvent(true)
            )
        )
    }

    private fun logShown(host: NavigationScreen) {
        zalleFenFinderEventLogger.trackViewMenu(
            restaurantId = zalleFenStateManager.state.restaurant.restaurantId,
            basketSubtotal = zalleFenStateManager.state.subtotal,
            numberOfItemsInBasket = zalleFenStateManager.state.numberOfItems,
            host = host
        )
    }
}
