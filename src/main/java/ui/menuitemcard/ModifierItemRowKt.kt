/*
 * Renders one selectable modifier of a menu item and applies the group's selection rules when it
 * is tapped. Tapping the whole row runs toggleModifierSelection. That function rewrites quantity
 * and enabled on the group's modifiers according to the option type, then reports the group and
 * the tapped item through onModifierChanged.
 */
package ui.menuitemcard

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chips.PriceFormatter
import app.theme3.AppTheme
import com.privomex.assistant.sdk.core.entities.DisplayMenuItemModifierGroup
import com.privomex.assistant.sdk.model.EditableMenuItemModifier
import com.privomex.assistant.sdk.model.EditableMenuItemModifierGroup
import com.privomex.assistant.sdk.ui.LocalAssistantConfig

@Composable
internal fun ModifierItemRow(
    modGroup: EditableMenuItemModifierGroup,
    item: EditableMenuItemModifier,
    onModifierChanged: (EditableMenuItemModifierGroup, EditableMenuItemModifier) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .heightIn(min = 56.dp)
            .clickable { toggleModifierSelection(item, modGroup, onModifierChanged) },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only a positive extra price is shown. For example, an item named Cheese costing 1.5 more
        // reads as "Cheese +" followed by 1.5 formatted for the configured tenant, while a price
        // of 0.0 shows just the name.
        val labelText = if (item.additionPrice > 0.0) {
            val formattedPrice = PriceFormatter.formatPrice(
                item.additionPrice,
                LocalAssistantConfig.current.tenant()
            )
            "${item.name} +$formattedPrice"
        } else {
            item.name
        }

        Text(
            text = labelText,
            modifier = Modifier.weight(1f),
            color = if (!item.isOnline)
                AppTheme.colors.contentDisabled
            else
                AppTheme.colors.contentDefault,
            style = AppTheme.typography.bodyDefault
        )
        Spacer(Modifier.width(8.dp))
        ModifierOptionControl(
            modGroup = modGroup,
            modifier = item,
            onModifierChanged = onModifierChanged
        )
    }
}

/**
 * Updates the quantities of the group's modifiers after [item] was tapped. For checkbox groups
 * that allow several choices, unselected items are made unselectable once the limit is reached.
 */
private fun toggleModifierSelection(
    item: EditableMenuItemModifier,
    modGroup: EditableMenuItemModifierGroup,
    onModifierChanged: (EditableMenuItemModifierGroup, EditableMenuItemModifier) -> Unit,
) {
    // Offline items and items disabled by a reached choice limit ignore taps entirely, so
    // onModifierChanged is not called for them.
    if (!item.isOnline) return
    if (!item.enabled.value) return

    when (modGroup.optionType) {
        DisplayMenuItemModifierGroup.OptionType.Checkbox -> {
            // With one allowed choice, every other item is cleared first. The toggle below
            // therefore leaves at most this item selected, and tapping it again deselects it.
            if (modGroup.maxChoices == 1) {
                modGroup.modifiers
                    .filter { it != item }
                    .forEach { it.quantity.value = 0 }
            }

            item.quantity.value = if (item.quantity.value == 0) 1 else 0

            // Example: maxChoices is 2 and there are three items. Selecting a second item gives a
            // count of 2, so the remaining unselected item is disabled. Deselecting either
            // selected item drops the count to 1 and re-enables all three.
            if (modGroup.maxChoices > 1) {
                val selectedCount = modGroup.modifiers
                    .count { it.quantity.value != 0 }

                if (selectedCount == modGroup.maxChoices) {
                    modGroup.modifiers
                        .filter { it.quantity.value == 0 }
                        .forEach { it.enabled.value = false }
                } else {
                    modGroup.modifiers.forEach { it.enabled.value = true }
                }
            }
        }
        DisplayMenuItemModifierGroup.OptionType.Radio -> {
            // Radio groups clear every item and then select the tapped one, so tapping an already
            // selected item keeps it selected.
            modGroup.modifiers.forEach { it.quantity.value = 0 }
            item.quantity.value = 1
        }
        DisplayMenuItemModifierGroup.OptionType.Numeric -> {
            item.quantity.value += 1
        }
    }
    // Runs after all quantity and enabled updates, so the callback sees the group's final state.
    onModifierChanged(modGroup, item)
}
