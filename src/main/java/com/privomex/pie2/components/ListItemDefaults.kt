package com.privomex.pie2.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import app.theme3.JetThemeValues
import app.theme3.TextStyleTypeEnum

@Immutable
object PieListItemTokens {

    /**
     * Exhaustive when with no else branch, so a new ListItemVariant value will not compile until it gets
     * a height here.
     */
    fun getHeight(variant: ListItemVariant): Dp {
        return when (variant) {
            ListItemVariant.SingleLine -> 56.dp
            ListItemVariant.MultiLine -> 76.dp
            ListItemVariant.Compact -> 48.dp
        }
    }

    /**
     * At 40.dp this floor sits below every height from getHeight, the smallest being Compact at
     * 48.dp.
     */
    val minHeight = 40.dp
    val iconSize = PieIconTokens.DefaultIconSize
    val avatarSize = DpSize(32.dp, 24.dp)
    /**
     * Reuses the icon size token, so this padding changes whenever the default icon size does.
     */
    val contentPadding = PieIconTokens.DefaultIconSize
    val borderWidth = 2.dp
    val elevationToken = ButtonStyle.Default
    val shape = TextStyleTypeEnum.Default
    val sizeToken = PieWideSize.Large
    val textAlign = TextAlign.End
    val rippleShape = shape
    val skeletonStyle = elevationToken
    val flagSize = iconSize
    val trailingIconSize = iconSize
    val paymentIconSize = avatarSize
    val thumbnailSize = 40.dp
    val metaTextAlign = textAlign

    /**
     * ListItem Colors
     *
     * @param backgroundColor the background color of the ListItem.
     * @param borderColor the border color of the ListItem, depending on its selection.
     * @param rippleColor the color of the ripple of the ListItem.
     * @param iconTint the tint color of the icon for the ListItem.
     * @param metaTextColor the text color for the meta text.
     * @param primaryTextColor the text color for the primary text.
     * @param secondaryTextColor the text color for the secondary text.
     */
    @Immutable
    data class Colors(
        val backgroundColor: Color,
        val borderColor: Color,
        val rippleColor: Color,
        private val iconTint: Color,
        private val metaTextColor: Color,
        private val primaryTextColor: Color,
        private val secondaryTextColor: Color
    ) {

        /**
         * Returns the Icon Tint for the ListItem when enabled.
         *
         * @param enabled Whether the listItem is enabled or not.
         */
        @Composable
        fun iconTint(enabled: Boolean): State<Color> =
            rememberUpdatedState(if (enabled) iconTint else DefaultDisabledContent)


        /**
         * Returns the PrimaryText Color for the ListItem when enabled.
         *
         * @param enabled Whether the listItem is enabled or not.
         */
        @Composable
        fun primaryTextColor(enabled: Boolean): State<Color> =
            rememberUpdatedState(if (enabled) primaryTextColor else DefaultDisabledContent)

        /**
         * Returns the SecondaryText Color for the ListItem when enabled.
         *
         * @param enabled Whether the listItem is enabled or not.
         */
        @Composable
        fun secondaryTextColor(enabled: Boolean): State<Color> =
            rememberUpdatedState(if (enabled) secondaryTextColor else DefaultDisabledContent)

        /**
         * Returns the MetaText Color for the ListItem when enabled.
         *
         * @param enabled Whether the listItem is enabled or not.
         */
        @Composable
        fun metaTextColor(enabled: Boolean): State<Color> =
            rememberUpdatedState(
                if (enabled) metaTextColor else DefaultDisabledContent,
            )

        /**
         * Read from the theme on every access rather than stored in Colors, so the disabled color
         * follows the current theme and has no part in Colors equality.
         */
        companion object {
            // Content color used for every text and icon when the ListItem is disabled
            @get:Composable
            @get:ReadOnlyComposable
            val DefaultDisabledContent: Color
                get() = JetThemeValues.colors.disabledContent
        }
    }


    /**
     * Creates [Colors] that represent the default colors of a ListItem.
     *
     * @param background the background style of the ListItem
     * @param selected the selection state of the ListItem, or null when it is not selected
     */
    @Composable
    @ReadOnlyComposable
    fun colors(background: BackgroundStyle, selected: ListAction.BorderStyle?): Colors {

        val backgroundColor = when (background) {
            BackgroundStyle.Default -> JetThemeValues.colors.surface
            BackgroundStyle.Transparent -> JetThemeValues.colors.transparent
        }

        // A null selection still yields a color, transparent, so Colors always holds a border
        // color.
        val borderColor = when (selected) {
            null -> JetThemeValues.colors.transparent
            ListAction.BorderStyle.Brand -> JetThemeValues.colors.brandSurface
            ListAction.BorderStyle.Selected -> JetThemeValues.colors.selectedSurface
        }

        // Icon tint, secondary text and meta text all share contentDefault; only primary text uses
        // contentPrimary. Ripple color does not depend on background or selection.
        return Colors(
            backgroundColor = backgroundColor,
            borderColor = borderColor,
            rippleColor = JetThemeValues.colors.primaryRipple,
            iconTint = JetThemeValues.colors.contentDefault,
            primaryTextColor = JetThemeValues.colors.contentPrimary,
            secondaryTextColor = JetThemeValues.colors.contentDefault,
            metaTextColor = JetThemeValues.colors.contentDefault
        )
    }

    /**
     * Reads the theme, so it is only available inside composition; ReadOnlyComposable because it
     * only reads.
     */
    @get:Composable
    @get:ReadOnlyComposable
    val contentPaddingHorizontal
        get() = JetThemeValues.spacings.standardSpacing

    @Composable
    @ReadOnlyComposable
    fun contentPaddingVertical(variant: ListItemVariant): Dp {
        // SingleLine and MultiLine share standardSpacing; only Compact switches to compactSpacing.
        return when (variant) {
            ListItemVariant.SingleLine -> JetThemeValues.spacings.standardSpacing
            ListItemVariant.MultiLine -> JetThemeValues.spacings.standardSpacing
            ListItemVariant.Compact -> JetThemeValues.spacings.compactSpacing
        }
    }

    @Composable
    @ReadOnlyComposable
    fun primaryTextStyle(enabled: Boolean): TextStyle {
        // Enabled items use the emphasized style; disabled items fall back to the regular style.
        return if (enabled) JetThemeValues.typography.emphasizedTextStyle else JetThemeValues.typography.regularTextStyle
    }

    @get:Composable
    @get:ReadOnlyComposable
    val metaTextStyle: TextStyle
        get() = JetThemeValues.typography.metaTextStyle

    /**
     * This returns the same theme style as metaTextStyle, so changing that theme entry restyles
     * both texts.
     */
    @get:Composable
    @get:ReadOnlyComposable
    val secondaryTextStyle: TextStyle
        get() = JetThemeValues.typography.metaTextStyle

    @get:Composable
    @get:ReadOnlyComposable
    val skeletonVerticalSpacing: Dp
        get() = JetThemeValues.spacings.skeletonSpacing
}
