package app.basket

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Names a basket line by BasketProductId, and is used for both products and deals.
 */
data class Remove(
    @JsonName("Date") val date: String,
    @JsonName("BasketProductId") val basketProductId: String,
)
