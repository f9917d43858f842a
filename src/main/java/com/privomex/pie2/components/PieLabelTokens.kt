/*
 * Supplies the label color and text style by reading them from JetThemeValues on each access; the
 * getters are composable, so they can be called only from composable code.
 */
package com.privomex.pie2.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.text.TextStyle
import app.theme3.JetThemeValues
import androidx.compose.ui.graphics.Color

/**
 * Pie Label component tokens.
 *
 * Values come from the Jet theme.
 */
object PieLabelTokens {
    val color: Color
        @Composable
        @ReadOnlyComposable
        get() = JetThemeValues.colors.label

    val textStyle: TextStyle
        @Composable
        @ReadOnlyComposable
        get() = JetThemeValues.typography.label
}
