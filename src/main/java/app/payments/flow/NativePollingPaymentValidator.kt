/*
 * Decides, on the default dispatcher, whether a payment type string is handled by native polling.
 * The string must equal the paymentId of a NativePollingPaymentType entry and the feature flag
 * must be enabled.
 */
package app.payments.flow

import app.coroutine.DispatcherSet
import feature.payments.PaymentFeatures
import kotlinx.coroutines.withContext

class NativePollingPaymentValidator(
    private val paymentsFeatures: PaymentFeatures,
    private val coroutineDispatchers: DispatcherSet,
) {
    suspend fun isValidPollingPaymentType(paymentType: String): Boolean =
        withContext(coroutineDispatchers.default) {
            val isNativePollingType =
                NativePollingPaymentType.entries.any { pollingType ->
                    pollingType.paymentId == paymentType
                }

            // The feature flag is read only when the id matches, so unknown ids never query it.
            isNativePollingType && paymentsFeatures.isShowNativePollingEnabled()
        }
}
