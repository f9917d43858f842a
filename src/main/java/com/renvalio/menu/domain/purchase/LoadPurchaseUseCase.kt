/*
 * Loads the purchase for the menu being shown, returning PurchaseState.None unless the
 * single-contributor flag is on and the purchase cache matches this restaurant and service type.
 * It takes the first combined value of both flows, checks the cache, then fetches the purchase by
 * the cached id. Any repository error also collapses to None.
 */
package com.renvalio.menu.domain.purchase

import com.privomex.purchase.api.repository.PurchaseCache
import com.privomex.purchase.api.repository.PurchaseRepository
import app.domain.DomainMenu
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import app.purchase.PurchaseState
import result.Result as Result2

internal class LoadPurchaseUseCase(
    private val purchaseRepository: PurchaseRepository,
    private val purchaseCache: PurchaseCache
) {

    suspend operator fun invoke(
        isPurchaseSummarySingleContributorEnabled: Flow<Boolean>,
        domainMenu: Flow<DomainMenu>
    ): PurchaseState {

        // combine emits only after each flow has emitted once, and first() suspends until that
        // first pair exists, then cancels both collections.
        val (isSingleContributor, menu) = combine(
            isPurchaseSummarySingleContributorEnabled,
            domainMenu
        ) { isPurchaseSummarySingleContributor, menu ->
            isPurchaseSummarySingleContributor to menu
        }.first()

        if (!isSingleContributor) {
            return PurchaseState.None
        }

        val restaurantId = menu.restaurantId
        val serviceType = menu.serviceType.rawValue

        val purchaseHasRestaurant = purchaseCache.cacheMatchesCatalogue(restaurantId, serviceType)
        if (purchaseHasRestaurant) {
            // Throws if the metadata has no purchaseId even though cacheMatchesCatalogue returned true.
            val purchaseId = purchaseCache.loadPurchaseMetaData().purchaseId!!
            return when (val result = purchaseRepository.getPurchase(purchaseId, false)) {
                is Result2.Error -> PurchaseState.None
                is Result2.Success -> result.value
            }
        }

        return PurchaseState.None
    }
}
