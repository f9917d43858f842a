package app.basket

import com.google.gson.annotations.SerializedName

/**
 * A deal group of a basket deal in a basket update, with the products chosen for it.
 */
data class DealGroup2(
    @SerializedName("DealGroupId") val id: String,
    @SerializedName("Products") val products: List<AddProduct>,
)
