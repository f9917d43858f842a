package app.basket

import com.google.gson.annotations.SerializedName

/**
 * A modifier group of a basket product in a basket update.
 */
data class ModifierGroup2(
    @SerializedName("ModifierGroupId") val id: String,
    @SerializedName("Modifiers") val modifiers: List<Modifier2>,
)
