package app.basket3

/**
 * The partner part of a multi-basket event's data, as the active baskets screen builds it (one id).
 */
data class PartnerContext(
    val id: String,
)
