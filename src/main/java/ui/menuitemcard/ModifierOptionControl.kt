/*
 * Chooses the input control for one menu-item modifier from its group's option type: a checkbox, a
 * radio button, or PlusMinusButtons for counts. An offline modifier gets a plain "Unavailable"
 * text instead. Selection lives in the modifier's mutable quantity, where any value above 0 counts
 * as selected, and in its enabled flag. The two helpers rewrite these values across the whole
 * group before calling onModifierChanged, so the callback sees the settled group state.
 */
package ui.menuitemcard

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.core.entities.DisplayMenuItemModifierGroup
import com.privomex.assistant.sdk.model.EditableMenuItemModifier
import com.privomex.assistant.sdk.model.EditableMenuItemModifierGroup
import app.theme3.AppTheme

@Composable
fun ModifierOptionControl(
    modGroup: EditableMenuItemModifierGroup,
    modifier: EditableMenuItemModifier,
    onModifierChanged: (
        modGroup: EditableMenuItemModifierGroup,
        modifier: EditableMenuItemModifier,
    ) -> Unit,
) {
    // Returning early means offline modifiers never get a control, whatever the option type.
    if (!modifier.isOnline) {
        Text(
            "Unavailable",
            color = AppTheme.colors.contentSubdued,
        )
        return
    }
    when (modGroup.optionType) {
        DisplayMenuItemModifierGroup.OptionType.Checkbox -> {
            // The checkbox's enabled flag comes from modifier.enabled, which setModifierChecked
            // turns off for unchecked boxes once the group limit is reached.
            Checkbox(
                checked = modifier.quantity.value > 0,
                onCheckedChange = { checked: Boolean ->
                    setModifierChecked(modGroup, modifier, onModifierChanged, checked)
                },
                modifier = Modifier.size(24.dp),
                enabled = modifier.enabled.value,
                colors = CheckboxDefaults.colors(
                    checkedColor = AppTheme.colors.interactiveBrand,
                    checkmarkColor = AppTheme.colors.contentOnBrand,
                ),
            )
        }
        DisplayMenuItemModifierGroup.OptionType.Radio -> {
            RadioButton(
                selected = modifier.quantity.value > 0,
                onClick = {
                    selectModifierOption(modGroup, modifier, onModifierChanged)
                },
                modifier = Modifier.size(24.dp),
                colors = RadioButtonDefaults.colors(
                    selectedColor = AppTheme.colors.interactiveBrand,
                ),
            )
        }
        DisplayMenuItemModifierGroup.OptionType.Numeric -> {
            PlusMinusButtons(
                modGroup,
                modifier,
                onModifierChanged,
            )
        }
    }
}

/**
 * A checkbox group with maxChoices 1 acts like a radio group. Larger limits lock the remaining
 * boxes when the limit is hit.
 */
private fun setModifierChecked(
    group: EditableMenuItemModifierGroup,
    modifier: EditableMenuItemModifier,
    onModifierChanged: (
        modGroup: EditableMenuItemModifierGroup,
        modifier: EditableMenuItemModifier,
    ) -> Unit,
    checked: Boolean
) {
    // Other items are cleared before this one is set, so at most one remains selected.
    if (group.maxChoices == 1) {
        group.modifiers.forEach { item ->
            if (item != modifier) {
                item.quantity.value = 0
            }
        }
    }
    modifier.quantity.value = if (checked) 1 else 0
    // The enabled bookkeeping runs only for multi-choice groups, so a maxChoices of 1 never
    // disables anything.
    if (group.maxChoices > 1) {
        val sum = group.modifiers.sumOf { if (it.quantity.value != 0) 1 else 0 }
        // For example, with maxChoices 3 and four options, checking a third disables the fourth.
        // Unchecking any one drops the count to 2 and re-enables all four.
        if (sum == group.maxChoices) {
            group.modifiers
                .filter { it.quantity.value == 0 }
                .forEach { it.enabled.value = false }
        } else {
            group.modifiers.forEach { it.enabled.value = true }
        }
    }
    onModifierChanged(group, modifier)
}

/**
 * Every item is zeroed first so exactly one ends with quantity 1. Selecting the item that is
 * already selected leaves the group as it was, but the callback still fires.
 */
private fun selectModifierOption(
    group: EditableMenuItemModifierGroup,
    modifier: EditableMenuItemModifier,
    onModifierChanged: (
        modGroup: EditableMenuItemModifierGroup,
        modifier: EditableMenuItemModifier,
    ) -> Unit
) {
    group.modifiers.forEach { item ->
        item.quantity.value = 0
    }
    modifier.quantity.value = 1
    onModifierChanged(group, modifier)
}
