/*
 * Adjusts the stored basket counts after baskets are deleted. It fetches the counts, stops if they
 * are empty, subtracts the deleted number from the total and from the single or group count, and
 * stores the result.
 */
package com.renvalio.activebasketfinder.domain.usecases

import com.renvalio.activebasketfinder.domain.repository.ZalleFenRepository
import com.renvalio.basketapi.domain.model.BasketCounts

class UpdateBasketCounterUseCase constructor(
    private val zalleFenRepository: ZalleFenRepository,
) {
    suspend operator fun invoke(deletedBaskets: Int, basketCounterType: BasketCounterType) {
        val basketCounts = zalleFenRepository.fetchBasketCounts()

        // When the counts are empty, nothing is subtracted and nothing is stored.
        if (basketCounts.isEmpty) return

        // For example, total 5, single 3, group 2 with 2 SINGLE deletions becomes total 3, single
        // 1, group 2.
        val updatedBasketCounts = when (basketCounterType) {
            BasketCounterType.SINGLE -> {
                basketCounts.copy(
                    total = basketCounts.total - deletedBaskets,
                    single = basketCounts.single - deletedBaskets,
                )
            }
            BasketCounterType.GROUP -> {
                basketCounts.copy(
                    total = basketCounts.total - deletedBaskets,
                    group = basketCounts.group - deletedBaskets,
                )
            }
        }

        zalleFenRepository.storeBasketCounts(updatedBasketCounts)
    }

    enum class BasketCounterType {
        SINGLE, GROUP
    }
}
