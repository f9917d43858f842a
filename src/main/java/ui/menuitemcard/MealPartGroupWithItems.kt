/*
 * Shows one meal-part group either as a picker or, once a choice is confirmed and the item has a
 * current modifier group index, as that choice's current modifier group. The chosen option is held
 * in local state, seeded from the group's stored selection. Tapping a row reports through
 * onMealPartChoiceSelected and updates that state, which highlights the row and reveals a confirm
 * button. The button reports through onMealPartChoiceChanged. After that, the parent is expected
 * to supply a group with a stored selection.
 */
package ui.menuitemcard

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.assistant.state.findSelectedChoice
import com.privomex.assistant.sdk.model.EditableMealPartChoice
import com.privomex.assistant.sdk.model.EditableMealPartGroup
import com.privomex.assistant.sdk.model.EditableMenuItem
import com.privomex.assistant.sdk.model.EditableMenuItemModifier
import com.privomex.assistant.sdk.model.EditableMenuItemModifierGroup

@Composable
fun MealPartGroupWithItems(
    editableItem: EditableMenuItem,
    mealPartGroup: EditableMealPartGroup,
    onMealPartChoiceChanged: (EditableMealPartGroup, EditableMealPartChoice) -> Unit,
    onMealPartChoiceSelected: (EditableMealPartGroup, EditableMealPartChoice) -> Unit,
    onModifierChanged: (EditableMenuItemModifierGroup, EditableMenuItemModifier) -> Unit,
    onApplyModifierGroup: (EditableMenuItemModifierGroup) -> Unit
) {
    // Keyed on mealPartGroup, so passing a different group instance resets the local choice to
    // that group's stored selection, while recompositions with the same group keep the user's tap.
    var selectedMealPartChoice: EditableMealPartChoice? by remember(mealPartGroup) {
        mutableStateOf(mealPartGroup.findSelectedChoice())
    }

    if (mealPartGroup.findSelectedChoice() != null && editableItem.currentModifierGroupIndex != null) {
        MealPartChoiceHeading(selectedMealPartChoice!!, modifier = Modifier.padding(horizontal = 8.dp), false)

        if (selectedMealPartChoice!!.modifierGroups.isNotEmpty()) {
            val currentIndex = editableItem.currentModifierGroupIndex
            if (currentIndex != null) {
                // The index selects from the chosen choice's own modifierGroups, not the item's,
                // so it must be below that list's size.
                val currentModifierGroup = selectedMealPartChoice!!.modifierGroups[currentIndex]
                ModifierGroupHeading(currentModifierGroup, modifier = Modifier.padding(horizontal = 8.dp))
                ModifierList(currentModifierGroup, onModifierChanged, onApplyModifierGroup)
            }
        }
    } else {
        MealPartGroupHeading(mealPartGroup, Modifier.padding(horizontal = 8.dp))

        mealPartGroup.choices.forEach { choice ->
            val isSelected = selectedMealPartChoice == choice
            MealPartChoiceRow(mealPartGroup, choice, isSelected) { _, newlySelectedChoice ->
                onMealPartChoiceSelected(mealPartGroup, newlySelectedChoice)
                // Updating local state here lets the highlight and button react at once, without
                // waiting for the caller to change the group.
                selectedMealPartChoice = newlySelectedChoice
            }
        }

        // The confirm button stays hidden until some choice is picked.
        AnimatedVisibility(selectedMealPartChoice != null) {
            SelectMealPartChoiceButton {
                selectedMealPartChoice?.let { choice ->
                    onMealPartChoiceChanged(mealPartGroup, choice)
                }
            }
        }
    }
}
