/*
 * Events that leave payment polling for order confirmation or for checkout, each carrying a
 * payment status.
 */
package payments.navigation

import app.orders.status.PaymentStatus2

sealed class PaymentNavigationEvent {
    data class GoToOrderConfirmation(val orderId: String?, val paymentStatusValue: PaymentStatus2) :
        PaymentNavigationEvent()

    data class GoToCheckoutWithPaymentStatus(val paymentStatusValue: PaymentStatus2) :
        PaymentNavigationEvent()
}
