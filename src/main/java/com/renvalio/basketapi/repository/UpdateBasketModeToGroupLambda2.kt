package com.renvalio.basketapi.repository

import app.basket4.Basket
import state.BasketState

private suspend fun BasketRepository.updateBasketModeToGroupLambda2(basket: Basket) {
    // Publishes the patched group basket to local state as Loaded.
    basketLocalSource.update(BasketState.Loaded(basket))
}
