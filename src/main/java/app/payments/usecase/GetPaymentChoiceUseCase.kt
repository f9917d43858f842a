/*
 * Passes a lowercased payment type and a choice id to the repository's deleteSavedPaymentMethod
 * and returns its result unchanged.
 */
package app.payments.usecase

import api.error.ConversationError
import checkout.repository.CheckoutRepository
import result.Result

internal class GetPaymentChoiceUseCase(
    private val checkoutRepository: CheckoutRepository
) {
    suspend fun getPaymentChoice(paymentType: String, choiceId: String): Result<ConversationError, Unit> {
        return checkoutRepository.deleteSavedPaymentMethod(paymentType.lowercase(), choiceId)
    }
}
