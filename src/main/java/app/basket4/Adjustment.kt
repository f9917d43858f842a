/*
 * Gson model for one named price adjustment, with its JSON keys mapped through SerializedName.
 */
package app.basket4

import com.google.gson.annotations.SerializedName

data class Adjustment(
    @SerializedName("Name") val name: String,
    @SerializedName("Type") val type: String,
    @SerializedName("Adjustment") val adjustmentValue: Double,
    @SerializedName("Description") val description: String
)
