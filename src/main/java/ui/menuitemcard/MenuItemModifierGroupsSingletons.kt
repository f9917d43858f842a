/*
 * Provides a composable lambda that shows the modifier groups section for the preview item inside
 * a Column aligned top-start. Both of its callbacks point to functions that do nothing, so
 * selecting a modifier or applying a group changes nothing.
 */
package ui.menuitemcard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.privomex.assistant.sdk.model.EditableMenuItemModifier
import com.privomex.assistant.sdk.model.EditableMenuItemModifierGroup

/**
 * These signatures match the section's onModifierChanged and onApplyModifierGroup parameters, so
 * they can be passed as function references. Both bodies are empty.
 */
private fun ignoreGroupModifier(group: EditableMenuItemModifierGroup, modifier: EditableMenuItemModifier) { }
private fun ignoreGroup(group: EditableMenuItemModifierGroup) { }

// Sample content showing the modifier groups section with no-op callbacks.
val menuItemModifierGroupsSectionContent: @Composable () -> Unit = {
    val state = remember {
        mutableStateOf(false)
    }

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        MenuItemModifierGroupsSection(
            editableItem = previewEditableItem,
            onModifierChanged = ::ignoreGroupModifier,
            onApplyModifierGroup = ::ignoreGroup
        )
    }
}
