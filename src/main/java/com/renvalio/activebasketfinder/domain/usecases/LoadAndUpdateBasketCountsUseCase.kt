/*
 * Fetches active baskets once, with no host and no grouping, and on success passes the response
 * counts to storeBasketCountsWithDefaults.
 */
package com.renvalio.activebasketfinder.domain.usecases

import androidx.compose.runtime.internal.StabilityInferred
import com.renvalio.activebasketfinder.domain.repository.ZalleFenRepository
import com.renvalio.basketapi.repository.BasketRepository
import app.order.GroupingMode
import result.Result

@StabilityInferred(parameters = 0)
class LoadAndUpdateBasketCountsUseCase(
    private val basketRepository: BasketRepository,
    private val zalleFenRepository: ZalleFenRepository
) {

    suspend operator fun invoke() {
        // An error result is evaluated and then dropped, so on failure nothing is stored and the
        // caller gets no signal.
        when (
            val result = basketRepository.getActiveBaskets(
                host = null,
                groupingMode = GroupingMode.NONE
            )
        ) {
            is Result.Error -> result.value
            is Result.Success -> {
                val response = result.value
                zalleFenRepository.storeBasketCountsWithDefaults(response.counts)
            }
        }
    }
}
