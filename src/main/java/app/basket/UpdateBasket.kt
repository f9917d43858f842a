package app.basket

import com.google.gson.annotations.SerializedName

/**
 * Body of PUT /basket/{id}: products and deals to add, remove or change.
 */
data class UpdateBasket(
    @SerializedName("Products") val products: ProductActions?,
    @SerializedName("Deals") val deals: DealActions?,
)
