/*
 * One chosen modifier, by id, with how many of it are wanted.
 */
package app.basket

import com.google.gson.annotations.SerializedName

data class Modifier(
    @SerializedName("ModifierId") val modifierId: String,
    @SerializedName("Quantity") val quantity: Int,
)
