package app.basket

import com.google.gson.annotations.SerializedName

/**
 * An old/new pair in a basket update (the mappers send the quantity change and the new quantity).
 */
data class PriceModel(
    @SerializedName("Old") val oldPrice: Int,
    @SerializedName("New") val newPrice: Int,
)
