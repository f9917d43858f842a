/*
 * Clears the items of the basket described by the shared state holder and reports what it held. A
 * clear event is logged first, with the restaurant id, subtotal and item count read from state
 * before the removal call. Then every product and deal line item id is sent to the repository for
 * removal. The success result is read from state after that call returns, so its values are
 * whatever the holder contains at that point.
 */
package com.renvalio.activebasketfinder.domain.usecases

import analytics2.BasketFinderTracker
import app.basket6.BasketStateHolder
import basket.BasketFinderResult
import basket.NavigationScreen
import com.renvalio.activebasketfinder.domain.repository.ZalleFenRepository
import result.Result
import result.success

class ClearZalleFenUseCase(
    private val zalleFenRepository: ZalleFenRepository,
    private val zalleFenStateManager: BasketStateHolder,
    private val zalleFenFinderEventLogger: BasketFinderTracker,
) {

    private suspend fun removeBasketProducts() {
        // Each deal carries a list of basket product ids, and flattening yields one list, e.g.
        // deals holding [a, b] and [c] give [a, b, c]; products are flattened the same way.
        val dealProductIds = zalleFenStateManager.state.deals.map { it.basketProductIds }.flatten()
        val regularProductIds =
            zalleFenStateManager.state.products.map { it.basketProductIds }.flatten()
        zalleFenRepository.removeProductsFromBasket(regularProductIds, dealProductIds)
    }

    private fun logClearEvent(host: NavigationScreen) {
        zalleFenFinderEventLogger.trackClearOrder(
            zalleFenStateManager.state.restaurant.restaurantId,
            zalleFenStateManager.state.subtotal,
            zalleFenStateManager.state.numberOfItems,
            host,
        )
    }

    /**
     * Only a success value is ever built here; no Error result is produced by this method.
     */
    suspend operator fun invoke(host: NavigationScreen): Result<Unit, BasketFinderResult> {
        logClearEvent(host)
        removeBasketProducts()
        return success(
            BasketFinderResult(
                zalleFenStateManager.state.zalleFenQuery,
                zalleFenStateManager.state.restaurant,
                zalleFenStateManager.state.numberOfItems,
                zalleFenStateManager.state.subtotal,
                zalleFenStateManager.state.hide,
                zalleFenStateManager.state.basketMode,
            ),
        )
    }
}
