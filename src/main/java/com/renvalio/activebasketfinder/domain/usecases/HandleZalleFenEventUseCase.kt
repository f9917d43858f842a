/*
 * Turns an update event carrying a basket result into the result the basket finder shows. An error
 * result becomes error(Unit) and leaves the state holder alone. A success may be tracked as a
 * finder view, then clears the holder's isLoaded flag, and is returned with a one-shot flag saying
 * whether the basket was just cleared. The order matters: the logging check reads isLoaded before
 * it is set to false.
 */
package com.renvalio.activebasketfinder.domain.usecases

import analytics2.BasketFinderTracker
import basket.BasketFinderResult
import basket.NavigationScreen
import app.basket.event.CloseBasketFinderEvent
import app.basket.event.UpdateZalleFenFinderEvent
import app.basket6.BasketStateHolder
import app.livedata.SingleEvent
import result.Result
import result.error
import result.success

class HandleZalleFenEventUseCase constructor(
    private val zalleFenStateManager: BasketStateHolder,
    private val zalleFenFinderEventLogger: BasketFinderTracker,
) {
    fun handleEvent(
        event: UpdateZalleFenFinderEvent,
        host: NavigationScreen,
    ): Result<Unit, BasketFinderResult> {
        return when (val basketResult = event.basketResult) {
            is Result.Error -> error(Unit)

            is Result.Success -> {
                val basketFinderResult = basketResult.value
                if (shouldLogBasketResult(basketFinderResult)) {
                    logBasketResult(basketFinderResult, host)
                }
                zalleFenStateManager.isLoaded = false
                // The copy wraps the cleared flag in a SingleEvent. The flag is true only when the
                // previous event was a CloseBasketFinderEvent and the basket now has 0 items.
                success(
                    basketFinderResult.copy(
                        showBasketClearedInfo = SingleEvent(isEmptyBasketEvent(event, basketFinderResult)),
                    ),
                )
            }
        }
    }

    private fun logBasketResult(
        basketFinderResult: BasketFinderResult,
        host: NavigationScreen,
    ) = zalleFenFinderEventLogger.trackBasketFinderViewed(
        restaurantId = basketFinderResult.restaurant.restaurantId,
        basketSubtotal = basketFinderResult.basketSubtotal,
        numberOfItemsInBasket = basketFinderResult.numberOfItems,
        host = host,
    )

    /**
     * Checks if the basket contains items and the state manager reports the basket as loaded.
     */
    private fun shouldLogBasketResult(basketFinderResult: BasketFinderResult): Boolean =
        basketFinderResult.numberOfItems > 0 && zalleFenStateManager.isLoaded

    /**
     * Checks if the previous event is a [CloseBasketFinderEvent] and the basket is empty.
     */
    private fun isEmptyBasketEvent(
        event: UpdateZalleFenFinderEvent,
        basketFinderResult: BasketFinderResult,
    ): Boolean =
        event.previousEvent is CloseBasketFinderEvent && (basketFinderResult.numberOfItems == 0)
}
