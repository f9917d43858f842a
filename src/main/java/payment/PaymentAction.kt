/*
 * Closed set of payment actions: four parameterless singletons and one status carrier.
 */
package payment

import app.orders.status.PaymentStatus2 as PaymentStatus

sealed interface PaymentAction {
    data object LoadingAction : PaymentAction
    data object ErrorAction : PaymentAction
    data object GetPaymentStatusAction : PaymentAction
    data object CancelPaymentAction : PaymentAction

    /**
     * Defaults give PENDING and an empty, not null, orderId.
     */
    data class PaymentStatusUiState(val paymentStatus: PaymentStatus = PaymentStatus.PENDING, val orderId: String? = "") :
        PaymentAction
}
