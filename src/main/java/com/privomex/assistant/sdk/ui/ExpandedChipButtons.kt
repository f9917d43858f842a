/*
 * Draws one suggested action as a themed assist chip that hands that same action back to the
 * caller when tapped, with optional leading and trailing icon slots.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme3.ThemeValues
import com.privomex.assistant.sdk.clients.assistant.model.SuggestedAction

@Composable
internal fun ExpandedChipButton(
    onSuggestionClicked: (SuggestedAction) -> Unit,
    action: SuggestedAction,
    trailingIcon: (@Composable () -> Unit)? = null,
    leadingIcon: (@Composable () -> Unit)? = null,
) {
    // The click lambda is remembered with both the callback and the action as keys, so it is
    // rebuilt only when either one changes.
    AssistChip(
        onClick = remember(onSuggestionClicked, action) {
            { onSuggestionClicked(action) }
        },
        label = {
            Text(
                text = action.text,
                color = ThemeValues.colors.chipText,
                style = ThemeValues.typography.chipLabel
            )
        },
        modifier = Modifier
            .padding(end = 4.dp)
            .defaultMinSize(minWidth = 32.dp),
        leadingIcon = leadingIcon,
        trailingIcon = { trailingIcon?.invoke() },
        shape = ThemeValues.shapes.chip,
        border = AssistChipDefaults.assistChipBorder(
            true,
            borderColor = ThemeValues.colors.chipBorder
        )

    )
}
