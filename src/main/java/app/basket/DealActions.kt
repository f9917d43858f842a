/*
 * Groups deal changes into added, removed and updated lists, any of which may be null.
 */
package app.basket

import com.google.gson.annotations.SerializedName

data class DealActions(
    @SerializedName("Added") val added: List<AddDeal>?,
    @SerializedName("Removed") val removed: List<Remove>?,
    @SerializedName("Updated") val updated: List<BasketDealModel>?,
)
