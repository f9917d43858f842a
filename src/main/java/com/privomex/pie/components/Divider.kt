/*
 * Draws a divider line, horizontal or vertical, with colors taken from PieDividerTokens for the
 * chosen contrast mode. PieDivider is the public entry: it resolves the colors, passes the
 * caller's modifier through divider with the orientation and contrast mode, and then draws either
 * a plain Material divider or, for a horizontal divider with a label, HorizontalDividerWithLabel.
 * That helper stores the label's measured size in remembered state and sizes the two side lines
 * from it. As a result, the label width reaches the line sizes only after the text has been laid
 * out once and that state write triggers a recomposition.
 */
package com.privomex.pie.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Text
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import com.privomex.pie.utils.intToDpClamped
import semantics.divider
import theme.JetTheme
import theme.PieTheme

/**
 * Lays out a row of line, centered label, and line, capping each side line so that the label stays
 * centered within the available width.
 */
@Composable
private fun HorizontalDividerWithLabel(
    text: String,
    colors: PieDividerTokens.DividerColors,
    modifier: Modifier = Modifier,
) {
    // Starts at zero, so on the first pass each line may reach half the width minus labelSpacing.
    // The state survives recomposition, which lets the measured width from onTextLayout replace
    // the zero.
    val textMeasurement = remember { mutableStateOf(IntSize.Zero) }
    BoxWithConstraints {
        val density = LocalDensity.current
        // Measured label width in pixels, halved, and converted to Dp with the current density
        // through intToDpClamped.
        val halfTextWidth = (textMeasurement.value.width / 2).intToDpClamped(density = density)
        val fixedPartSize = halfTextWidth + PieDividerTokens.labelSpacing
        // Side lines shrink around the centered label; the label may take what the minimal lines leave.
        val lineSize = run {
            // As an example, with maxWidth 300.dp, a label 100.dp wide and labelSpacing 8.dp, each
            // line is capped at 150 - 50 - 8 = 92.dp.
            val half = maxWidth / 2
            val line = half - fixedPartSize
            val padding = PieDividerTokens.labelPadding * 2
            val spacing = PieDividerTokens.labelSpacing * 2
            // Caps the label at the full width minus padding and spacing on both sides, so a long
            // label wraps instead of pushing the lines out.
            val centered = maxWidth - padding - spacing

            line to centered
        }
        Row(
            modifier = modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The min of labelPadding keeps a short stub of line visible even when a wide label
            // makes lineSize.first small or negative.
            HorizontalDivider(
                thickness = PieDividerTokens.defaultThickness,
                color = colors.dividerColor,
                modifier = Modifier.widthIn(min = PieDividerTokens.labelPadding, max = lineSize.first),
            )
            // The onTextLayout callback writes the measured size back into textMeasurement. This
            // write is what recomputes lineSize with the real label width.
            Text(
                modifier = Modifier
                    .widthIn(max = lineSize.second)
                    .padding(PieDividerTokens.labelPaddingValues)
                    .testTag("Pie::Divider::Label"),
                text = text,
                color = colors.labelColor,
                textAlign = TextAlign.Center,
                onTextLayout = { textMeasurement.value = it.size },
                style = PieDividerTokens.labelTextStyle,
            )
            // Mirrors the first line with the same bounds, so both sides stay equal and the label
            // stays centered.
            HorizontalDivider(
                thickness = PieDividerTokens.defaultThickness,
                color = colors.dividerColor,
                modifier = Modifier.widthIn(min = PieDividerTokens.labelPadding, max = lineSize.first),
            )
        }
    }
}

/**
 * A thin line used to separate content.
 *
 * The implementation is based on Material Divider.
 *
 * @param modifier Modifier to apply to divider layout.
 * @param label A label to display on the divider, horizontal orientation only.
 * @param orientation Orientation of the divider.
 * @param contrastMode Contrast mode that wil be applied to the divider.
 */
@Composable
fun PieDivider(
    modifier: Modifier = Modifier,
    label: String? = null,
    orientation: Orientation = Orientation.Horizontal,
    contrastMode: ContrastMode = ContrastMode.Default,
) {
    // The contrast mode selects both the line color and the label color.
    val tokens = PieDividerTokens.colors(contrastMode = contrastMode)
    // The same modifier goes to whichever of the three dividers is drawn below.
    val dividerModifier = modifier.divider(
        orientation = orientation,
        variant = contrastMode,
    )
    // Only the horizontal branch uses label. A vertical divider ignores it.
    when (orientation) {
        Orientation.Horizontal ->
            if (label == null) {
                HorizontalDivider(
                    thickness = PieDividerTokens.defaultThickness,
                    color = tokens.dividerColor,
                    modifier = dividerModifier,
                )
            } else {
                HorizontalDividerWithLabel(
                    text = label,
                    colors = tokens,
                    modifier = dividerModifier,
                )
            }

        Orientation.Vertical ->
            VerticalDivider(
                thickness = PieDividerTokens.defaultThickness,
                color = tokens.dividerColor,
                modifier = dividerModifier,
            )
    }
}

/**
 * Shows horizontal, vertical, inverse-contrast and labeled dividers stacked in one themed column.
 */
@Composable
private fun PieDividerPreview() {
    JetTheme {
        Surface(Modifier.padding(PieTheme.spacings.large.value)) {
            Column(verticalArrangement = Arrangement.spacedBy(PieTheme.spacings.medium.value)) {
                PieDivider(Modifier.padding(PieTheme.spacings.medium.value))
                // A vertical divider needs a bounded height, which height(PieTheme.spacings.medium.value) provides here.
                PieDivider(Modifier.height(PieTheme.spacings.medium.value).padding(PieTheme.spacings.medium.value), orientation = Orientation.Vertical)
                PieDivider(
                    Modifier.padding(PieTheme.spacings.medium.value),
                    orientation = Orientation.Vertical,
                    contrastMode = ContrastMode.Inverse,
                )
                PieDivider(
                    Modifier.padding(PieTheme.spacings.medium.value),
                    contrastMode = ContrastMode.Inverse,
                )
                PieDivider(
                    Modifier.padding(PieTheme.spacings.medium.value),
                    label = "Label",
                    contrastMode = ContrastMode.Inverse,
                )
            }
        }
    }
}
