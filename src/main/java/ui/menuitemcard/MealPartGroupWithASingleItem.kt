/*
 * Renders a meal part group that has a single choice. It shows the choice heading, then one
 * modifier group of that choice with its heading and list, and passes the change and apply
 * callbacks on to ModifierList.
 */
package ui.menuitemcard

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.model.EditableMealPartGroup
import com.privomex.assistant.sdk.model.EditableMenuItemModifier
import com.privomex.assistant.sdk.model.EditableMenuItemModifierGroup

@Composable
internal fun MealPartGroupWithASingleItem(
    index: Int,
    mealPartGroup: EditableMealPartGroup,
    onModifierChanged: (EditableMenuItemModifierGroup, EditableMenuItemModifier) -> Unit,
    onApplyModifierGroup: (EditableMenuItemModifierGroup) -> Unit,
) {
    // first() throws if choices is empty, so callers must pass a group with at least one choice.
    val choice = mealPartGroup.choices.first()
    MealPartChoiceHeading(choice, Modifier.padding(horizontal = 16.dp), false)

    if (choice.modifierGroups.isNotEmpty()) {
        // index picks the one modifier group to show and must be below modifierGroups.size; for
        // example, index 1 with a single group throws.
        val group = choice.modifierGroups[index]
        ModifierGroupHeading(group, Modifier.padding(horizontal = 16.dp))
        ModifierList(group, onModifierChanged, onApplyModifierGroup)
    }
}
