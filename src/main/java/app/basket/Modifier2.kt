package app.basket

import com.google.gson.annotations.SerializedName

/**
 * A chosen modifier of a basket product in a basket update.
 */
data class Modifier2(
    @SerializedName("ModifierId") val id: String,
    @SerializedName("Quantity") val quantity: Int,
)
