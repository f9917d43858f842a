/*
 * Draws a full-width rounded card for a delivery option, with a 1dp border, a thin gradient strip
 * across the top and a start-aligned row holding caller content. The enabled and isSelected flags
 * choose the border and strip colors. They are also passed on to the content lambda. Colors,
 * shapes and spacings come from JetThemeValues, read inside JetBridgeTheme.
 */
package com.renvalio.widgets.composable

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import app.ui.withStartPadding

@Composable
fun DeliveryOptionsBenefitBox(
    enabled: Boolean,
    isSelected: Boolean,
    modifier: Modifier = Modifier,
    content: @Composable (isEnabled: Boolean, isSelected: Boolean) -> Unit,
) {
    JetBridgeTheme {
        val colors = JetThemeValues.colors
        val shapes = JetThemeValues.shapes
        val spacings = JetThemeValues.spacings

        // The gradient border appears only when the box is both selected and enabled, so a
        // selected but disabled box gets the same plain border as an unselected one.
        val border = if (isSelected && enabled) {
            BorderStroke(
                width = 1.dp,
                brush = Brush.linearGradient(
                    colors = listOf(colors.gradientStart, colors.gradientEnd)
                )
            )
        } else {
            BorderStroke(width = 1.dp, color = colors.borderDefault)
        }

        // There are three strip looks: the full gradient when enabled and selected, the same
        // gradient at 60% alpha when enabled but unselected, and a borderDefault-to-borderMuted
        // gradient whenever the box is disabled, whatever isSelected is.
        val stripColors = if (enabled) {
            if (isSelected) {
                listOf(colors.gradientStart, colors.gradientEnd)
            } else {
                listOf(
                    colors.gradientStart.copy(alpha = 0.6f),
                    colors.gradientEnd.copy(alpha = 0.6f)
                )
            }
        } else {
            listOf(colors.borderDefault, colors.borderMuted)
        }

        // The caller's modifier comes first, and the clip runs before the background and border so
        // that the fill and strip stay inside the medium shape.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .clip(shapes.medium)
                .background(colors.backgroundDefault)
                .border(border, shapes.medium)
        ) {
            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                // Gradient strip along the top of the box
                Box(
                    modifier = Modifier
                        .background(
                            Brush.linearGradient(
                                colors = stripColors
                            ),
                            withStartPadding(shapes.small)
                        )
                        .height(spacings.extraSmall)
                        .fillMaxWidth()
                )
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The content gets the same two flags the box was drawn with, so its styling
                    // can follow the box state.
                    content(enabled, isSelected)
                }
            }
        }
    }
}

/**
 * Each of these three functions renders one state with empty content.
 */
@Composable
private fun DeliveryOptionsBenefitBoxPreviewDisabled() {
    JetBridgeTheme {
        DeliveryOptionsBenefitBox(enabled = false, isSelected = false) { _, _ -> }
    }
}

@Composable
private fun DeliveryOptionsBenefitBoxPreviewSelectedAndEnabled() {
    // This passes true to JetBridgeTheme, while the disabled version passes no argument.
    JetBridgeTheme(true) {
        DeliveryOptionsBenefitBox(enabled = true, isSelected = true) { _, _ -> }
    }
}

@Composable
private fun DeliveryOptionsBenefitBoxPreviewUnselectedAndEnabled() {
    JetBridgeTheme(true) {
        DeliveryOptionsBenefitBox(enabled = true, isSelected = false) { _, _ -> }
    }
}
