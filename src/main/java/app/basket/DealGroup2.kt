package app.basket

import com.google.gson.annotations.SerializedName as JsonName

/**
 * A deal group of a basket deal in a basket update, with the products chosen for it.
 */
data class DealGroup2(
    @JsonName("DealGroupId") val id: String,
    @JsonName("Products") val products: List<AddProduct>,
)
