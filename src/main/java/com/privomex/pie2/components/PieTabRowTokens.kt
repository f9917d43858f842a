/*
 * Styling values for a tab row, read from JetThemeValues. Most getters are composable and
 * read-only, so they can only be read during composition and return the current theme's values
 * each time. Callers pick an IndicatorStyle from a LogoColorStyle and a BadgeStyle from the
 * selection state. Colors turns the enabled and selected flags into State<Color> values through
 * rememberUpdatedState, and uses theme defaults when an optional color is null.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme3.JetThemeValues
import app.theme3.TextStyleTypeEnum
import app.ui.withTopPadding

@Immutable
internal object PieTabRowTokens {
    /**
     * Fixed at 4.dp. It sets the indicator's height and is also added to the tab's bottom padding,
     * so the content is spaced to leave room for the indicator.
     */
    private val indicatorHeight = 4.dp

    @get:ReadOnlyComposable
    val textStyle: TextStyle
        @Composable get() = JetThemeValues.typography.label

    val defaultTabVariant = TextStyleTypeEnum.Default

    @get:ReadOnlyComposable
    val tabShape: Shape
        @Composable get() = JetThemeValues.shapes.tab

    /**
     * A selected tab maps to ColorRole.Primary and any other tab to ColorRole.Secondary. The badge
     * size is left at its Medium default.
     */
    fun badgeStyle(isSelected: Boolean) = BadgeStyle(if (isSelected) ColorRole.Primary else ColorRole.Secondary)

    /**
     * The indicator shape is the theme's tab shape passed through withTopPadding. The height is
     * always the fixed indicatorHeight, whatever color is given.
     */
    @ReadOnlyComposable
    @Composable
    private fun indicatorStyleOf(color: Color) = IndicatorStyle(
        color = color,
        shape = JetThemeValues.shapes.tab.withTopPadding(),
        height = indicatorHeight,
    )

    @get:ReadOnlyComposable
    val decorationSpacing: Dp
        @Composable get() = JetThemeValues.spacings.vertical

    @get:ReadOnlyComposable
    val tabPaddingValues: PaddingValues
        /**
         * The bottom padding is indicatorHeight plus the theme's tabBottomPadding. For example, a
         * tabBottomPadding of 8.dp gives 4.dp + 8.dp = 12.dp below the content.
         */
        @Composable get() = PaddingValues(
            top = JetThemeValues.spacings.vertical,
            bottom = indicatorHeight + JetThemeValues.spacings.tabBottomPadding,
        )

    @get:ReadOnlyComposable
    val contentPaddingValues: PaddingValues
        @Composable get() = PaddingValues(
            horizontal = JetThemeValues.spacings.horizontal,
            vertical = JetThemeValues.spacings.vertical,
        )

    /**
     * This is not composable and does not read the theme: the indicator width always equals the
     * default icon size.
     */
    val indicatorWidth = PieIconTokens.DefaultIconSize

    @Composable
    @ReadOnlyComposable
    fun indicatorStyle(variant: LogoColorStyle): IndicatorStyle = when (variant) {
        LogoColorStyle.Brand -> indicatorStyleOf(JetThemeValues.colors.brand)
        LogoColorStyle.Primary -> indicatorStyleOf(JetThemeValues.colors.primary)
    }

    data class BadgeStyle(
        val variant: ColorRole,
        val badgeSize: ComponentSize5 = ComponentSize5.Medium,
    )

    @Immutable
    data class IndicatorStyle(
        val color: Color,
        val shape: Shape,
        val height: Dp,
    )

    /**
     * The icon colors are set to the same theme colors as the content. The overlay and disabled
     * colors are not passed, so Colors falls back to its theme defaults for them.
     */
    @Composable
    @ReadOnlyComposable
    fun colors() = Colors(
        selectedContentColor = JetThemeValues.colors.selectedContent,
        unselectedContentColor = JetThemeValues.colors.unselectedContent,
        selectedIconColor = JetThemeValues.colors.selectedContent,
        unselectedIconColor = JetThemeValues.colors.unselectedContent,
    )

    /**
     * If the icon colors are not given, they default to the matching content colors. The nullable
     * colors mean "use the theme default", and that default is resolved only when a color is
     * requested.
     */
    @Immutable
    class Colors(
        private val selectedContentColor: Color,
        private val unselectedContentColor: Color,
        private val activeOverlayColor: Color? = null,
        private val disabledContentColor: Color? = null,
        private val disabledIconColor: Color? = null,
        private val selectedIconColor: Color = selectedContentColor,
        private val unselectedIconColor: Color = unselectedContentColor,
    ) {
        /**
         * A null overlay resolves to the theme's activeOverlay at each call. Wrapping the value in
         * rememberUpdatedState keeps one State object across recompositions while its value
         * follows the latest color.
         */
        @Composable
        fun activeOverlayColor(): State<Color> =
            rememberUpdatedState(if (activeOverlayColor == null) DefaultActiveOverlayColor else activeOverlayColor)

        @Composable
        fun contentColor(
            enabled: Boolean,
            selected: Boolean,
        ): State<Color> = rememberUpdatedState(
            when {
                !enabled -> disabledContentColor ?: DefaultDisabledContentColor
                selected -> selectedContentColor
                else -> unselectedContentColor
            },
        )

        @Composable
        fun iconColor(
            enabled: Boolean,
            selected: Boolean,
        ): State<Color> = rememberUpdatedState(
            when {
                // A missing disabled icon color falls back to the same DefaultDisabledContentColor
                // used for content; there is no separate icon default.
                !enabled -> disabledIconColor ?: DefaultDisabledContentColor
                selected -> selectedIconColor
                else -> unselectedIconColor
            },
        )

        /**
         * These defaults are composable getters, so they read the theme when called and can only
         * be used during composition.
         */
        companion object {
            @get:Composable
            @get:ReadOnlyComposable
            val DefaultDisabledContentColor: Color
                get() = JetThemeValues.colors.disabledContent

            @get:Composable
            @get:ReadOnlyComposable
            val DefaultActiveOverlayColor: Color
                get() = JetThemeValues.colors.activeOverlay
        }

        /**
         * All seven constructor fields are compared. Any field added to the constructor must be
         * added here and in hashCode too, or equal instances could hash differently.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Colors) return false
            if (selectedContentColor != other.selectedContentColor) return false
            if (unselectedContentColor != other.unselectedContentColor) return false
            if (activeOverlayColor != other.activeOverlayColor) return false
            if (disabledContentColor != other.disabledContentColor) return false
            if (disabledIconColor != other.disabledIconColor) return false
            if (selectedIconColor != other.selectedIconColor) return false
            if (unselectedIconColor != other.unselectedIconColor) return false
            return true
        }

        /**
         * Each field is folded in with a multiplier of 31, and a null optional color adds 0.
         */
        override fun hashCode(): Int {
            var result = selectedContentColor.hashCode()
            result = 31 * result + unselectedContentColor.hashCode()
            result = 31 * result + (activeOverlayColor?.hashCode() ?: 0)
            result = 31 * result + (disabledContentColor?.hashCode() ?: 0)
            result = 31 * result + (disabledIconColor?.hashCode() ?: 0)
            result = 31 * result + selectedIconColor.hashCode()
            result = 31 * result + unselectedIconColor.hashCode()
            return result
        }

        override fun toString(): String {
            return "Colors(" +
                "selectedContentColor=$selectedContentColor, " +
                "unselectedContentColor=$unselectedContentColor, " +
                "activeOverlayColor=$activeOverlayColor, " +
                "disabledContentColor=$disabledContentColor, " +
                "disabledIconColor=$disabledIconColor, " +
                "selectedIconColor=$selectedIconColor, " +
                "unselectedIconColor=$unselectedIconColor)"
        }
    }
}
