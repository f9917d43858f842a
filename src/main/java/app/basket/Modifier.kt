package app.basket

import com.google.gson.annotations.SerializedName as JsonName

/**
 * One chosen modifier, with a Quantity of its own, separate from the product's.
 */
data class Modifier(
    @JsonName("ModifierId") val modifierId: String,
    @JsonName("Quantity") val quantity: Int,
)
