package app.basket

import com.google.gson.annotations.SerializedName as JsonName

/**
 * An old/new pair in a basket update (the mappers send the quantity change and the new quantity).
 */
data class PriceModel(
    @JsonName("Old") val oldPrice: Int,
    @JsonName("New") val newPrice: Int,
)
