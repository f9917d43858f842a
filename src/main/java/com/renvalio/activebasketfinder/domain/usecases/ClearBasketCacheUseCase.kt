/*
 * Non-suspending wrapper that asks the repository to clear its local basket and returns nothing.
 */
package com.renvalio.activebasketfinder.domain.usecases

import com.renvalio.activebasketfinder.domain.repository.ZalleFenRepository

class ClearBasketCacheUseCase(
    private val zalleFenRepository: ZalleFenRepository,
) {
    fun clearCache() {
        zalleFenRepository.clearLocalBasket()
    }
}
