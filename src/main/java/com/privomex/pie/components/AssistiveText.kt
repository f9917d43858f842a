/*
 * Renders a line of helper text, optionally led by an icon, in a row whose padding, spacing,
 * colour and text style all come from PieAssistiveTextTokens. Each of these varies with the
 * TextVariant, and the icon and text share one variant colour.
 */
package com.privomex.pie.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import semantics.assistiveText
import semantics.tokenSemantics
import theme.JetTheme

@Composable
fun PieAssistiveText(
    text: String,
    modifier: Modifier = Modifier,
    variant: TextVariant = TextVariant.Default
) {
    val tokens = PieAssistiveTextTokens
    // Top alignment keeps the icon at the top of the row when the text wraps onto several lines.
    Row(
        modifier = modifier
            .padding(tokens.containerPaddingValues)
            .assistiveText(variant),
        horizontalArrangement = Arrangement.spacedBy(tokens.contentSpacing),
        verticalAlignment = Alignment.Top
    ) {
        VariantIcon(variant)
        Text(
            text = text,
            color = tokens.color(variant),
            style = tokens.textStyle,
            modifier = Modifier.testTag("Pie::AssistiveText::Text")
        )
    }
}

@Composable
private fun PieAssistiveTextPreview() = JetTheme {
    PieAssistiveText(text = "Assistive text")
}

@Composable
private fun VariantIcon(variant: TextVariant) {
    val tokens = PieAssistiveTextTokens
    val iconResource = tokens.getIcon(variant)
    // When the tokens give no icon for this variant, nothing is emitted, so the row holds only the
    // text and spacedBy adds no gap before it.
    iconResource?.let {
        val modifier = Modifier
            .size(tokens.iconSize)
            .testTag("Pie::AssistiveText::Icon")
            .tokenSemantics(iconToken = iconResource)
        Icon(
            Icon.Decorative(iconResource).tint(tokens.color(variant)),
            modifier
        )
    }
}
