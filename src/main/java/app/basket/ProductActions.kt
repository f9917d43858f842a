/*
 * Groups product changes into added, removed and updated lists, any of which may be null.
 */
package app.basket

import com.google.gson.annotations.SerializedName

data class ProductActions(
    @SerializedName("Added") val added: List<AddProduct>?,
    @SerializedName("Removed") val removed: List<Remove>?,
    @SerializedName("Updated") val updated: List<BasketProductModel>?
)
