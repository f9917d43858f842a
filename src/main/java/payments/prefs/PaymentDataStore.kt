/*
 * Reads and writes two boolean recurring-payment flags through RenvaLioDataStore. Each flag has a
 * fixed default for when it has never been stored.
 */
package payments.prefs

import com.renvalio.app.prefs.RenvaLioDataStore
import kotlinx.coroutines.flow.first

class PaymentDataStore(
    private val renvaLioDataStore: RenvaLioDataStore
) {

    suspend fun setRecurringPaymentChecked(isChecked: Boolean) {
        renvaLioDataStore.setValue(PaymentPreferenceKeys.recurringPaymentCheckedKey, isChecked)
    }

    /**
     * first() takes the stored value at the moment of the call. A missing value counts as
     * unchecked.
     */
    suspend fun isRecurringPaymentChecked() = renvaLioDataStore.getValue(PaymentPreferenceKeys.recurringPaymentCheckedKey).first() ?: false

    suspend fun resetFirstTimeRecurringFlowUser() {
        renvaLioDataStore.setValue(PaymentPreferenceKeys.firstTimeRecurringPaymentKey, false)
    }

    /**
     * A missing value means true. The user stays first-time until resetFirstTimeRecurringFlowUser
     * stores false.
     */
    suspend fun isFirstTimeRecurringFlowUser() = renvaLioDataStore.getValue(PaymentPreferenceKeys.firstTimeRecurringPaymentKey).first() ?: true
}
