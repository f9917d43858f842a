/*
 * Stores the given basket as the current BasketState value in the state holder.
 */
package com.renvalio.basketapi.repository

import app.basket4.Basket
import basket.core.BasketState

private suspend fun BasketRepository.updateBasketModeToGroupLambda2(basket: Basket) {
    basketStateHolder.setState(BasketState.Value(basket))
}
