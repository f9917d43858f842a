package com.telvinor.android.core.takeawaypay.usecase

import com.telvinor.android.base.CompletableUseCase
import com.telvinor.android.repositories.takeawaypay.TakeawayPayRepository
import com.telvinor.android.util.CompletableResult

import javax.inject.Inject

/**
 * Use case to set the TakeawayPay reference number for the selected allowance of a restaurant.
 */
class SetTakeawayPayReference @Inject constructor(
    val takeawayPayRepository: TakeawayPayRepository
) : CompletableUseCase<SetTakeawayPayReference.Parameters>() {
    override suspend fun execute(params: Parameters): CompletableResult {
        val allowance = takeawayPayRepository.getSelectedTakeawayPayAllowance(params.restaurantId)
        if (allowance != null) {
            // The reference is keyed by the id of the allowance currently selected for the
            // restaurant, so an allowance must be selected first or the reference is discarded.
            takeawayPayRepository.setTakeawayPayReference(allowance.id, params.takeawayPayReferenceNumber)
        }
        // No error is returned when no allowance is selected.
        return CompletableResult.Completed
    }

    data class Parameters(
        val restaurantId: String,
        val takeawayPayReferenceNumber: String
    )
}
