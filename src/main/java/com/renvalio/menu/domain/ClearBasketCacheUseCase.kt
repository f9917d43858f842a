/*
 * Clears the current basket from the basket cache by delegating to the repository, with no other
 * logic.
 */
package com.renvalio.menu.domain

import com.renvalio.basketapi.repository.BasketCacheRepository

class ClearBasketCacheUseCase(private val basketCacheRepository: BasketCacheRepository) {
    fun clearBasketCache() {
        basketCacheRepository.clearCurrentBasket()
    }
}
