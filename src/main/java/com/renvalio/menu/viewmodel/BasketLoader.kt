/*
 * Loads a basket into the given LiveData, but only when none is held yet and the cached basket
 * matches the menu, and classifies the cached basket's group-order state. loadIfValid runs the
 * check and then starts loadBasket in the caller's coroutine scope. Any failure from the use case
 * goes to the caller's error handler. getGroupOrderIdIfValid reads the basket id and group order
 * id from the cache delegate before choosing a state.
 */
package com.renvalio.menu.viewmodel

import androidx.lifecycle.MediatorLiveData
import app.basket4.Basket
import com.renvalio.basketapi.repository.BasketState
import com.renvalio.menu.domain.GetBasketUseCase4
import app.domain.DomainMenu
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.menu.mediator.BasketCacheDelegate

class BasketLoader(
    private val getBasketUseCase: GetBasketUseCase4,
    private val basketCacheDelegate: BasketCacheDelegate,
) {

    /**
     * Carries everything one load needs; loadBasket always passes false as the handler's second
     * argument.
     */
    data class Params(
        val coroutineScope: CoroutineScope,
        val basketData: MediatorLiveData<Basket>,
        val domainMenu: DomainMenu,
        val basketErrorHandler: (BasketState, Boolean) -> Unit,
    )

    sealed interface GroupOrderState {
        data object None : GroupOrderState
        data object MenuNotMatched : GroupOrderState
        data object BasketNotMatched: GroupOrderState
        data class Value(val groupOrderId: String): GroupOrderState
    }

    private suspend fun checkMenuMatch(domainMenu: DomainMenu): Boolean {
        return basketCacheDelegate.checkBasketCacheMatchForMenu(domainMenu)
    }

    // A basket is only loaded when none is held yet and the cached basket matches the menu
    private suspend fun canUseBasketForMenu(
        basketData: MediatorLiveData<Basket>,
        domainMenu: DomainMenu
    ): Boolean {
        return if (basketData.value == null) {
            checkMenuMatch(domainMenu)
        } else {
            false
        }
    }

    /**
     * Both ids are read before the menu check, and a menu mismatch wins over everything else.
     * Example: basketId "b1" with no groupOrderId gives BasketNotMatched, both null gives None,
     * and groupOrderId "g1" gives Value("g1") even when basketId is null.
     */
    suspend fun getGroupOrderIdIfValid(domainMenu: DomainMenu): GroupOrderState {
        val basketId = basketCacheDelegate.getBasketId()
        val groupOrderId = basketCacheDelegate.getGroupOrderIdFromBasket()

        return when {
            !checkMenuMatch(domainMenu) -> GroupOrderState.MenuNotMatched
            basketId != null && groupOrderId == null -> GroupOrderState.BasketNotMatched
            groupOrderId == null -> GroupOrderState.None
            else -> GroupOrderState.Value(groupOrderId = groupOrderId)
        }
    }

    fun loadBasket(params: Params) {
        // launch returns at once, so callers go on before the basket arrives.
        params.coroutineScope.launch {
            // The first lambda of fold gets the failure state; the success branch does nothing
            // here.
            getBasketUseCase.getBasket(
                basketData = params.basketData
            ).fold( { basketState ->
                params.basketErrorHandler(basketState, false)
            }, { })
        }
    }
    /**
     * Returns the match result, not whether loading succeeded; apply keeps that Boolean while
     * starting the load only when it is true.
     */
    suspend fun loadIfValid(params: Params): Boolean {
        return canUseBasketForMenu(params.basketData, params.domainMenu).apply {
            if (this) {
                loadBasket(params)
            }
        }
    }

}
