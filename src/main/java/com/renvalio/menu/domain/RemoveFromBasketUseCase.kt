/*
 * Removes products from the current basket type through the repository, sending the ids either as
 * deal ids or as plain product ids. syncData is set to a started state before the call and serves
 * as a marker afterwards. The outcome is published to basketData and syncData only if syncData
 * still equals a fresh SyncStarted(), so a newer sync update is not overwritten. Errors the policy
 * recognises clear basketData regardless, and the repository result is returned in every case.
 */
package com.renvalio.menu.domain

import androidx.lifecycle.MutableLiveData
import app.basket.events.SyncState
import app.basket.events.SyncState.SyncComplete
import app.basket.events.SyncState.SyncStarted
import app.basket.events.mapBasketError
import app.basket4.Basket
import arrow.core.Either
import basket.core.BasketErrorPolicy
import basket.core.BasketTiming
import com.renvalio.basketapi.repository.BasketCacheRepository
import com.renvalio.basketapi.repository.BasketRepository
import com.renvalio.basketapi.repository.BasketState

class RemoveFromBasketUseCase internal constructor(
    private val basketRepository: BasketRepository,
    private val basketCacheRepository: BasketCacheRepository,
    private val basketErrorDelegate: BasketErrorPolicy
) {

    suspend fun removeFromBasket(
        removeFromBasket: RemoveFromBasket,
        basketData: MutableLiveData<Basket?>,
        syncData: MutableLiveData<SyncState>,
        selectedFulfilment: BasketTiming?
    ): Either<BasketState, Basket> {
        return when {
            // Exactly one of the two id lists is non-empty, and deal removals go in the second
            // argument.
            removeFromBasket.isDeal -> removeItems(
                emptyList(),
                removeFromBasket.basketProductIds,
                basketData,
                syncData,
                selectedFulfilment
            )
            else -> removeItems(
                removeFromBasket.basketProductIds,
                emptyList(),
                basketData,
                syncData,
                selectedFulfilment
            )
        }
    }

    private suspend fun removeItems(
        basketProductIds: List<String>,
        basketDealProductIds: List<String>,
        basketData: MutableLiveData<Basket?>,
        syncData: MutableLiveData<SyncState>,
        selectedFulfilment: BasketTiming?
    ): Either<BasketState, Basket> {
        // Set before the suspend call so the check afterwards can tell whether another update
        // replaced this state in the meantime.
        syncData.value = SyncStarted()
        return basketRepository.removeItem(
            basketProductIds,
            basketDealProductIds,
            basketCacheRepository.getCurrentBasketType(),
            selectedFulfilment
        ).fold({
            if (basketErrorDelegate.isKnownError(it)) {
                basketData.value = null
            }
            if (syncData.value == SyncStarted()) {
                syncData.value = mapBasketError(it)
            }
            // This return leaves removeItems directly, which Kotlin allows only because fold is
            // inline.
            return Either.Left(it)
        }, {
            // A superseded success is still returned to the caller but is not published.
            if (syncData.value == SyncStarted()) {
                basketData.value = it
                syncData.value = SyncComplete
            }
            return Either.Right(it)
        })
    }
}
