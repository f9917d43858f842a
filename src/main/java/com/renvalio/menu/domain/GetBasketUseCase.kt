/*
 * Exposes two basket reads from BasketRepository, one by explicit id and one for the repository's
 * current basket, and returns the result unchanged.
 */
package com.renvalio.menu.domain

import app.basket4.Basket
import com.renvalio.basketapi.repository.BasketRepository
import com.renvalio.basketapi.repository.BasketState
import result.Result
import result.Result as Result2

class GetBasketUseCase(private val basketRepository: BasketRepository) {

    suspend fun getBasket(basketId: String): Result<BasketState, Basket> {
        return basketRepository.getBasketById(basketId)
    }

    /**
     * Result2 is only an import alias for the same result.Result type that getBasket returns.
     */
    suspend fun fetchBasket(): Result2<BasketState, Basket> {
        return basketRepository.getBasket()
    }
}
