package menu

import com.privomex.assistant.sdk.model.EditableMenuItem
import com.privomex.assistant.sdk.model.EditableMenuItemModifierGroup

/** The chat message that orders the item: its quantity (when more than one), name and variation. */
fun EditableMenuItem.describeItem(): String =
    listOfNotNull(if (quantity > 1) "$quantity x $name" else name, variation?.takeIf { it.isNotBlank() })
        .joinToString(", ")

/** Whether any modifier of the group is picked. */
val EditableMenuItemModifierGroup.hasSelectedModifiers: Boolean
    get() = modifiers.any { it.quantity.value > 0 }

/** The picked modifiers of the group, as the chat message that applies them. */
val EditableMenuItemModifierGroup.groupSummary: String
    get() = modifiers.filter { it.quantity.value > 0 }
        .joinToString(", ") { if (it.quantity.value > 1) "${it.quantity.value} x ${it.name}" else it.name }
