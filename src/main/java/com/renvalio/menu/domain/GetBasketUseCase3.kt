/*
 * Passes the basket request straight to the repository and returns its Result unchanged.
 */
package com.renvalio.menu.domain

import app.basket4.Basket
import com.renvalio.basketapi.repository.BasketRepository
import com.renvalio.basketapi.repository.BasketState
import result.Result as Result2

class GetBasketUseCase3(private val basketRepository: BasketRepository) {
    suspend fun getBasket(): Result2<BasketState, Basket> {
        return basketRepository.getBasket()
    }
}
