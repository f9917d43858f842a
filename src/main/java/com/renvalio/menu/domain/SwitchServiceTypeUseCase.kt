/*
 * Switches the basket's fulfilment method on the server and mirrors the outcome into two LiveData
 * holders the caller owns. A sync-started state is posted first. The repository call then gets the
 * coordinates mapped to a geolocation and the cached basket grouping mode. On success the sync
 * completes and the new basket is published. On failure the mapped error state is posted and the
 * BasketState is returned as Left.
 */
package com.renvalio.menu.domain

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.basket.events.SyncState
import app.basket.events.SyncType
import app.basket.events.mapBasketError
import app.basket4.Basket
import app.domain.FulfilmentMethod
import app.location.GeoLocationMapper
import arrow.core.Either
import arrow.core.left
import arrow.core.right
import basket.core.BasketErrorPolicy
import basket.core.BasketTiming
import com.renvalio.basketapi.repository.BasketCacheRepository
import com.renvalio.basketapi.repository.BasketRepository
import com.renvalio.basketapi.repository.BasketState

class SwitchServiceTypeUseCase internal constructor(
    private val basketRepository: BasketRepository,
    private val geoLocationMapper: GeoLocationMapper,
    private val basketCacheRepository: BasketCacheRepository,
    private val basketErrorDelegate: BasketErrorPolicy
) {

    data class Params(
        val serviceType: FulfilmentMethod,
        val areaId: String,
        val latitude: Double?,
        val longitude: Double?,
        val selectedFulfilment: BasketTiming?
    )

    suspend operator fun invoke(
        params: Params,
        basketData: MediatorLiveData<Basket?>,
        syncData: MutableLiveData<SyncState>
    ): Either<BasketState, Basket> {
        /**
         * LiveData.setValue must run on the main thread, so invoke and the updates inside fold
         * must be called from it.
         */
        syncData.setValue(SyncState.SyncStarted(SyncType.SWITCH_SERVICE))
        return basketRepository.switchServiceType(
            serviceType = params.serviceType.rawValue,
            areaId = params.areaId,
            geoLocation = geoLocationMapper.map(
                latitude = params.latitude,
                longitude = params.longitude
            ),
            groupingMode = basketCacheRepository.getCurrentBasketType(),
            timingSelection = params.selectedFulfilment
        )
            .fold(
                ifRight = { basket ->
                    syncData.setValue(SyncState.SyncComplete)
                    basketData.setValue(basket)
                    basket.right()
                },
                ifLeft = { state ->
                    if (basketErrorDelegate.isKnownError(state)) {
                        // Only errors the policy recognises clear the basket. Other failures keep
                        // the last basket visible while the error state is still posted.
                        basketData.setValue(null)
                    }
                    syncData.setValue(mapBasketError(state))
                    state.left()
                }
            )
    }
}
