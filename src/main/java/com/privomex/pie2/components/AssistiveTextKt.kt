/*
 * Renders an assistive text line as a row holding an optional leading icon followed by the text,
 * with both colored for the given variant. Padding, spacing, text style, icon size and colors all
 * come from PieAssistiveTextTokens. VariantIcon draws nothing when the tokens give no icon for the
 * variant. Test tags mark the text and the icon.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.theme3.JetTheme
import pie2.semantics.assistiveTextVariant

@Composable
fun PieAssistiveText(
    data: AssistiveTextData,
    modifier: Modifier = Modifier,
) =
    with(PieAssistiveTextTokens) {
        // Top alignment keeps the icon level with the first line when the text wraps onto several
        // lines.
        Row(
            modifier = modifier.padding(containerPaddingValues).assistiveTextVariant(
                variant = data.variant
            ),
            horizontalArrangement = Arrangement.spacedBy(
                space = contentSpacing
            ),
            verticalAlignment = Alignment.Top
        ) {
            VariantIcon(data.variant)
            Text(
                text = data.text,
                style = textStyle,
                color = color(data.variant),
                modifier = Modifier.testTag("Pie::AssistiveText::Text")
            )
        }
    }

@Composable
private fun PieAssistiveTextPreview() =
    JetTheme {
        Surface {
            PieAssistiveText(
                data = AssistiveTextData(
                    text = "This is how an assistive text looks.",
                    variant = AssistiveTextVariant.Default
                )
            )
        }
    }

@Composable
private fun VariantIcon(variant: AssistiveTextVariant): Unit =
    with(PieAssistiveTextTokens) {
        // getIcon returns null for variants without an icon, so let skips the Icon call and the
        // row holds only the text.
        getIcon(variant)?.let {
            Icon(
                iconRes(it).tint(color(variant)),
                modifier = Modifier
                    .size(iconSize)
                    .testTag("Pie::AssistiveText::Icon"),
            )
        }
    }
