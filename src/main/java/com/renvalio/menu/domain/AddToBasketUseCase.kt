/*
 * Sends a basket change to the basket repository and mirrors the outcome into two LiveData holders
 * that the caller owns. addToBasket marks a sync as started and maps each product or deal change
 * into a request type. addItems then makes one repository call, which also carries the removal id
 * lists. On success the sync completes and the new basket is published. On failure the basket is
 * cleared only for errors the policy recognises, and the error becomes a sync state. The Either is
 * returned as well. Because LiveData.setValue must run on the main thread, both suspend functions
 * must resume there.
 */
package com.renvalio.menu.domain

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import arrow.core.Either
import arrow.core.left
import arrow.core.right
import basket.core.BasketErrorPolicy
import app.basket4.Basket
import app.basket.AddDeal
import app.basket.AddProduct
import com.renvalio.basketapi.repository.BasketCacheRepository
import com.renvalio.basketapi.repository.BasketRepository
import com.renvalio.basketapi.repository.BasketState
import app.domain.BasketItem
import app.location.GeoLocationMapper
import menu.MenuIntentParams
import app.deal.mapper.DealMapper
import app.deal.mapper.ProductMapper
import app.basket.events.SyncState
import app.basket.events.SyncType
import app.basket.events.mapBasketError

@StabilityInferred(parameters = 0)
class AddToBasketUseCase internal constructor(
    private val basketRepository: BasketRepository,
    private val addProductMapper: ProductMapper,
    private val addDealMapper: DealMapper,
    private val geoLocationMapper: GeoLocationMapper,
    private val basketCacheRepository: BasketCacheRepository,
    private val menuActivityIntentDataProvider: MenuIntentParams,
    private val basketErrorDelegate: BasketErrorPolicy
) {

    /**
     * Makes the single repository call and publishes its result. It returns the same Either it
     * received, so callers can react without observing the LiveData.
     */
    private suspend fun addItems(
        addToBasket: AddToBasket,
        addProducts: List<AddProduct>,
        addDeals: List<AddDeal>,
        basketProductIdsToRemove: List<String>,
        basketDealProductIdsToRemove: List<String>,
        basketData: MediatorLiveData<Basket>,
        syncData: MutableLiveData<SyncState>
    ): Either<BasketState, Basket> {
        // The basket type is looked up in the cache with the same seo name, menu group id and raw
        // service type that are sent in the request. This keeps the request matched to the cached
        // basket.
        return when (
            val addItemsResult = basketRepository.addItemFromDetails(
                addToBasket.restaurantSeoName,
                addToBasket.menuGroupId,
                addToBasket.serviceType.rawValue,
                addToBasket.postcode,
                geoLocationMapper.map(addToBasket.latitude, addToBasket.longitude),
                addProducts,
                addDeals,
                basketProductIdsToRemove,
                basketDealProductIdsToRemove,
                menuActivityIntentDataProvider.sourceTag,
                basketCacheRepository.matchBasketType(addToBasket.restaurantSeoName, addToBasket.menuGroupId, addToBasket.serviceType.rawValue),
                addToBasket.isCertifiedPharmacy,
                addToBasket.selectedFulfilment
            )
        ) {
            is Either.Right -> {
                val result = addItemsResult.value
                // Completion is posted before the new basket, so syncData observers see
                // SyncComplete before basketData changes.
                syncData.setValue(SyncState.SyncComplete)
                basketData.setValue(result)
                result.right()
            }
            is Either.Left -> {
                val result = addItemsResult.value
                // For errors the policy does not recognise, basketData keeps the previous basket,
                // so the last good state stays visible.
                if (basketErrorDelegate.isKnownError(result)) {
                    basketData.setValue(null)
                }
                syncData.setValue(mapBasketError(result))
                result.left()
            }
        }
    }

    /**
     * Passing undoing as true tags the sync as an undo. The removal id lists go to the repository
     * unchanged.
     */
    suspend fun addToBasket(
        addToBasket: AddToBasket,
        basketProductIdsToRemove: List<String>,
        basketDealProductIdsToRemove: List<String>,
        basketData: MediatorLiveData<Basket>,
        syncData: MutableLiveData<SyncState>,
        undoing: Boolean
    ): Either<BasketState, Basket> {
        val updatedBasketProducts = mutableListOf<AddProduct>()
        val updatedBasketDeals = mutableListOf<AddDeal>()

        val syncType = if (undoing) SyncType.UNDOING else SyncType.OTHER
        // The started state is posted before any mapping or network work, so observers learn of
        // the sync at once.
        syncData.setValue(SyncState.SyncStarted(syncType))

        // Changes are mapped in their original order. A change that is neither Product2 nor Deal2
        // is left out of both lists.
        addToBasket.basketChanges.forEach {
            when (it) {
                is BasketItem.Product2 -> {
                    updatedBasketProducts.add(addProductMapper.map(it.basketProduct))
                }
                is BasketItem.Deal2 -> {
                    updatedBasketDeals.add(addDealMapper.map(it.basketDeal))
                }
            }
        }

        // Empty product and deal lists still reach the repository, for example when the call only
        // removes items.
        return addItems(
            addToBasket,
            updatedBasketProducts,
            updatedBasketDeals,
            basketProductIdsToRemove,
            basketDealProductIdsToRemove,
            basketData,
            syncData
        )
    }
}
