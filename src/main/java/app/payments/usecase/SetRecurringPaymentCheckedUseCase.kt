/*
 * Stores whether recurring payment is checked, and first resets the first-time recurring flow flag
 * whenever it is checked.
 */
package app.payments.usecase

import payments.prefs.PaymentDataStore

class SetRecurringPaymentCheckedUseCase(
    private val paymentDataStore: PaymentDataStore,
) {
    suspend fun setRecurringPaymentChecked(isRecurringPaymentChecked: Boolean) {
        if (isRecurringPaymentChecked) {
            paymentDataStore.resetFirstTimeRecurringFlowUser()
        }
        paymentDataStore.setRecurringPaymentChecked(isRecurringPaymentChecked)
    }
}
