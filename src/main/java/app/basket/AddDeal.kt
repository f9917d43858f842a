/*
 * Gson body for adding a deal: each DealGroup carries the products picked for that group, and
 * customerNotes may be null.
 */
package app.basket

import com.google.gson.annotations.SerializedName

data class AddDeal(
    @SerializedName("Date") val date: String,
    @SerializedName("ProductId") val productId: String,
    @SerializedName("Quantity") val quantity: Int,
    @SerializedName("DealGroups") val dealGroups: List<DealGroup>,
    @SerializedName("CustomerNotes") val customerNotes: String?,
)
