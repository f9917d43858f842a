package app.basket

import json.JsonName

/**
 * AddProduct.modifierGroups holds these, nesting each Modifier under its group id.
 */
internal data class ModifierGroup(
    @JsonName("ModifierGroupId") val modifierGroupId: String,
    @JsonName("Modifiers") val modifiers: List<Modifier>,
)
