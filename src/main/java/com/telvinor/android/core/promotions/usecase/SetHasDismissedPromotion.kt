/*
 * Use case that marks a promotion, keyed by content id, as dismissed through the same repository
 * that GetHasDismissedPromotion reads, then reports completion.
 */
package com.telvinor.android.core.promotions.usecase

import com.telvinor.android.base.CompletableUseCase
import com.telvinor.android.repositories.promotions.DismissedPromotionsRepository
import com.telvinor.android.util.CompletableResult
import javax.inject.Inject

class SetHasDismissedPromotion @Inject constructor(
    private val promotionDismissedRepository: DismissedPromotionsRepository
) : CompletableUseCase<SetHasDismissedPromotion.Parameters>() {

    /**
     * Completed is returned only after this call returns, and the persist flag goes to the
     * repository unchanged.
     */
    override suspend fun execute(params: Parameters): CompletableResult {
        promotionDismissedRepository.setPromotionDismissed(
            params.contentId,
            params.persist
        )
        return CompletableResult.Completed
    }

    data class Parameters(val contentId: String, val persist: Boolean)
}
