package app.basket

import json.JsonName

/**
 * One deal line; each DealGroup lists the products chosen within that group.
 */
internal data class AddDeal(
    @JsonName("Date") val date: String,
    @JsonName("ProductId") val productId: String,
    @JsonName("Quantity") val quantity: Int,
    @JsonName("DealGroups") val dealGroups: List<DealGroup>,
    @JsonName("CustomerNotes") val customerNotes: String?,
)
