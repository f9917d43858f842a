package app.order.model

/**
 * A top-up partner's delivery time, as a range of minutes (min first, then max).
 */
data class TopUpDeliveryEta(
    val min: Int,
    val max: Int,
)
