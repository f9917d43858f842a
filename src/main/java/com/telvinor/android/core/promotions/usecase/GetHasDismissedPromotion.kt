/*
 * Use case that looks up, by content id, whether a promotion was dismissed, and wraps the
 * repository's answer in a result.
 */
package com.telvinor.android.core.promotions.usecase

import com.telvinor.android.base.ResultUseCase
import com.telvinor.android.repositories.promotions.DismissedPromotionsRepository
import com.telvinor.android.util.Result
import javax.inject.Inject

class GetHasDismissedPromotion @Inject constructor(
    private val dismissedPromotionsRepository: DismissedPromotionsRepository
) : ResultUseCase<GetHasDismissedPromotion.Parameters, Boolean>() {

    /**
     * This body only ever builds Result.Success, and it does not catch exceptions from the
     * repository.
     */
    override suspend fun execute(params: Parameters) =
        Result.Success(dismissedPromotionsRepository.getPromotionDismissed(params.contentId))

    data class Parameters(val contentId: String)
}
