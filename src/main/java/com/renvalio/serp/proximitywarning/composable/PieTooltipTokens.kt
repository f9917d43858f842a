/*
 * Gathers a tooltip's sizes, paddings, text styles, shape, colours and button styles. Theme-based
 * values are @ReadOnlyComposable getters, so they read JetThemeValues on each access during
 * composition. Fixed dp values are plain vals that work outside composition. The variant picks
 * both the colour pair and the close-button style.
 */
package com.renvalio.serp.proximitywarning.composable

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.PieIconTokens
import drawables.PieIconIds
import androidx.compose.foundation.shape.CornerBasedShape
import app.theme3.JetThemeValues

@Immutable
internal object PieTooltipTokens {

    /**
     * iconColor defaults to textColor, and colors() never overrides it, so icons always match the
     * text in both variants.
     */
    @Immutable
    data class Colors(
        val backgroundColor: Color,
        val textColor: Color,
        val iconColor: Color = textColor,
    )

    val tooltipPaddingValues: PaddingValues
        @Composable
        @ReadOnlyComposable
        get() = PaddingValues(
            horizontal = JetThemeValues.spacings.large,
            vertical = JetThemeValues.spacings.medium,
        )

    val titleTextStyle: TextStyle
        @Composable
        @ReadOnlyComposable
        get() = JetThemeValues.typography.title

    val bodyTextStyle: TextStyle
        @Composable
        @ReadOnlyComposable
        get() = JetThemeValues.typography.body

    @Composable
    @ReadOnlyComposable
    fun colors(variant: TooltipVariant): Colors = when (variant) {
        TooltipVariant.Default -> Colors(
            backgroundColor = JetThemeValues.colors.backgroundInverse,
            textColor = JetThemeValues.colors.contentInverse,
        )

        TooltipVariant.Inverse -> Colors(
            backgroundColor = JetThemeValues.colors.backgroundDefault,
            textColor = JetThemeValues.colors.contentDefault,
        )
    }

    /**
     * Fixed paddings that ignore the theme: 20 dp on start, end and bottom, but only 8 dp on top.
     */
    val startPadding: Dp = 20.dp
    val topPadding: Dp = 8.dp

    /**
     * Shares spacings.small with tooltipMargin, so a theme change moves both.
     */
    val contentVerticalSpacing: Dp
        @Composable
        @ReadOnlyComposable
        get() = JetThemeValues.spacings.small

    val endPadding: Dp = 20.dp
    val bottomPadding: Dp = 20.dp

    /** the pointer's height and half-width (PointerNode reads it). */
    val gap: Dp = 8.dp

    val tooltipMargin: Dp
        @Composable
        @ReadOnlyComposable
        get() = JetThemeValues.spacings.small

    val contentHorizontalSpacing: Dp
        @Composable
        @ReadOnlyComposable
        get() = JetThemeValues.spacings.medium

    val buttonSize: ComponentSize2 = ComponentSize2.ExtraSmall

    val tooltipShape: CornerBasedShape
        @Composable
        @ReadOnlyComposable
        get() = JetThemeValues.shapes.medium


    val maxWidth: Dp = 280.dp
    /**
     * A drawable resource id, so it needs no composition to read.
     */
    val closeIconRes: Int = PieIconIds.ic_pie_functionality_close
    /** the close icon's size and the radius of its unbounded ripple (as pie2's tooltip tokens). */
    val closeIconPadding: Dp = PieIconTokens.DefaultIconSize
    val rippleRadius: Dp = closeIconPadding
    /**
     * The button style swaps along with colors(): Default's inverse colours pair with
     * InverseGhost, and Inverse's default colours pair with Ghost.
     */
    fun buttonStyleFor(variant: TooltipVariant): ButtonVariant2 = when (variant) {
        TooltipVariant.Default -> ButtonVariant2.InverseGhost
        TooltipVariant.Inverse -> ButtonVariant2.Ghost
    }
}
