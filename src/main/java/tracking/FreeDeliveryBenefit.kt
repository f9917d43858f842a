package tracking

/**
 * The free-delivery voucher an order uses, as the order-submit event reports it.
 */
data class FreeDeliveryBenefit(
    val freeDeliveryVoucherId: String,
    val freeDeliveryVoucherAmount: Double,
    val isPlusMember: Boolean,
)
