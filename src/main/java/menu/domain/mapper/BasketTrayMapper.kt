/*
 * Turns a basket, its sync state and the purchase state into the basket tray summary. The purchase
 * state picks the path. When a purchase value exists, only its configuration count and the sync
 * flag are used, and every amount is zero. Otherwise the basket's totals, prompts and item count
 * fill the tray, falling back to zero or false where the basket or a field is null.
 */
package menu.domain.mapper

import basketitems.countItems
import app.basket.events.SyncState
import app.basket.events.SyncState.SyncStarted
import app.basket4.Basket
import app.domain.DomainBasketTray
import app.menu.availability.SummaryAmountResolver
import app.purchase.PurchaseState

internal class BasketTrayMapper(
    private val basketTotalResolver: SummaryAmountResolver
) {

    /**
     * Suspends only because the no-purchase path asks the resolver for the total. The basket in
     * the pair is ignored whenever a purchase value is present.
     */
    suspend fun map(basketAndState: Pair<Basket?, SyncState>, purchase: PurchaseState): DomainBasketTray {
        val (basket, basketSync) = basketAndState
        return when (purchase) {
            is PurchaseState.Value -> purchase.mapBasketSyncPurchase(basketSync)
            is PurchaseState.None -> basket.mapBasketState(basketSync)
        }
    }

    /**
     * The tray on this path never shows money or a meal prompt. It is loading only while a sync
     * has started.
     */
    private fun PurchaseState.Value.mapBasketSyncPurchase(basketSync: SyncState): DomainBasketTray {
        val numberOfItems = purchaseDetails.items.configurations.count()
        val isLoading = basketSync is SyncStarted
        return DomainBasketTray(
            isLoading = isLoading,
            numberOfItems = numberOfItems,
            totalAmount = 0.0,
            subtotalAmount = 0.0,
            outstandingAmount = 0.0,
            requiresMealItem = false
        )
    }

    private suspend fun Basket?.mapBasketState(basketSync: SyncState): DomainBasketTray {
        val norsaRix = this?.norsaRix
        val numberOfItems = norsaRix?.let {
            it.countItems()
        } ?: 0
        // The resolver is handed norsaRix even when it is null, so the resolver alone decides the
        // total when there is no basket.
        val totalAmount = basketTotalResolver.resolveAmount(norsaRix)
        val subTotal = norsaRix?.basketTotals?.subTotal ?: 0.0
        val outstandingAmount = norsaRix?.prompts?.spendMore?.toSpend ?: 0.0
        val requiresOther = norsaRix?.prompts?.requiresOther ?: false
        // A null basket is never shown as loading, even while a sync has started.
        val isLoading = this != null && basketSync is SyncStarted
        return DomainBasketTray(
            isLoading = isLoading,
            numberOfItems = numberOfItems,
            totalAmount = totalAmount,
            subtotalAmount = subTotal,
            outstandingAmount = outstandingAmount,
            requiresMealItem = requiresOther,
        )
    }
}
