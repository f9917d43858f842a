/*
 * Names a basket product to remove, by its basket product id, together with a date.
 */
package app.basket

import com.google.gson.annotations.SerializedName

data class Remove(
    @SerializedName("Date") val date: String,
    @SerializedName("BasketProductId") val basketProductId: String,
)
