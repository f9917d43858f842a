/*
 * Builds an editable copy of a display menu item by walking its whole tree. toEditableMenuItem,
 * the only public entry, converts the item's modifier groups and meal-part groups. Each meal-part
 * choice then converts its own modifier groups through the same function used at the top level,
 * and every level yields new objects and new lists. Other fields are copied unchanged. Modifier
 * quantity is the only field wrapped in Compose state, so it is the only value here whose changes
 * a composition observes.
 */
package menu2

import androidx.compose.runtime.mutableStateOf
import com.privomex.assistant.sdk.core.entities.DisplayMealPartChoice
import com.privomex.assistant.sdk.core.entities.DisplayMealPartGroup
import com.privomex.assistant.sdk.core.entities.DisplayMenuItem
import com.privomex.assistant.sdk.core.entities.DisplayMenuItemModifier
import com.privomex.assistant.sdk.core.entities.DisplayMenuItemModifierGroup
import com.privomex.assistant.sdk.model.EditableMealPartChoice
import com.privomex.assistant.sdk.model.EditableMealPartGroup
import com.privomex.assistant.sdk.model.EditableMenuItem
import com.privomex.assistant.sdk.model.EditableMenuItemModifier
import com.privomex.assistant.sdk.model.EditableMenuItemModifierGroup

/**
 * A choice holds its own modifier groups, so the same group converter runs here as for the item's
 * top-level groups, giving one shape at both depths.
 */
private fun DisplayMealPartChoice.toEditableChoice(): EditableMealPartChoice {
    return EditableMealPartChoice(
        id = id,
        name = name,
        isOnline = isOnline,
        modifierGroups = modifierGroups.map { it.toEditableModifierGroup() },
        additionPrice = additionPrice
    )
}
/**
 * Extension to convert DisplayMealPartGroup to EditableMealPartGroup
 */
private fun DisplayMealPartGroup.toEditableGroup(): EditableMealPartGroup {
    // The chosen choice stays recorded by name in selectedChoiceName, which is copied as-is; the
    // converted choices carry no selection flag.
    return EditableMealPartGroup(
        id = id,
        name = name,
        numberOfChoices = numberOfChoices,
        choices = choices.map { it.toEditableChoice() },
        selectedChoiceName = selectedChoiceName
    )
}

/**
 * Extension to convert DisplayMenuItemModifier to EditableMenuItemModifier
 */
private fun DisplayMenuItemModifier.toEditableModifier(): EditableMenuItemModifier {
    // Each modifier gets its own new state holder seeded with the display quantity. Edits then
    // change only this copy, and pricing code reads them through quantity.value.
    return EditableMenuItemModifier(
        id = id,
        name = name,
        isOnline = isOnline,
        minChoices = minChoices,
        maxChoices = maxChoices,
        additionPrice = additionPrice,
        quantity = mutableStateOf(quantity)
    )
}
/**
 * The current meal-part and modifier group indices are carried over unchanged, along with the
 * item's scalar fields.
 */
fun DisplayMenuItem.toEditableMenuItem(): EditableMenuItem {
    return EditableMenuItem(
        id = id,
        name = name,
        isOnline = isOnline,
        variation = variation,
        quantity = quantity,
        price = price,
        category = category,
        type = type,
        modifierGroups = modifierGroups.map { it.toEditableModifierGroup() },
        mealPartGroups = mealPartGroups.map { it.toEditableGroup() },
        imagePath = imagePath,
        currentMealPartGroupIndex = currentMealPartGroupIndex,
        currentModifierGroupIndex = currentModifierGroupIndex
    )
}

/**
 * Extension to convert DisplayMenuItemModifierGroup to EditableMenuItemModifierGroup
 */
private fun DisplayMenuItemModifierGroup.toEditableModifierGroup(): EditableMenuItemModifierGroup {
    return EditableMenuItemModifierGroup(
        id = id,
        name = name,
        isRequired = isRequired,
        optionType = optionType,
        maxChoices = maxChoices,
        minChoices = minChoices,
        modifiers = modifiers.map { it.toEditableModifier() }
    )
}
