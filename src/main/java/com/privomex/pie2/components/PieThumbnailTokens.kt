/*
 * Holds the sizes, colours and shapes used by thumbnails. cornerSize picks a corner radius from an
 * AvatarSize2 and the thumbnail height. cornerShape wraps that radius in a shape. innerCornerShape
 * shrinks the radius by the internal padding and border so the inner corners sit inside the outer
 * ones. The internal padding and colour values come from the theme at composition time, so they
 * can only be read inside composable code.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.dp
import app.theme3.ColorPalette
import app.theme3.JetThemeValues
import app.ui.getLineWidth
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.RoundedCornerShape
import app.resources.DrawableIds as BrandDrawables

@Immutable
object PieThumbnailTokens {

    @Immutable
    data class Colors(
        val borderColor: Color,
        val placeholderColor: Color,
        val placeholderBackgroundColor: Color,
    )

    val borderWidth = getLineWidth()
    val spacingLarge = 24.dp

    val logoColorResId = BrandDrawables.pie_logo_brand_universal_primary

    private val cornerSmall = 8.dp
    private val cornerMedium = 12.dp
    private val cornerSmallRound = cornerSmall

    val paddingSmall = 8.dp

    /**
     * Auto sizes switch corner radius here: a 40dp height gets the 8dp small corner, while 48dp or
     * more gets 12dp.
     */
    private val cornerThreshold = 48.dp

    /**
     * A Fixed size uses its own size number directly as the radius in dp, with no threshold check.
     */
    @Composable
    private fun cornerSize(avatarSize: AvatarSize2, height: Dp): Dp = when (avatarSize) {
        is AvatarSize2.Auto -> if (height < cornerThreshold) cornerSmallRound else cornerMedium
        is AvatarSize2.Fixed -> avatarSize.size.dp
        is AvatarSize2.Medium -> cornerMedium
    }

    @Composable
    fun cornerShape(radius: AvatarSize2, height: Dp): CornerBasedShape = RoundedCornerShape(cornerSize(radius, height))

    /**
     * The outer radius minus internalPaddingDp and then the border width. internalPaddingDp
     * already includes the border width, so it is subtracted twice in total. A padding wider than the
     * radius gives square inner corners (a shape takes no negative corner).
     */
    @Composable
    fun innerCornerShape(radius: AvatarSize2, height: Dp, large: Boolean, variant: ThumbnailVariant) : CornerBasedShape =
        RoundedCornerShape((cornerSize(radius, height) - internalPaddingDp(large, variant) - variant.borderWidth).coerceAtLeast(0.dp))

    /**
     * Applies one eighth of the height, read as dp, to all four sides; for example, 64F gives 8dp
     * padding.
     */
    fun paddingForHeight(height: Float) = PaddingValues(
        (height * (1F / 8F)).dp
    )

    @Composable
    @ReadOnlyComposable
    fun internalPaddingDp(large: Boolean, variant: ThumbnailVariant): Dp {
        // The border width is included here, so the inner shape's later subtraction of the border
        // removes it a second time.
        return variant.borderWidth + if (large) JetThemeValues.spacings.large else JetThemeValues.spacings.regular
    }

    /**
     * Builds a new Colors on each read from the current theme, so it can only be read during
     * composition.
     */
    @get:Composable
    @get:ReadOnlyComposable
    val colors: Colors
        get() = Colors(
            borderColor = JetThemeValues.colors.border,
            placeholderColor = ColorPalette.swatch14,
            placeholderBackgroundColor = JetThemeValues.colors.placeholderBackground,
        )
}
