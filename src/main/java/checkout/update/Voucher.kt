package checkout.update

/**
 * The voucher code to add to or remove from the checkout.
 */
data class Voucher(
    val code: String
)
