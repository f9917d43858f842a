/*
 * Fetches a partner's payment options for a service type and basket from the checkout repository.
 * On success it combines them with the caller's cash composition and two recurring-payment flags
 * from the payment data store into PaymentProviders. Repository errors pass through untouched.
 */
package app.payments.usecase

import app.checkout.cash.CashComposition
import checkout.payments.PaymentProviders
import checkout.repository.CheckoutRepository
import api.error.ConversationError
import payments.prefs.PaymentDataStore
import result.Result
import result.suspendMap

@Deprecated("This use case is deprecated")
internal class GetPaymentProvidersUseCase(
    private val checkoutRepository: CheckoutRepository,
    private val paymentDataStore: PaymentDataStore
) {
    suspend fun getPaymentProviders(
        partnerId: String,
        serviceType: String,
        basketId: String,
        cashComposition: CashComposition?,
    ): Result<ConversationError, PaymentProviders> {
        return checkoutRepository.getPaymentOptionsPartnersList(partnerId, serviceType, basketId)
            .suspendMap {
                // The data store is read inside the mapping lambda, so both reads happen only
                // after a successful fetch and are skipped on failure.
                PaymentProviders(
                    paymentOptions = it.availablePaymentTypes,
                    savedPaymentOptions = it.savedPaymentTypes,
                    cashComposition = cashComposition,
                    isRecurringPaymentFirstTimeUser = paymentDataStore.isFirstTimeRecurringFlowUser(),
                    isRecurringPaymentChecked = paymentDataStore.isRecurringPaymentChecked(),
                )
            }
    }
}
