package payment

import app.orders.status.PaymentStatus

sealed interface PaymentAction {
    data object Loading : PaymentAction
    data object Error : PaymentAction
    data object GetPaymentStatus : PaymentAction
    data object CancelPayment : PaymentAction

    /**
     * The defaults are PENDING with an empty order id, not null.
     */
    data class PaymentStatusUiState(val paymentStatus: PaymentStatus = PaymentStatus.PENDING, val orderId: String? = "") :
        PaymentAction
}
