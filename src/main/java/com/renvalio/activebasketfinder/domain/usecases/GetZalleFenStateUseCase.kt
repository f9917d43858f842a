package com.renvalio.activebasketfinder.domain.usecases

import analytics2.BasketFinderTracker
import app.basket6.BasketStateHolder
import basket.BasketFinderResult
import basket.NavigationScreen
import result.Result
import result.success

class GetZalleFenStateUseCase(
    private val zalleFenStateManager: BasketStateHolder,
    private val zalleFenFinderEventLogger: BasketFinderTracker,
) {

    /**
     * This tracks a close event, then returns the current state unchanged. The result has the same
     * shape as ClearZalleFenUseCase, with no removal.
     */
    operator fun invoke(host: NavigationScreen): Result<Unit, BasketFinderResult> {
        zalleFenFinderEventLogger.trackClose(host)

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
