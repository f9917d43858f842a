/*
 * Renders the item's current modifier group as a heading plus its modifier list, forwarding
 * modifier changes and group confirmation to the caller. It draws nothing while no group index is
 * set.
 */
package ui.menuitemcard

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.model.EditableMenuItem
import com.privomex.assistant.sdk.model.EditableMenuItemModifier
import com.privomex.assistant.sdk.model.EditableMenuItemModifierGroup
import app.theme3.JetTheme

@Composable
fun MenuItemModifierGroupsSection(
    editableItem: EditableMenuItem,
    onModifierChanged: (EditableMenuItemModifierGroup, EditableMenuItemModifier) -> Unit,
    onApplyModifierGroup: (EditableMenuItemModifierGroup) -> Unit
) {
    // A null index means no group is active, so the composable returns before emitting any UI.
    val currentIndex = editableItem.currentModifierGroupIndex ?: return
    // The index reads the item's top-level modifierGroups and must be within its bounds.
    val currentModifierGroup = editableItem.modifierGroups[currentIndex]
    ModifierGroupHeading(
        currentModifierGroup, modifier = Modifier.padding(horizontal = 16.dp)
    )
    ModifierList(currentModifierGroup, onModifierChanged, onApplyModifierGroup)
}

@Composable
@Preview(showBackground = true)
private fun MenuItemModifierGroupsSectionPreview() {
    JetTheme { MenuItemModifierGroupsSection(
        editableItem = previewEditableItem,
        onApplyModifierGroup =  { },
        onModifierChanged = { _, _ -> })
    }
}
