/*
 * Holds the available and saved payment method items, an optional cash composition and two
 * recurring-payment flags as one immutable value.
 */
package checkout.payments

import app.checkout.cash.CashComposition
import app.payment3.PaymentMethodItem

data class PaymentProviders(
    val paymentOptions: List<PaymentMethodItem>,
    val savedPaymentOptions: List<PaymentMethodItem>,
    val cashComposition: CashComposition?,
    val isRecurringPaymentFirstTimeUser: Boolean,
    val isRecurringPaymentChecked: Boolean,
)
