package app.basket

import com.google.gson.annotations.SerializedName as JsonName

/**
 * A modifier group of a basket product in a basket update.
 */
data class ModifierGroup2(
    @JsonName("ModifierGroupId") val id: String,
    @JsonName("Modifiers") val modifiers: List<Modifier2>,
)
