package com.privomex.pie2.components

import androidx.annotation.DrawableRes
import androidx.compose.animation.core.Easing
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.privomex.pie2.components.AppBarScrollBehavior.BehaviorType
import drawables.PieIconIds
import app.theme3.JetThemeValues
import app.ui.getLineWidth

/**
 * Design tokens of the app bar.
 */
@Immutable
public object PieAppBarTokens {

    /**
     * Top spacing of the bar.
     */
    public val topSpacing: Dp = getLineWidth()

    /**
     * Colors of the app bar.
     *
     * @param scrollBehavior Optional associated scroll behavior. If `null`, then scroll
     * effect is not be supported. If that's the case, additional
     * colors like [backgroundColor], [borderColor], [scrolledBackgroundColor] and [scrolledBorderColor] will
     * be ignored at runtime: even if these colors are different, [backgroundColor] and
     * [borderColor] will drive the background and borders of the bar.
     * @param backgroundColor Background color of the bar with no scroll effect.
     * @param borderColor Border color of the bar with no scroll effect.
     * @param scrolledBorderColor Border color of the bar when content is scrolled.
     * @param contentColor Content color of the bar.
     * @param popoverBackgroundColor Background color color of the overflow action popover menu.
     * @param popoverIconColor Icon color of the overflow action popover menu.
     * @param scrolledBackgroundColor Background color of the bar when content is scrolled.
     * This color is ignored and substituted by [backgroundColor] if [scrollBehavior] is `null`.
     * @param searchBackgroundColor Background color of the search text field.
     * @param searchCursorColor Cursor color of the search text field.
     * @param searchPlaceholderColor Placeholder color of the search text field.
     * @param searchQueryColor Query color of the search text field.
     */
    @Immutable
    public class Colors internal constructor(
        private val scrollBehavior: AppBarScrollBehavior?,
        private val backgroundColor: Color,
        private val borderColor: Color,
        private val scrolledBorderColor: Color = borderColor,
        public val contentColor: Color,
        public val popoverBackgroundColor: Color,
        public val popoverIconColor: Color,
        public val scrolledBackgroundColor: Color = backgroundColor,
        public val searchBackgroundColor: Color,
        public val searchCursorColor: Color,
        public val searchPlaceholderColor: Color,
        public val searchQueryColor: Color = contentColor,
    ) {

        /**
         * Convenience property to snapshot the background color based on the [scrollBehavior].
         */
        @Composable
        public fun backgroundColor(): State<Color> = rememberUpdatedState(
            if (scrollBehavior?.isTopBarScrolled == true) scrolledBackgroundColor else backgroundColor,
        )

        /**
         * Convenience property to snapshot the border color based on the [scrollBehavior].
         */
        @Composable
        public fun borderColor(): State<Color> = rememberUpdatedState(
            if (scrollBehavior?.isTopBarScrolled == true) scrolledBorderColor else borderColor,
        )

        /**
         * This is a plain class, so equality is written by hand. Keep it in step with hashCode
         * when a field is added, or equal instances will hash apart.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Colors) return false

            // The behavior takes part in equality, so two instances with identical colors but
            // different behaviors are unequal.
            if (scrollBehavior != other.scrollBehavior) return false
            if (backgroundColor != other.backgroundColor) return false
            if (borderColor != other.borderColor) return false
            if (scrolledBorderColor != other.scrolledBorderColor) return false
            if (contentColor != other.contentColor) return false
            if (popoverBackgroundColor != other.popoverBackgroundColor) return false
            if (popoverIconColor != other.popoverIconColor) return false
            if (scrolledBackgroundColor != other.scrolledBackgroundColor) return false
            if (searchBackgroundColor != other.searchBackgroundColor) return false
            if (searchCursorColor != other.searchCursorColor) return false
            if (searchPlaceholderColor != other.searchPlaceholderColor) return false
            if (searchQueryColor != other.searchQueryColor) return false

            return true
        }

        /**
         * This uses the same field order as equals, with 31 as the multiplier. A null
         * scrollBehavior seeds the hash with 0.
         */
        override fun hashCode(): Int {
            var result = scrollBehavior?.hashCode() ?: 0
            result = 31 * result + backgroundColor.hashCode()
            result = 31 * result + borderColor.hashCode()
            result = 31 * result + scrolledBorderColor.hashCode()
            result = 31 * result + contentColor.hashCode()
            result = 31 * result + popoverBackgroundColor.hashCode()
            result = 31 * result + popoverIconColor.hashCode()
            result = 31 * result + scrolledBackgroundColor.hashCode()
            result = 31 * result + searchBackgroundColor.hashCode()
            result = 31 * result + searchCursorColor.hashCode()
            result = 31 * result + searchPlaceholderColor.hashCode()
            result = 31 * result + searchQueryColor.hashCode()
            return result
        }

        /**
         * Private fields are listed too, so the output shows every color that equals compares.
         */
        override fun toString(): String = "Colors(scrollBehavior=$scrollBehavior," +
                " backgroundColor=$backgroundColor," +
                " borderColor=$borderColor," +
                " scrolledBorderColor=$scrolledBorderColor," +
                " contentColor=$contentColor," +
                " popoverBackgroundColor=$popoverBackgroundColor," +
                " popoverIconColor=$popoverIconColor," +
                " scrolledBackgroundColor=$scrolledBackgroundColor," +
                " searchBackgroundColor=$searchBackgroundColor," +
                " searchCursorColor=$searchCursorColor," +
                " searchPlaceholderColor=$searchPlaceholderColor," +
                " searchQueryColor=$searchQueryColor" +
                ")"
    }

    /**
     * Represents the colors used by a top app bar in different states.
     *
     * @param scrollBehavior Optional associated scroll behavior. If `null`, then scroll
     * effect will never be supported.
     * @param mode Variant mode.
     * @param variant Style variant.
     */
    @Suppress("CyclomaticComplexMethod")
    @Composable
    @ReadOnlyComposable
    public fun colors(
        scrollBehavior: AppBarScrollBehavior?,
        mode: TopBarContent,
        variant: FillMode,
    ): Colors = when (variant) {
        // Scrolled colors are left at their defaults, equal to backgroundColor and borderColor, so
        // scrolling never changes a filled bar. searchQueryColor falls back to contentColor.
        FillMode.Filled -> Colors(
            scrollBehavior = scrollBehavior,
            backgroundColor = JetThemeValues.colors.background,
            borderColor = JetThemeValues.colors.border,
            contentColor = JetThemeValues.colors.content,
            popoverBackgroundColor = JetThemeValues.colors.background,
            popoverIconColor = JetThemeValues.colors.contentSubdued,
            searchBackgroundColor = JetThemeValues.colors.background,
            searchCursorColor = JetThemeValues.colors.cursor,
            searchPlaceholderColor = JetThemeValues.colors.contentSubdued,
        )

        // Both branches use the theme background at alpha 0 rather than Color.Transparent. This
        // keeps its RGB, so it differs from scrolledBackgroundColor only in alpha.
        FillMode.Transparent -> {
            // Scrolled colors apply to prominent titles and to pinned or enter-always scroll behaviors.
            val isPinnedOrEnterAlways = scrollBehavior?.type == BehaviorType.Pinned ||
                scrollBehavior?.type == BehaviorType.EnterAlways
            // `is` matches ProminentTitle and any of its subtypes. A null scrollBehavior makes
            // both comparisons above false.
            val isLargeTopBar = mode is TopBarContent.AppBarContent.ProminentTitle

            // Either condition alone is enough to turn on the opaque scrolled background and the
            // theme border.
            if (isLargeTopBar || isPinnedOrEnterAlways) {
                // contentColor stays contentInverse even once scrolled, so inverse content is
                // drawn over the opaque theme background.
                Colors(
                    scrollBehavior = scrollBehavior,
                    backgroundColor = JetThemeValues.colors.background.copy(alpha = 0f),
                    borderColor = Color.Transparent,
                    scrolledBorderColor = JetThemeValues.colors.border,
                    contentColor = JetThemeValues.colors.contentInverse,
                    popoverBackgroundColor = JetThemeValues.colors.background,
                    popoverIconColor = JetThemeValues.colors.contentSubdued,
                    scrolledBackgroundColor = JetThemeValues.colors.background,
                    searchBackgroundColor = JetThemeValues.colors.background,
                    searchCursorColor = JetThemeValues.colors.cursor,
                    searchPlaceholderColor = JetThemeValues.colors.contentSubdued,
                )
            } else {
                // Scrolled colors default to the transparent base, so with any other behavior
                // type, or none, the bar stays see-through and borderless even when scrolled.
                Colors(
                    scrollBehavior = scrollBehavior,
                    backgroundColor = JetThemeValues.colors.background.copy(alpha = 0f),
                    borderColor = Color.Transparent,
                    contentColor = JetThemeValues.colors.contentInverse,
                    popoverBackgroundColor = JetThemeValues.colors.background,
                    popoverIconColor = JetThemeValues.colors.contentSubdued,
                    searchBackgroundColor = JetThemeValues.colors.background,
                    searchCursorColor = JetThemeValues.colors.cursor,
                    searchPlaceholderColor = JetThemeValues.colors.contentSubdued,
                )
            }
        }
    }

    /**
     * Returns the appropriate [ButtonKind] (Role) for an action to be used in the app bar.
     */
    public fun getRoleForVariant(variant: FillMode): ButtonKind = when (variant) {
        // The role follows the fill: Ghost on an opaque bar, Inverse on a transparent one,
        // matching contentInverse. The `when` is exhaustive, so a new FillMode won't compile until
        // it is mapped here.
        FillMode.Filled -> ButtonKind.Ghost
        FillMode.Transparent -> ButtonKind.Inverse
    }

    /**
     * Returns the appropriate default icon for a [CardAction2].
     */
    @DrawableRes
    public fun getNavigationIcon(control: CardAction2): Int = when (control) {
        is CardAction2.BackAction -> PieIconIds.ic_pie_arrow_arrow_left
        is CardAction2.CloseAction -> PieIconIds.ic_pie_functionality_close
    }

    /**
     * The easing applied to collapsing the top bar.
     */
    public val Easing: Easing
        /**
         * The theme is read on every access rather than stored, so this can only be read from
         * composition.
         */
        @Composable
        @ReadOnlyComposable
        get() = JetThemeValues.motion.enterSpec

    /**
     * The overflow ellipsis applied to the top bar title.
     */
    public val overflowEllipsis: TextOverflow = TextOverflow.Ellipsis

    /**
     * The default text style for the top bar title.
     */
    public val titleTextStyle: TextStyle
        /**
         * This reads the current theme typography at call time, so theme changes are picked up.
         */
        @Composable
        @ReadOnlyComposable
        get() = JetThemeValues.typography.title

    /**
     * The default text style for the title in a large (prominent) top bar.
     */
    public val titleProminentTextStyle: TextStyle
        /**
         * This is used instead of titleTextStyle for ProminentTitle content. It is read from the
         * theme on each access.
         */
        @Composable
        @ReadOnlyComposable
        get() = JetThemeValues.typography.titleLarge

    /**
     * Default top bar content size.
     */
    public val defaultSize: IconButtonSize = IconButtonSize.ExtraSmall

    /**
     * Default icon to render in the more actions button.
     */
    @DrawableRes
    public val moreIcon: Int = PieIconIds.ic_pie_functionality_more_vertical

    /**
     * Set of tokens for an app bar search.
     */
    @Immutable
    public object Search {

        /**
         * The size applied to the search action button.
         */
        public val buttonSize: Dp = 32.dp

        /**
         * The role applied to the search action button.
         */
        public val buttonRole: ButtonKind = ButtonKind.GhostSecondary

        /**
         * The shape applied to the search action button or editable text field.
         */
        public val shape: Shape
            /**
             * The same theme field shape is shared by the collapsed button and the expanded text
             * field.
             */
            @Composable
            @ReadOnlyComposable
            get() = JetThemeValues.shapes.medium

        /**
         * Paddings applied to the search action button.
         */
        public val paddingValues: PaddingValues
            /**
             * Only the end edge is padded; the other edges are 0.dp.
             */
            @Composable
            @ReadOnlyComposable
            get() = PaddingValues(
                end = JetThemeValues.spacings.edgeSpacing,
            )

        /**
         * Paddings applied to the text field.
         */
        public val textFieldPaddingValues: PaddingValues
            /**
             * Only the start edge is padded, by itemSpacing.
             */
            @Composable
            @ReadOnlyComposable
            get() = PaddingValues(
                start = JetThemeValues.spacings.itemSpacing,
            )

        /**
         * The default text style applied to the search field.
         */
        public val textStyle: TextStyle
            @Composable
            @ReadOnlyComposable
            get() = JetThemeValues.typography.body

        /**
         * The default close icon of the search.
         */
        @DrawableRes
        public val closeIcon: Int = PieIconIds.ic_pie_functionality_close
    }

    /**
     * Set of tokens for the overflow popover of an app bar.
     */
    @Immutable
    public object Popover {
        /** Default icon size of popover items. */
        public val iconSize: Dp
            /**
             * This is derived from defaultSize, so changing defaultSize also resizes popover
             * icons.
             */
            @ReadOnlyComposable
            @Composable
            get() = PieIconButtonTokens.iconSize(size = defaultSize)

        /** Default text style of popover items. */
        public val textStyle: TextStyle
            /**
             * This matches Search.textStyle; both read body typography.
             */
            @ReadOnlyComposable
            @Composable
            get() = JetThemeValues.typography.body

        /** Default items spacing. */
        public val spacing: Dp
            /**
             * The spacing comes from the theme, so it can only be read during composition.
             */
            @ReadOnlyComposable
            @Composable
            get() = JetThemeValues.spacings.itemSpacing
    }
}
