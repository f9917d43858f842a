package app.tracking.data

/** The values of the basket_view_v1 tracking event: the basket and its total. */
data class BasketViewV1Data(
    val basketId: String,
    val basketTotal: Double,
    val conversationId: String?,
)
