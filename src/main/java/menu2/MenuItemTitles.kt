package menu2

import com.privomex.assistant.sdk.core.entities.DisplayMenuItem
import com.privomex.assistant.sdk.model.EditableMenuItem

/**
 * Format: "item name (variation)" or just "item name" if no variation
 */
fun DisplayMenuItem.formatDisplayTitle(): String {
    // A null or empty variation gives the bare name, so a title never ends in "()".
    return if (!variation.isNullOrEmpty()) {
        "$name ($variation)"
    } else {
        name
    }
}

/**
 * Formats the title for an editable menu item.
 *
 * @return Formatted title like "Latte (Tall)" or just "Latte" if no variation
 */
fun EditableMenuItem.formatEditableTitle(): String {

    // Same rule as the display title.
    return if (!variation.isNullOrEmpty()) {
        "$name ($variation)"
    } else {
        name
    }
}
