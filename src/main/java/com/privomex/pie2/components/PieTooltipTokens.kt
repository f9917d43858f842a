package com.privomex.pie2.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import drawables.PieIconIds
import androidx.compose.foundation.shape.CornerBasedShape
import app.theme3.JetThemeValues
import app.theme3.TextStyleTypeEnum

/**
 * Each Dp token here is fixed; the tokens below marked composable resolve from the current
 * JetThemeValues and may change with the theme.
 */
@Immutable
object PieTooltipTokens {
    // Component dimensions
    val tooltipWidth = 280.dp
    val contentPadding = 20.dp
    
    // Arrow dimensions
    val arrowSpacing = 8.dp

    // Content spacing tokens
    val horizontalPadding = 20.dp  // Horizontal padding for tooltip content
    val verticalPadding = 20.dp    // Vertical padding for tooltip content

    
    /**
     * Semantic color scheme for tooltip variants.
     */
    @Immutable
    data class Colors(
        val backgroundColor: Color,
        val textColor: Color,
        val iconColor: Color = textColor
    )
    
    /**
     * Color tokens for tooltip context.
     */
    @Composable
    @ReadOnlyComposable
    fun colors(variant: SurfaceTheme) = when (variant) {
        /**
         * The tooltip takes the opposite palette to its surface so it stands out. iconColor is not
         * passed, so it follows textColor.
         */
        SurfaceTheme.Default -> Colors(
            backgroundColor = JetThemeValues.colors.backgroundInverse,
            textColor = JetThemeValues.colors.textInverse,
        )
        
        /**
         * On an inverse surface the pairing flips back to the default background and text colors.
         */
        SurfaceTheme.Inverse -> Colors(
            backgroundColor = JetThemeValues.colors.backgroundDefault,
            textColor = JetThemeValues.colors.textDefault,
        )
    }
    
    
    /**
     * Maps SurfaceTheme to corresponding ButtonVariant.
     */
    fun toColorVariant(variant: SurfaceTheme) = when (variant) {
        // This must stay in step with colors(): the button variant is inverted in the same way as
        // the background, so it remains visible on the tooltip.
        SurfaceTheme.Default -> ButtonVariant.InverseGhost
        SurfaceTheme.Inverse -> ButtonVariant.Ghost
    }

    /**
     * The close icon resource for the tooltip.
     */
    val closeIconRes = PieIconIds.ic_pie_functionality_close

    /**
     * Size of the close icon, and the radius of its unbounded ripple (which so covers the 48dp
     * touch target around it).
     */
    val dismissIconSize = PieIconTokens.DefaultIconSize
    val rippleRadius = dismissIconSize

    /**
     * Standard shape size for tooltip components.
     */
    val shapeSize = ComponentSize2.ExtraSmall
    
    // Style tokens
    val defaultShape: TextStyleTypeEnum = TextStyleTypeEnum.Default
    
    // Resolved styling properties (composable properties)
    val tooltipShape: CornerBasedShape
        /**
         * Composable read-only getters read the theme at each access, so they can only be called
         * during composition.
         */
        @Composable
        @ReadOnlyComposable
        get() = JetThemeValues.shapes.container
    
    val titleTextStyle: TextStyle
        @Composable
        @ReadOnlyComposable
        get() = JetThemeValues.typography.title
    
    val bodyTextStyle: TextStyle
        @Composable
        @ReadOnlyComposable
        get() = JetThemeValues.typography.body
    
    val tooltipMargin: Dp
        @Composable
        @ReadOnlyComposable
        get() = JetThemeValues.spacings.small
    
    // Content spacing using theme tokens
    val contentHorizontalSpacing: Dp
        @Composable
        @ReadOnlyComposable
        get() = JetThemeValues.spacings.medium
    
    val contentVerticalSpacing: Dp
        @Composable
        @ReadOnlyComposable
        get() = JetThemeValues.spacings.small
    
    /**
     * A new PaddingValues is built on each read, with large horizontal and medium vertical theme
     * spacing.
     */
    val tooltipPaddingValues: PaddingValues
        @Composable
        @ReadOnlyComposable
        get() = PaddingValues(
            horizontal = JetThemeValues.spacings.large,
            vertical = JetThemeValues.spacings.medium
        )

}
