/*
 * Renders a SuggestedAction as a tappable chip, either a themed Material AssistChip or a
 * PieButton; both hand the same action back through the caller's click callback and hold no state.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.SuggestionChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.clients.assistant.model.SuggestedAction
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.PieButton
import app.theme3.JetThemeValues

/**
 * Builds the chip from theme values read during composition; color and style affect only the label
 * text, and a null icon leaves the chip without a leading icon.
 */
@Composable
fun QuickChip(
    action: SuggestedAction,
    onSuggestedActionClicked: (SuggestedAction) -> Unit,
    color: Color = JetThemeValues.colors.contentDefault,
    style: TextStyle = JetThemeValues.typography.body,
    icon: @Composable (() -> Unit)? = null
) {
    val componentShape = JetThemeValues.shapes.component
    // The end padding spaces chips placed side by side, and heightIn keeps each chip at least 32dp
    // tall while still letting it grow taller.
    val chipModifier = Modifier.padding(end = 4.dp).heightIn(min = 32.dp)
    // The label color here only applies where the label does not set its own, and the Text below
    // always passes color, so the color parameter is what shows.
    val chipColors = SuggestionChipDefaults.suggestionChipColors(
        containerColor = JetThemeValues.colors.containerDefault,
        labelColor = JetThemeValues.colors.contentDefault
    )
    val chipBorder = AssistChipDefaults.assistChipBorder(
        enabled = true,
        borderColor = JetThemeValues.colors.borderDefault
    )

    AssistChip(
        onClick = { onSuggestedActionClicked(action) },
        label = { Text(text = action.label, color = color, style = style) },
        modifier = chipModifier,
        leadingIcon = icon,
        shape = componentShape,
        colors = chipColors,
        border = chipBorder
    )
}

/**
 * Shows the label on one line in an extra-small inverse PieButton; unlike QuickChip, it takes a
 * caller modifier but no icon or text styling.
 */
@Composable
fun QuickChipRebranded(
    modifier: Modifier = Modifier,
    action: SuggestedAction,
    onSuggestedActionClicked: (SuggestedAction) -> Unit
) {
    PieButton(
        onClick = { onSuggestedActionClicked(action) },
        variant = ButtonVariant2.Inverse,
        size = ComponentSize2.ExtraSmall,
        modifier = modifier,
    ) { Text(text = action.label, maxLines = 1) }
}
