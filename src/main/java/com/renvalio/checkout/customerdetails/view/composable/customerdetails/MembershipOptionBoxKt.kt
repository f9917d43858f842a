/*
 * Draws a full-width, clipped option container whose border and background reflect whether it is
 * both enabled and selected, then passes those same two flags on to the caller's content. Only the
 * enabled-and-selected state gets the highlighted border and a three-stop linear gradient, picked
 * by the theme's dark flag; every other combination falls back to the default border and default
 * background. The drawing sits inside JetBridgeTheme so that JetThemeValues can supply the colors
 * and shapes. Three private previews render fixed states from MembershipOptionBoxSingletons in
 * dark theme.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme3.JetThemeValues
import app.theme.JetBridgeTheme

/**
 * Gradient stops behind a selected, enabled box in light theme; Brush.linearGradient by default
 * runs them from top-left to bottom-right.
 */
private val lightGradientColors = listOf(
    Color(0xFFfff2e5),
    Color(0xFFfddfc3),
    Color(0xFFffd3bf)
)

/**
 * Dark-theme counterpart, used when JetThemeValues.isDarkTheme is true.
 */
private val darkGradientColors = listOf(
    Color(0xFFa04c00),
    Color(0xFF663300),
    Color(0xFF31160d)
)

@Composable
internal fun MembershipOptionBox(
    isSelected: Boolean,
    isEnabled: Boolean,
    modifier: Modifier = Modifier,
    content: @Composable (isSelected: Boolean, isEnabled: Boolean) -> Unit
) {

    JetBridgeTheme {
        // Highlighted only when both flags hold; a box that is selected but disabled keeps
        // borderDefault.
        val border = BorderStroke(
            width = 1.dp,
            color =
            if (isEnabled && isSelected) {
                JetThemeValues.colors.borderSelected
            } else {
                JetThemeValues.colors.borderDefault
            }
        )

        val selectedEnabledBackgroundModifier = if (isEnabled && isSelected) {
            if (JetThemeValues.isDarkTheme) {
                Modifier.background(Brush.linearGradient(darkGradientColors))
            } else {
                Modifier.background(Brush.linearGradient(lightGradientColors))
            }
        } else {
            Modifier.background(JetThemeValues.colors.backgroundUnselected)
        }

        val suggestedBackgroundModifier = Modifier
            .background(JetThemeValues.colors.backgroundDefault)

        // Any case other than enabled and selected draws backgroundDefault.
        val usedBackgroundModifier = if (isEnabled && isSelected) {
            selectedEnabledBackgroundModifier
        } else {
            suggestedBackgroundModifier
        }

        // The caller's modifier comes first, so a size such as the previews' 50dp height holds;
        // the clip comes before the background, so the fill stays inside the container shape.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .clip(JetThemeValues.shapes.container)
                .border(border, JetThemeValues.shapes.container)
                .then(usedBackgroundModifier),
            contentAlignment = Alignment.TopStart
        ) {
            // Content receives the raw flags, so it can style itself apart for states that the box
            // draws the same way.
            content(isSelected, isEnabled)
        }
    }
}

@Composable
private fun MembershipOptionBoxPreviewSelectedAndEnabled() {
    JetBridgeTheme(userInfo = true, systemInDarkTheme = true, content = MembershipOptionBoxSingletons.selectedAndEnabledLambda)
}

@Composable
private fun MembershipOptionBoxPreviewUnselectedAndEnabled() {
    JetBridgeTheme(userInfo = true, systemInDarkTheme = true, content = MembershipOptionBoxSingletons.unselectedAndEnabledLambda)
}

@Composable
private fun MembershipOptionBoxPreviewDisabled() {
    JetBridgeTheme(userInfo = true, systemInDarkTheme = true, content = MembershipOptionBoxSingletons.disabledLambda)
}
