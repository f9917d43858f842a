/*
 * Draws a themed divider that is a plain horizontal line, a horizontal line split around a centred
 * text label, or a vertical line. PieDivider resolves colours from PieDividerTokens for the
 * variant, adds divider semantics to the caller's modifier, and picks the drawing path from the
 * orientation and whether text is given. The labelled path stores its label size from onTextLayout
 * in remembered state. The first frame therefore sizes both line segments as if the label had zero
 * width, and a later recomposition narrows them to the measured width.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntSize
import pie2.semantics.divider
import app.theme3.JetTheme
import app.ui.intPxToDp

@Composable
private fun HorizontalDividerWithLabel(
    text: String,
    colors: PieDividerTokens.Colors,
    modifier: Modifier = Modifier,
) {
    // Holds the label's text-layout size in pixels. It starts at zero and is rewritten on each
    // text layout, which triggers a recomposition with the real width.
    var measuredSize by remember { mutableStateOf(IntSize.Zero) }
    BoxWithConstraints {
        // Half of the measured label width plus the spacing beside the label
        val dividerPaddingExtension =
            (measuredSize.width / 2).intPxToDp(LocalDensity.current) + PieDividerTokens.labelSpacing
        // Copies the width constraint from the BoxWithConstraints scope, in dp.
        val maxWidth = maxWidth
        val padding = PieDividerTokens.padding

        // Each segment is capped at half the available width minus half the label and its spacing.
        // For example, with maxWidth 300.dp, a label measuring 100.dp and labelSpacing 8.dp, each
        // segment may reach 150 - 50 - 8 = 92.dp.
        val dividerWidth = (maxWidth / 2) -
            dividerPaddingExtension
        // The label may use the full width minus the outer padding and the label spacing on both
        // sides.
        val labelMaxWidth = maxWidth - padding * 2 - PieDividerTokens.labelSpacing * 2
        Row(
            modifier = modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Both segments use the same min and max so the label stays centred. The min keeps at
            // least the padding length of line on each side.
            HorizontalDivider(
                modifier = Modifier.widthIn(
                    min = padding, // Start padding length
                    max = dividerWidth,
                ),
                thickness = PieDividerTokens.thickness,
                color = colors.dividerColor,
            )
            Text(
                modifier = Modifier
                    .widthIn(
                        max = labelMaxWidth,
                    )
                    .padding(PieDividerTokens.labelPaddingValues)
                    .testTag("Pie::Divider::Label"),
                text = text,
                style = PieDividerTokens.labelTextStyle,
                color = colors.labelColor,
                textAlign = TextAlign.Center,
                onTextLayout = {
                    measuredSize = it.size
                },
            )
            HorizontalDivider(
                modifier = Modifier.widthIn(
                    min = padding, // Start padding length
                    max = dividerWidth,
                ),
                thickness = PieDividerTokens.thickness,
                color = colors.dividerColor,
            )
        }
    }
}

/**
 * Dividers make content easy to scan by organizing it into groups.
 *
 * @param variant [DividerVariant] generic color variants
 * @param modifier [Modifier] optional, empty by default
 * @param text [String] optional, for displaying divider in the middle as text
 * @param orientation [Orientation] vertical or horizontal
 */
@Composable
fun PieDivider(
    modifier: Modifier = Modifier,
    text: String? = null,
    orientation: Orientation = Orientation.Horizontal,
    variant: DividerVariant = DividerVariant.Default,
) {
    // Colours come from the variant alone. The same pair feeds the line and, when present, the
    // label.
    val colors = PieDividerTokens.colors(variant)

    val mod = modifier.divider(
        orientation = orientation,
        variant = variant,
    )

    when (orientation) {
        Orientation.Horizontal -> {
            // Text only matters for horizontal dividers. A null text draws a single full line, and
            // the vertical branch never shows a label.
            if (text == null) {
                HorizontalDivider(
                    modifier = mod,
                    thickness = PieDividerTokens.thickness,
                    color = colors.dividerColor,
                )
            } else {
                HorizontalDividerWithLabel(
                    text = text,
                    colors = colors,
                    modifier = mod,
                )
            }
        }

        Orientation.Vertical -> {
            VerticalDivider(
                modifier = mod,
                thickness = PieDividerTokens.thickness,
                color = colors.dividerColor,
            )
        }
    }
}

@Composable
@Preview(showBackground = true)
private fun PieDividerPreview() {
    JetTheme {
        PieDivider()
    }
}
