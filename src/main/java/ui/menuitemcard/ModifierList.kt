package ui.menuitemcard

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.model.EditableMenuItemModifier
import com.privomex.assistant.sdk.model.EditableMenuItemModifierGroup

@Composable
internal fun ModifierList(
  modGroup: EditableMenuItemModifierGroup,
  onModifierChanged: (EditableMenuItemModifierGroup, EditableMenuItemModifier) -> Unit,
  onApplyModifierGroup: (EditableMenuItemModifierGroup) -> Unit,
) {
  // we track the sum of quantities across the modifiers
  val selectedModifiersCount = remember {
    // Seeded once from the quantities at first composition. After that, only the wrapped
    // onModifierChanged below updates it.
    mutableStateOf(modGroup.modifiers.sumOf { it.quantity.value })
  }

  // forward the change and recount the selected quantities
  val onModifierChanged = { group: EditableMenuItemModifierGroup, mod: EditableMenuItemModifier ->
    onModifierChanged(group, mod)
    selectedModifiersCount.value = modGroup.modifiers.sumOf {
      // Recounted after forwarding, so any quantity change made by the callback is included. For
      // example, quantities 2, 0 and 1 give 3.
      it.quantity.value
    }
  }

  // render the modifiers inside this group
  modGroup.modifiers.forEach { modifier ->
    ModifierItemRow(
      modGroup = modGroup,
      item = modifier,
      onModifierChanged = onModifierChanged,
      modifier = Modifier.padding(horizontal = 16.dp),
    )
  }

  // show the apply button when the selected quantity is > 0
  if (selectedModifiersCount.value > 0) {
    // Apply and skip both call onApplyModifierGroup. A required group with a count of 0 shows
    // neither button.
    AddModifiersButton(
      onClick = {
        onApplyModifierGroup(modGroup)
      },
    )
  } else if (!modGroup.isRequired) {
    // show the skip for non-required modifier groups
    SkipModifiersButton(
      onClick = {
        onApplyModifierGroup(modGroup)
      },
    )
  }
}
