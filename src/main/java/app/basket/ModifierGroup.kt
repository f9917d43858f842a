package app.basket

import com.google.gson.annotations.SerializedName as JsonName

/**
 * AddProduct.modifierGroups holds these, nesting each Modifier under its group id.
 */
data class ModifierGroup(
    @JsonName("ModifierGroupId") val modifierGroupId: String,
    @JsonName("Modifiers") val modifiers: List<Modifier>,
)
