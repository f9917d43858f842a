/*
 * Gives three nullable BagFeeDetails slots, for default, collection and delivery, each mapped by
 * Gson from its annotated key.
 */
package app.menu

import com.google.gson.annotations.SerializedName

data class BagServiceTypes(
    @SerializedName("Default") val default: BagFeeDetails?,
    @SerializedName("Collection") val collection: BagFeeDetails?,
    @SerializedName("Delivery") val delivery: BagFeeDetails?,
)
