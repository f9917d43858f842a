/*
 * Modifiers chosen within one modifier group of a product.
 */
package app.basket

import com.google.gson.annotations.SerializedName

data class ModifierGroup(
    @SerializedName("ModifierGroupId") val modifierGroupId: String,
    @SerializedName("Modifiers") val modifiers: List<Modifier>,
)
