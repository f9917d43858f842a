/*
 * Shows a dietary label as a chip with its first letter capitalized. A leading icon and its tint
 * are picked from the raw label by two private lookups. A preview renders the vegetarian case
 * inside JetTheme.
 */
package com.privomex.assistant.sdk.ui.recommendations

import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.SuggestionChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import app.theme3.JetTheme
import app.theme3.JetThemeValues
import drawables.PieIconIds
import java.util.Locale

@Preview(
    showBackground = true,
)
@Composable
private fun DietaryTagPreview() {
    JetTheme {
        DietaryTag(
            label = "vegetarian"
        )
    }
}

@Composable
fun DietaryTag(
    label: String,
    modifier: Modifier = Modifier,
) {
    // The click handler is empty, so tapping does nothing. Chip colors come from the
    // suggestion-chip defaults, while the border uses the assist-chip defaults and is always
    // enabled.
    AssistChip(
        onClick = { },
        label = {
            Text(
                text = label.replaceFirstChar {
                    // Only the first character changes, so "vegetarian" becomes "Vegetarian" and
                    // an uppercase or non-letter first character is kept; the icon and tint
                    // lookups still get the unchanged label.
                    if (it.isLowerCase()) it.titlecase(Locale.getDefault())
                    else it.toString()
                },
                color = JetThemeValues.colors.neutral,
                style = JetThemeValues.typography.labelMedium,
            )
        },
        modifier = modifier,
        leadingIcon = {
            Icon(
                painter = painterResource(id = label.toIcon()),
                contentDescription = null,
                tint = label.toTint(),
            )
        },
        shape = JetThemeValues.shapes.chip,
        colors = SuggestionChipDefaults.suggestionChipColors(
            containerColor = JetThemeValues.colors.surface,
            labelColor = JetThemeValues.colors.neutral
        ),
        border = AssistChipDefaults.assistChipBorder(
            borderColor = JetThemeValues.colors.outline,
            enabled = true
        )
    )
}

/**
 * Matching is exact and case-sensitive, so "Vegan" or " vegan" gets the placeholder icon.
 */
@Composable
private fun String.toIcon(): Int = when (this) {
    "vegetarian" -> PieIconIds.ic_pie_dietary_vegetarian
    "vegan" -> PieIconIds.ic_pie_dietary_vegan
    "spicy" -> PieIconIds.ic_pie_dietary_spicy
    else -> PieIconIds.ic_pie_placeholder_placeholder
}

/**
 * Vegetarian and vegan share the green tint, and unknown labels get neutral, the label text's
 * color.
 */
@Composable
private fun String.toTint(): Color = when (this) {
    "vegetarian" -> JetThemeValues.colors.tintGreen
    "vegan" -> JetThemeValues.colors.tintGreen
    "spicy" -> JetThemeValues.colors.tintRed
    else -> JetThemeValues.colors.neutral
}
