/*
 * Emits the purchase state for the menu being viewed. The feature flag flow is combined with the
 * menu query flow, which passes a new query only when its restaurantSeoName changes. Each new pair
 * cancels the previous inner flow. With the flag on, every repository result is mapped through the
 * filter, and errors become PurchaseState.None; with it off, a single None is emitted.
 */
package com.renvalio.menu.domain.purchase

import com.privomex.purchase.api.repository.PurchaseRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import app.basket.display.MenuQuery
import app.purchase.PurchaseState
import result.Result

class ObservePurchaseUseCase internal constructor(
    private val purchaseRepository: PurchaseRepository,
    private val filterForMatchedPurchase: PurchaseMenuFilter,
) {

    operator fun invoke(
        isPurchaseSummarySingleContributorEnabled: Flow<Boolean>,
        menuQuery: Flow<MenuQuery>,
    ): Flow<PurchaseState> = combine(isPurchaseSummarySingleContributorEnabled, menuQuery.distinctUntilChangedBy { it.restaurantSeoName }, ::Pair)
        .flatMapLatest { (isPurchaseSummarySingleContributorEnabled, menuQuery) ->
            if (isPurchaseSummarySingleContributorEnabled) {
                // Each result is filtered against the query captured with this pair, so a later
                // query for the same restaurant (dropped upstream) never reaches the filter.
                purchaseRepository.getPurchaseFlow().map { purchaseResult ->
                    when (purchaseResult) {
                        is Result.Error -> PurchaseState.None
                        is Result.Success -> filterForMatchedPurchase.filter(
                            menuQuery,
                            purchaseResult.value,
                        )
                    }
                }
            } else {
                flowOf(PurchaseState.None)
            }
        }
}
