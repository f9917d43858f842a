package payment

/**
 * Three values carried together: the payment tracker's payment, basket and payment-method modal
 * contexts, read back by name.
 */
data class PreviousPaymentMethod<out A, out B, out C>(
    val currentPaymentMethod: A,
    val previousPaymentMethod: B,
    val metaData: C,
)
