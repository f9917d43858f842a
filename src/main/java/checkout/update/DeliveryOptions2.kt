package checkout.update

/**
 * The delivery option update: the delivery voucher (benefit) code to apply or remove.
 */
data class DeliveryOptions2(
    val voucher: Voucher?
)
