/*
 * Builds PaymentProviders from a PaymentInfo. The result holds a filtered list of available types,
 * every saved type unfiltered, the caller's cash composition and two recurring-payment flags from
 * the data store. Any exception during the build, including a missing PaymentInfo, is caught and
 * converted to a PaymentError by the mapper.
 */
package app.payments.usecase

import app.checkout.cash.CashComposition
import app.payment3.PaymentInfo
import app.payment3.PaymentMethodItem
import checkout.payments.PaymentProviders
import com.privomex.payments.api.network.model.error.PaymentError
import payments.prefs.PaymentDataStore
import payment.errors.PaymentErrorMapper
import result.Result
import result.error
import result.mapError
import result.success

class ParsePaymentProvidersUseCase(
    private val paymentsErrorMapper: PaymentErrorMapper,
    private val paymentDataStore: PaymentDataStore
) {
    suspend fun parsePaymentProviders(
        paymentInfo: PaymentInfo?,
        cashComposition: CashComposition?,
    ): Result<PaymentError, PaymentProviders> {
        val providers: Result<Throwable, PaymentProviders> = try {
            // A null input is thrown rather than returned directly, so it goes through the same
            // catch-and-map path as every other failure.
            if (paymentInfo == null) throw NoSuchElementException("Payment raw node is empty")
            val availablePaymentTypes = paymentInfo.options.availablePaymentTypes
            // Keeps only the payment types that map to no external provider.
            val cashPaymentTypes =
                availablePaymentTypes.filter {
                    PaymentMethodItem.PaymentProvider.fromValue(it.paymentType) == PaymentMethodItem.PaymentProvider.NONE
                }
            // Saved types are not filtered, unlike the available ones.
            val savedPaymentTypes = paymentInfo.options.savedPaymentTypes

            success(
                PaymentProviders(
                    paymentOptions = cashPaymentTypes,
                    savedPaymentOptions = savedPaymentTypes,
                    cashComposition = cashComposition,
                    isRecurringPaymentFirstTimeUser = paymentDataStore.isFirstTimeRecurringFlowUser(),
                    isRecurringPaymentChecked = paymentDataStore.isRecurringPaymentChecked(),
                )
            )
        } catch (e: Throwable) {
            error(e)
        }
        // A success passes through as is. Only a caught Throwable is mapped.
        return providers.mapError(paymentsErrorMapper::toPaymentError)
    }
}
