/*
 * Deletes a payment type's saved details through the checkout repository and, only if that
 * succeeds, resets the stored recurring-payment choice to unchecked.
 */
package app.payments.usecase

import api.error.ConversationError
import checkout.repository.CheckoutRepository
import payments.prefs.PaymentDataStore
import result.Result
import result.flatMap
import result.success

internal class DeletePaymentOptionSavedDetailsUseCase(
    private val checkoutRepository: CheckoutRepository,
    private val paymentDataStore: PaymentDataStore
) {
    suspend fun deleteSavedDetails(paymentType: String): Result<ConversationError, Unit> {
        // The type is lowercased first, so "CARD" and "card" reach the repository identically.
        return checkoutRepository.deletePaymentOptionSavedDetails(paymentType.lowercase())
            .flatMap {
                paymentDataStore.setRecurringPaymentChecked(false)
                success(it)
            }
    }
}
