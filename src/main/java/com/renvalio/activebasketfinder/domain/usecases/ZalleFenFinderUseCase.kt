/*
 * Records a basket finder view when the basket holds items, or otherwise marks the state holder as
 * loaded, and then returns a snapshot of the current basket state wrapped in a success outcome.
 * Every path in invoke returns success, so callers never get a failure from this use case.
 */
package com.renvalio.activebasketfinder.domain.usecases

import analytics2.BasketFinderTracker
import basket.BasketFinderResult
import basket.NavigationScreen
import app.basket6.BasketStateHolder
import result.Result as Outcome
import result.success

class ZalleFenFinderUseCase(
    private val zalleFenStateManager: BasketStateHolder,
    private val zalleFenFinderEventLogger: BasketFinderTracker,

    ) {

    /**
     * The restaurant id, subtotal and item count are read from the state holder at call time, so
     * the event reports the basket as it is when invoke runs.
     */
    private fun logEvent(host: NavigationScreen) {
        zalleFenFinderEventLogger.trackBasketFinderViewed(
            restaurantId = zalleFenStateManager.state.restaurant.restaurantId,
            basketSubtotal = zalleFenStateManager.state.subtotal,
            numberOfItemsInBasket = zalleFenStateManager.state.numberOfItems,
            host = host,
        )
    }

    operator fun invoke(host: NavigationScreen): Outcome<Unit, BasketFinderResult> {
        // Any count that is not above zero skips tracking. For example, an empty basket with 0
        // items records no view event and sets isLoaded instead.
        if (zalleFenStateManager.state.numberOfItems > 0) {
            logEvent(host)
        } else {
            zalleFenStateManager.isLoaded = true
        }

        // The state is read again, so a change made by setLoaded is reflected in the result.
        return success(
            BasketFinderResult(
                zalleFenQuery = zalleFenStateManager.state.zalleFenQuery,
                restaurant = zalleFenStateManager.state.restaurant,
                numberOfItems = zalleFenStateManager.state.numberOfItems,
                basketSubtotal = zalleFenStateManager.state.subtotal,
                hide = zalleFenStateManager.state.hide,
                basketMode = zalleFenStateManager.state.basketMode,
            )
        )
    }
}
