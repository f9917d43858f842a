package menu2

import com.privomex.assistant.sdk.model.EditableMenuItemModifier
import com.privomex.assistant.sdk.model.EditableMenuItemModifierGroup

/**
 * Checks if a modifier group has any selected modifiers
 */
fun EditableMenuItemModifierGroup.hasSelectedModifiers(): Boolean {
    // An empty list gives false, and only quantities above zero count as selected.
    return modifiers.any { it.quantity.value > 0 }
}
