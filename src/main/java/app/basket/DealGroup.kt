package app.basket

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Products reuse AddProduct, so each carries its own Date, Quantity and notes.
 */
data class DealGroup(
    @JsonName("DealGroupId") val dealGroupId: String,
    @JsonName("Products") val products: List<AddProduct>,
)
