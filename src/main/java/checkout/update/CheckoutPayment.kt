package checkout.update

/**
 * The payment methods the customer pays with, in the order they are applied.
 */
data class CheckoutPayment(
    val methods: List<PaymentOptionsMethodUpdate>
)
