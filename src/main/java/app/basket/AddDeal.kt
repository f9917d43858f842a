package app.basket

import com.google.gson.annotations.SerializedName as JsonName

/**
 * One deal line; each DealGroup lists the products chosen within that group.
 */
data class AddDeal(
    @JsonName("Date") val date: String,
    @JsonName("ProductId") val productId: String,
    @JsonName("Quantity") val quantity: Int,
    @JsonName("DealGroups") val dealGroups: List<DealGroup>,
    @JsonName("CustomerNotes") val customerNotes: String?,
)
