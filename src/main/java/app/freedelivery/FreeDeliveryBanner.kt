package app.freedelivery

/**
 * A renewed free-delivery benefit chosen at checkout: its voucher and amount, and the plan bought
 * (its name, e.g. "30dayFreeDelivery", and price).
 */
data class FreeDeliveryBanner(
    val voucherCode: String,
    val buyBenefit: Double,
    val duration: String,
    val price: Double,
)
