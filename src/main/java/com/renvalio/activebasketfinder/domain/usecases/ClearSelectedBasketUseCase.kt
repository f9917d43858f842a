/*
 * Deletes a set of baskets remotely and, only on success, drops the ids the server reports from
 * the local cache, returning those ids.
 */
package com.renvalio.activebasketfinder.domain.usecases

import com.renvalio.basketapi.repository.BasketCacheRepository
import com.renvalio.basketapi.repository.BasketRepository
import result.Result

public class ClearSelectedBasketUseCase(
    private val basketRepository: BasketRepository,
    private val basketCacheRepository: BasketCacheRepository,
) {

    /**
     * On an error result an empty list is returned and the cache is not touched.
     */
    public suspend operator fun invoke(basketId: Array<String>) = when (val result =
        basketRepository.deleteBaskets(basketId.toList())) {
        is Result.Error -> emptyList()
        is Result.Success -> {
            // Uses the ids from the success value, which need not match the ids passed in.
            basketCacheRepository.removeBasketsById(result.value.basketIds)
            result.value.basketIds
        }
    }
}
