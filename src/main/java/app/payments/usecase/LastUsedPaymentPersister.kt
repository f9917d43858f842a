/*
 * Saves the first two values of the last-used payment to app preferences.
 */
package app.payments.usecase

import app.payments.flow.LastUsedPaymentReader
import com.renvalio.app.prefs.AppPreferences

class LastUsedPaymentPersister(
    private val renvaLioPreferences: AppPreferences,
    private val getLastUsedPaymentUseCase: LastUsedPaymentReader
) {
    fun saveLastUsedPayment() {
        getLastUsedPaymentUseCase.getLastUsedPayment().let {
            val paymentType = it.first
            val name = it.second
            // With type "card" and name "Visa" this stores "card|Visa|". The third value is not
            // written.
            renvaLioPreferences.setPaymentLastUsed("$paymentType|$name|")
        }
    }
}
