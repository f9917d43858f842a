/*
 * Token tables for tags, keyed by ComponentSize, PieColorScheme and TagIcon. Each composable
 * lookup reads PieTheme when it is called and maps its input through an exhaustive when. Medium
 * and Small always get the same value as each other. Sizes built from theme spacings or fixed dp
 * go through fontScaled, except the Large vertical padding and the IconOnly padding. The colors
 * lookup returns one Colors bundle for both the tag and button scheme families, so callers get the
 * same shape of result either way.
 */
package com.privomex.pie.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.privomex.pie.utils.fontScaled
import com.privomex.pie.utils.lineThickness
import theme.PieTheme

internal object PieTagTokens {

    val baseSize = lineThickness

    /**
     * borderColor stays null for every scheme except ButtonColor.Outline. iconColor defaults to
     * the labelColor passed in, and no branch of colors overrides it, so the icon tint always
     * equals the label tint.
     */
    @Immutable
    data class Colors(
        val activeOverlayColor: Color,
        val backgroundColor: Color,
        val labelColor: Color,
        val borderColor: Color? = null,
        val iconColor: Color = labelColor,
    )


    /**
     * Large gets the large label style and the other two sizes share the small one; nothing in
     * this object sets Medium and Small apart.
     */
    @Composable
    @ReadOnlyComposable
    fun labelTextStyle(size: ComponentSize) = when (size) {
        ComponentSize.Large -> PieTheme.typography.labelLargeStyle
        ComponentSize.Medium, ComponentSize.Small -> PieTheme.typography.labelSmallStyle
    }

    @Composable
    @ReadOnlyComposable
    fun colors(variant: PieColorScheme): Colors {
        // There is no else branch, so adding a PieColorScheme subtype stops compilation until a
        // case is written here. Among tags, the overlay is neutral for Neutral, aubergine for
        // Aubergine and primary for the rest. The label is default for Neutral, Blue and Green,
        // dark for Yellow, Cupcake and Berry, and light for Red and Aubergine.
        return when (variant) {
            PieColorScheme.TagColor.Neutral -> Colors(
                activeOverlayColor = PieTheme.colors.neutral,
                backgroundColor = PieTheme.colors.neutralBackground,
                labelColor = PieTheme.colors.defaultLabel
            )

            PieColorScheme.TagColor.Blue -> Colors(
                activeOverlayColor = PieTheme.colors.primary,
                backgroundColor = PieTheme.colors.blueBackground,
                labelColor = PieTheme.colors.defaultLabel
            )

            PieColorScheme.TagColor.Green -> Colors(
                activeOverlayColor = PieTheme.colors.primary,
                backgroundColor = PieTheme.colors.greenBackground,
                labelColor = PieTheme.colors.defaultLabel
            )

            PieColorScheme.TagColor.Yellow -> Colors(
                activeOverlayColor = PieTheme.colors.primary,
                backgroundColor = PieTheme.colors.yellowBackground,
                labelColor = PieTheme.colors.darkLabel
            )

            PieColorScheme.TagColor.Red -> Colors(
                activeOverlayColor = PieTheme.colors.primary,
                backgroundColor = PieTheme.colors.redBackground,
                labelColor = PieTheme.colors.lightLabel
            )

            PieColorScheme.TagColor.Aubergine -> Colors(
                activeOverlayColor = PieTheme.colors.aubergine,
                backgroundColor = PieTheme.colors.aubergineBackground,
                labelColor = PieTheme.colors.lightLabel
            )

            PieColorScheme.TagColor.Cupcake -> Colors(
                activeOverlayColor = PieTheme.colors.primary,
                backgroundColor = PieTheme.colors.cupcakeBackground,
                labelColor = PieTheme.colors.darkLabel
            )

            PieColorScheme.TagColor.Berry -> Colors(
                activeOverlayColor = PieTheme.colors.primary,
                backgroundColor = PieTheme.colors.berryBackground,
                labelColor = PieTheme.colors.darkLabel
            )

            // Button colors
            PieColorScheme.ButtonColor.Neutral -> Colors(
                activeOverlayColor = PieTheme.colors.primary,
                backgroundColor = PieTheme.colors.neutralButton,
                labelColor = PieTheme.colors.buttonLabel
            )

            // Every button scheme uses primary as its overlay and buttonLabel as its label. Only
            // the background changes between them, plus the border for Outline.
            PieColorScheme.ButtonColor.Blue -> Colors(
                activeOverlayColor = PieTheme.colors.primary,
                backgroundColor = PieTheme.colors.blueButton,
                labelColor = PieTheme.colors.buttonLabel
            )

            PieColorScheme.ButtonColor.Green -> Colors(
                activeOverlayColor = PieTheme.colors.primary,
                backgroundColor = PieTheme.colors.greenButton,
                labelColor = PieTheme.colors.buttonLabel
            )

            PieColorScheme.ButtonColor.Yellow -> Colors(
                activeOverlayColor = PieTheme.colors.primary,
                backgroundColor = PieTheme.colors.yellowButton,
                labelColor = PieTheme.colors.buttonLabel
            )

            PieColorScheme.ButtonColor.Red -> Colors(
                activeOverlayColor = PieTheme.colors.primary,
                backgroundColor = PieTheme.colors.redButton,
                labelColor = PieTheme.colors.buttonLabel
            )

            PieColorScheme.ButtonColor.Brand -> Colors(
                activeOverlayColor = PieTheme.colors.primary,
                backgroundColor = PieTheme.colors.brandButton,
                labelColor = PieTheme.colors.buttonLabel
            )

            PieColorScheme.ButtonColor.NeutralAlternative -> Colors(
                activeOverlayColor = PieTheme.colors.primary,
                backgroundColor = PieTheme.colors.neutralAlternativeButton,
                labelColor = PieTheme.colors.buttonLabel
            )

            // This is the only scheme that sets borderColor, and its fill is transparent.
            PieColorScheme.ButtonColor.Outline -> Colors(
                activeOverlayColor = PieTheme.colors.primary,
                backgroundColor = Color.Transparent,
                labelColor = PieTheme.colors.buttonLabel,
                borderColor = PieTheme.colors.outlineBorder
            )

            // Transparent fill and a null border, so only the label and overlay colors remain.
            PieColorScheme.ButtonColor.Ghost -> Colors(
                activeOverlayColor = PieTheme.colors.primary,
                backgroundColor = Color.Transparent,
                labelColor = PieTheme.colors.buttonLabel
            )
        }
    }


    /**
     * Large uses font-scaled md horizontally plus a fixed 2.dp vertically. Medium and Small use
     * font-scaled sm horizontally, with zero vertical padding from the PaddingValues default.
     */
    @Composable
    @ReadOnlyComposable
    fun paddingValues(size: ComponentSize) = when (size) {
        ComponentSize.Large -> PaddingValues(
            horizontal = PieTheme.spacings.md.size.fontScaled(),
            vertical = 2.dp
        )

        ComponentSize.Medium, ComponentSize.Small -> PaddingValues(
            horizontal = PieTheme.spacings.sm.size.fontScaled()
        )
    }

    /**
     * Base heights are 24.dp for Large and 16.dp for the others, each passed through fontScaled.
     */
    @Composable
    @ReadOnlyComposable
    fun height(size: ComponentSize) = when (size) {
        ComponentSize.Large -> 24.dp.fontScaled()
        ComponentSize.Medium, ComponentSize.Small -> 16.dp.fontScaled()
    }

    /**
     * Large maps to the theme's large shape; Medium and Small map to the small one.
     */
    @Composable
    @ReadOnlyComposable
    fun shape(size: ComponentSize) = when (size) {
        ComponentSize.Large -> PieTheme.shapes.large
        ComponentSize.Medium, ComponentSize.Small -> PieTheme.shapes.small
    }


    /**
     * Not composable, so it can be called outside composition. Disabled gives 0.5f, which halves
     * the alpha it is applied to.
     */
    fun alphaFor(enabled: Boolean) = if (enabled) 1f else 0.5f


    /**
     * Because this is a composable getter, the 16.dp base goes through fontScaled on every read
     * instead of being stored.
     */
    val iconSize: Dp
        @ReadOnlyComposable
        @Composable
        get() = 16.dp.fontScaled()

    /**
     * IconOnly pads all four sides by xs without font scaling. Leading pads only the start and
     * Trailing only the end, each by font-scaled sm.
     */
    @Composable
    @ReadOnlyComposable
    fun iconPaddingValues(icon: TagIcon): PaddingValues {
        // Subtypes are matched by type with no else branch, so a new TagIcon subtype needs a case
        // here. Leading spells out zero top, end and bottom, which Trailing gets from the
        // PaddingValues defaults anyway.
        return when (icon) {
            is TagIcon.IconOnly -> PaddingValues(all = PieTheme.spacings.xs.size)

            is TagIcon.Leading -> PaddingValues(
                start = PieTheme.spacings.sm.size.fontScaled(),
                top = 0.dp,
                end = 0.dp,
                bottom = 0.dp
            )

            is TagIcon.Trailing -> PaddingValues(
                end = PieTheme.spacings.sm.size.fontScaled()
            )
        }
    }

}
