/*
 * Sends the basket's substitution preferences to the repository and pushes the result into the
 * caller's LiveData. invoke marks the sync as started. updateSubstitutionPreference then uses the
 * two mapping helpers to turn preferences keyed by basket product id into index-keyed maps before
 * calling the repository. On success it publishes the new basket, SyncComplete and a snackbar
 * event. On failure the sync state carries the mapped error, and known errors also clear the
 * basket.
 */
package com.renvalio.menu.domain

import android.annotation.SuppressLint
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.basket.events.SnackbarEvent
import app.basket.events.SubstitutionPreferenceUpdatedEvent
import app.basket.events.SyncState
import app.basket.events.mapBasketError
import app.basket4.Basket
import app.domain.MenuUpdate
import app.livedata.SingleEvent
import app.order.GroupingMode
import arrow.core.Either
import basket.core.BasketErrorPolicy
import basket.substitution.SubstitutionPreference
import com.renvalio.basketapi.repository.BasketRepository
import com.renvalio.basketapi.repository.BasketState
import result.Result

class UpdateBasketSubstitutionPreferenceUseCase internal constructor(
    private val basketRepository: BasketRepository,
    private val basketErrorDelegate: BasketErrorPolicy
) {

    /**
     * Result keys are positions in basket.norsaRix.deals, not positions among the matches. A deal
     * is matched by its first basket product id, so every deal needs at least one id, or first()
     * throws NoSuchElementException. For example, with deals [A, B, C] and a preference only for
     * B's first id, the result is {1 to that preference's value}.
     */
    private fun mapDealSubstitutions(
        basket: Basket,
        dealSubstitutions: Map<String, SubstitutionPreference>
    ): Map<Int, String> {

        return basket.norsaRix.deals
            .mapIndexedNotNull { index, deal ->
                dealSubstitutions[deal.basketProductIds.first()]?.let { substitution ->
                    (index to substitution.value)
                }
            }.toMap()
    }

    /**
     * Uses the same index mapping as mapDealSubstitutions, applied to basket.norsaRix.products,
     * with the same rule that each product has at least one id.
     */
    private fun mapProductSubstitutions(
        basket: Basket,
        productSubstitutions: Map<String, SubstitutionPreference>
    ): Map<Int, String> {

        return basket.norsaRix.products
            .mapIndexedNotNull { index, product ->
                productSubstitutions[product.basketProductIds.first()]?.let { substitution ->
                    (index to substitution.value)
                }
            }.toMap()
    }

    @SuppressLint("NullSafeMutableLiveData")
    private suspend fun updateSubstitutionPreference(
        basketChanges: MenuUpdate.MenuChanges,
        basketData: MediatorLiveData<Basket?>,
        syncData: MutableLiveData<SyncState>,
        snackBarEvent: MutableLiveData<SingleEvent<SnackbarEvent>>
    ): Either<BasketState, Basket> {
        // Precondition: basketData.value must be non-null, or !! throws NullPointerException.
        val basket = basketData.value!!
        // The basket-wide preference value is sent alongside the per-product and per-deal maps. A
        // null basketMode is sent as GroupingMode.NONE.
        val substitutions = basketRepository.updateSubstitutionPreference(
            substitutionPreference = basketChanges.substitutionPreference.value,
            itemSubstitutions = mapProductSubstitutions(basket, basketChanges.products),
            dealSubstitutions = mapDealSubstitutions(basket, basketChanges.deals),
            basketMode = basket.basketMode ?: GroupingMode.NONE
        )
        return when (substitutions) {
            is Result.Success -> {
                val updatedBasket = substitutions.value
                // setValue updates LiveData synchronously, so this must run on the main thread.
                // The basket is set before the sync state and the snackbar, so it already holds
                // the new value when SyncComplete is dispatched.
                basketData.setValue(updatedBasket)
                syncData.setValue(SyncState.SyncComplete)
                snackBarEvent.setValue(SingleEvent(SubstitutionPreferenceUpdatedEvent))
                Either.Right(updatedBasket)
            }
            is Result.Error -> {
                val error = substitutions.value
                // Only errors that basketErrorDelegate recognises lead to basketData.setValue(null).
                // Other errors leave basketData untouched.
                if (basketErrorDelegate.isKnownError(error)) {
                    basketData.setValue(null)
                }
                // The sync state is set on every error, whether or not the basket was cleared.
                syncData.setValue(mapBasketError(error))
                Either.Left(error)
            }
        }
    }

    suspend operator fun invoke(params: Params): Either<BasketState, Basket> {
        with(params) {
            // SyncStarted is set before the suspending repository call, so observers see the sync
            // in progress while it waits.
            syncData.setValue(SyncState.SyncStarted())
            return updateSubstitutionPreference(basketChanges, basketData, syncData, snackBarEvent)
        }
    }

    /**
     * Bundles the changes to send with the LiveData holders the use case reads and writes.
     * basketData must hold a basket when invoke is called.
     */
    data class Params(
        val basketChanges: MenuUpdate.MenuChanges,
        val basketData: MediatorLiveData<Basket?>,
        val syncData: MutableLiveData<SyncState>,
        val snackBarEvent: MutableLiveData<SingleEvent<SnackbarEvent>>
    )
}
