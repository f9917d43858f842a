package app.checkout.cash

/**
 * Represents the states intended for the UI specific to the payment partner methods.
 */
sealed class PaymentPartnerState {
    data object Loading : PaymentPartnerState()
    /**
     * Only this state carries data; the other two carry none.
     */
    data class DisplayPaymentPartners(val paymentPartnerUiModel: PaymentPartnerUiModel) : PaymentPartnerState()
    data object PaymentPartnerError : PaymentPartnerState()
}
