package app.basket

import com.google.gson.annotations.SerializedName as JsonName

/**
 * A chosen modifier of a basket product in a basket update.
 */
data class Modifier2(
    @JsonName("ModifierId") val id: String,
    @JsonName("Quantity") val quantity: Int,
)
