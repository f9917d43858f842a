package app.basket5

/**
 * Data class equality also compares deliveryEta, hasOffer and the other fields, not just id.
 */
data class TopUpPartner(
    val id: String,
    val name: String,
    val seoName: String,
    val logoUrl: String,
    val deliveryEta: TopUpDeliveryEtaMinutes,
    val hasOffer: Boolean,
)
