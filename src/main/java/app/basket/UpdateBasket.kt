package app.basket

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Body of PUT /basket/{id}: products and deals to add, remove or change.
 */
data class UpdateBasket(
    @JsonName("Products") val products: ProductActions?,
    @JsonName("Deals") val deals: DealActions?,
)
