/*
 * Renders the meal-part section of an editable item by taking the group at
 * currentMealPartGroupIndex and choosing a layout from its number of choices. A group with exactly
 * one choice goes to MealPartGroupWithASingleItem, which gets only the modifier callbacks; any
 * other count goes to MealPartGroupWithItems, which also gets both meal-part choice callbacks.
 */
package ui.menuitemcard

import androidx.compose.runtime.Composable
import com.privomex.assistant.sdk.model.EditableMealPartChoice
import com.privomex.assistant.sdk.model.EditableMealPartGroup
import com.privomex.assistant.sdk.model.EditableMenuItem
import com.privomex.assistant.sdk.model.EditableMenuItemModifier
import com.privomex.assistant.sdk.model.EditableMenuItemModifierGroup

@Composable
fun MenuItemMealPartGroupsSection(
    editableItem: EditableMenuItem,
    onModifierChanged: (EditableMenuItemModifierGroup, EditableMenuItemModifier) -> Unit,
    onMealPartChoiceChanged: (EditableMealPartGroup, EditableMealPartChoice) -> Unit,
    onMealPartChoiceSelected: (EditableMealPartGroup, EditableMealPartChoice) -> Unit,
    onApplyModifierGroup: (EditableMenuItemModifierGroup) -> Unit
) {
    // Indexing throws if currentMealPartGroupIndex is outside mealPartGroups, so it must stay in
    // range.
    val currentGroup = editableItem.mealPartGroups[editableItem.currentMealPartGroupIndex]

    if (currentGroup.choices.size == 1) {
        // A null currentModifierGroupIndex falls back to 0, the first modifier group.
        MealPartGroupWithASingleItem(
            editableItem.currentModifierGroupIndex ?: 0,
            currentGroup, onModifierChanged, onApplyModifierGroup)
    } else MealPartGroupWithItems(
        editableItem,
        currentGroup,
        onMealPartChoiceChanged,
        onMealPartChoiceSelected,
        onModifierChanged,
        onApplyModifierGroup
    )
}
