package com.renvalio.menu.domain

import app.basket4.Basket
import com.renvalio.basketapi.repository.BasketRepository
import com.renvalio.basketapi.repository.BasketState
import result.Result

class RestaurantBasketUseCase(
    private val basketRepository: BasketRepository,
) {
    suspend operator fun invoke(
        restaurantSeoName: String,
    ): Result<BasketState, Basket> {
        // Passes the seo name through unchanged and returns the repository's Result as is.
        return basketRepository.reopenParticipantStatusInGroupBasket(restaurantSeoName)
    }
}
