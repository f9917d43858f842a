/*
 * Exposes the repository's basket count stream unchanged, so collectors receive whatever
 * BasketCounts values the repository emits.
 */
package com.renvalio.activebasketfinder.domain.usecases

import com.renvalio.activebasketfinder.domain.repository.ZalleFenRepository
import com.renvalio.basketapi.domain.model.BasketCounts
import kotlinx.coroutines.flow.Flow

class GetBasketCountsUseCase(
    private val activeBasketsRepository: ZalleFenRepository,
) {

    operator fun invoke(): Flow<BasketCounts> = activeBasketsRepository.observeBasketCounts()
}
