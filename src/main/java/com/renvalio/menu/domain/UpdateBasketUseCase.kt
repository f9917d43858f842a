/*
 * Pushes one product or deal change to the basket repository and mirrors the outcome into two
 * LiveData holders. updateBasket emits SyncStarted, maps the change into a one-element list and
 * calls updateItems, which sends it with the grouping mode read from the cache. Success publishes
 * the new basket and then SyncComplete. Failure may clear or re-emit the basket, and always
 * publishes the mapped error. The holders are written with setValue, so calls must run on the main
 * thread.
 */
package com.renvalio.menu.domain

import android.annotation.SuppressLint
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.basket.BasketDealModel
import app.basket.BasketProductModel
import app.basket.events.SyncState
import app.basket.events.mapBasketError
import app.basket4.Basket
import app.deal.mapper.BasketDealMapper
import app.deal.mapper.BasketProductMapper
import app.domain.BasketItem
import arrow.core.Either
import arrow.core.left
import arrow.core.right
import basket.core.BasketErrorPolicy
import basket.core.BasketTiming
import com.renvalio.basketapi.repository.BasketCacheRepository
import com.renvalio.basketapi.repository.BasketRepository
import com.renvalio.basketapi.repository.BasketState

class UpdateBasketUseCase internal constructor(
  private val basketRepository: BasketRepository,
  private val updateProductMapper: BasketProductMapper,
  private val updateDealMapper: BasketDealMapper,
  private val basketCacheRepository: BasketCacheRepository,
  private val basketErrorDelegate: BasketErrorPolicy,
) {

  /**
   * The suppression covers the setValue(null) below on a LiveData of non-null Basket.
   */
  @SuppressLint("NullSafeMutableLiveData")
  private suspend fun updateItems(
    updateProducts: List<BasketProductModel>,
    updateDeals: List<BasketDealModel>,
    basketData: MediatorLiveData<Basket>,
    syncData: MutableLiveData<SyncState>,
    resumeBasket: Boolean,
    isCertifiedPharmacy: Boolean,
    selectedFulfilment: BasketTiming?,
  ): Either<BasketState, Basket> {
    // The mode is read on every call, so the mode sent follows the cache at call time.
    val currentGroupingMode = basketCacheRepository.getCurrentBasketType()
    return when (
      val result = basketRepository.updateItem(
        updateProducts,
        updateDeals,
        currentGroupingMode,
        isCertifiedPharmacy,
        selectedFulfilment,
      )
    ) {
      is Either.Right -> result.value.let {
        // The basket is set before SyncComplete, so a sync observer reading basketData already
        // sees the new basket.
        basketData.setValue(it)
        syncData.setValue(SyncState.SyncComplete)
        it.right()
      }
      is Either.Left -> result.value.let { error ->
        if (basketErrorDelegate.isKnownError(error)) {
          // Known errors drop the basket; unknown ones re-emit the current value only when
          // resuming, and otherwise leave it untouched.
          basketData.setValue(null)
        } else if (resumeBasket) {
          // Setting the same value still notifies observers again.
          basketData.setValue(basketData.value)
        }
        syncData.setValue(mapBasketError(error))
        error.left()
      }
    }
  }

  suspend fun updateBasket(
    basketChanges: BasketItem,
    basketData: MediatorLiveData<Basket>,
    syncData: MutableLiveData<SyncState>,
    resumeBasket: Boolean,
    isCertifiedPharmacy: Boolean,
    selectedFulfilment: BasketTiming? = null,
  ): Either<BasketState, Basket> {
    syncData.setValue(SyncState.SyncStarted())

    return when (basketChanges) {
      is BasketItem.Product2 -> {
        updateItems(
          listOf(updateProductMapper.map(basketChanges.basketProduct)),
          emptyList(),
          basketData,
          syncData,
          resumeBasket,
          isCertifiedPharmacy,
          selectedFulfilment,
        )
      }
      is BasketItem.Deal2 -> {
        val updateItem = updateDealMapper.map(basketChanges.basketDeal)
        updateItems(
          emptyList(),
          listOf(updateItem),
          basketData,
          syncData,
          resumeBasket,
          isCertifiedPharmacy,
          selectedFulfilment,
        )
      }
    }
  }
}
