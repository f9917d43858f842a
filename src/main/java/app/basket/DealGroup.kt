/*
 * Products picked for one group of a deal, keyed by the group's id.
 */
package app.basket

import com.google.gson.annotations.SerializedName

data class DealGroup(
    @SerializedName("DealGroupId") val dealGroupId: String,
    @SerializedName("Products") val products: List<AddProduct>,
)
