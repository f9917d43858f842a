/*
 * Suspending wrapper that asks the injected repository to clear its basket cache and returns
 * nothing.
 */
package com.renvalio.activebasketfinder.domain.usecases

import com.renvalio.activebasketfinder.domain.repository.ZalleFenRepository

class ClearActiveBasketsUseCase(
    private val activeBasketsRepository: ZalleFenRepository,
) {

    suspend fun clearActiveBaskets() {
        activeBasketsRepository.clearBasketCache()
    }
}
