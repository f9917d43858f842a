/*
 * Logs a basket finder tap, then returns a success result copied from the current
 * BasketStateHolder state, with a request to open the basket bottom sheet. The state is read once
 * for the log and again for each result field, so each value is whatever the holder exposes at
 * that moment. Failure is never returned.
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
class ZalleFenTappedUseCase(
    private val zalleFenStateManager: BasketStateHolder,
    private val zalleFenFinderEventLogger: BasketFinderTracker
) {

    fun buildTappedState(
        host: NavigationScreen
    ): Result<Unit, BasketFinderResult> {

        logTapped(host)

        return success(
            BasketFinderResult(
                zalleFenQuery = zalleFenStateManager.state.zalleFenQuery,
                restaurant = zalleFenStateManager.state.restaurant,
                numberOfItems = zalleFenStateManager.state.numberOfItems,
                basketSubtotal = zalleFenStateManager.state.subtotal,
                hide = zalleFenStateManager.state.hide,
                basketMode = zalleFenStateManager.state.basketMode,
                openBasketBottomSheet = SingleEvent(true)
            )
        )
    }

    private fun logTapped(host: NavigationScreen) {
        // Sends trackBasketFinder rather than the trackViewMenu event used when the finder is
        // shown. It carries the same restaurant id, subtotal, item count and host.
        zalleFenFinderEventLogger.trackBasketFinder(
            restaurantId = zalleFenStateManager.state.restaurant.restaurantId,
            basketSubtotal = zalleFenStateManager.state.subtotal,
            numberOfItemsInBasket = zalleFenStateManager.state.numberOfItems,
            host = host
        )
    }
}
