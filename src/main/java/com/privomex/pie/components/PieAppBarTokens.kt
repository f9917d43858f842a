/*
 * Collects the app bar's fixed visual values: border width, easing, icon resources, and text
 * styles and paddings read from JetTheme. The colors() function picks a Colors set from the fill
 * style, header mode and scroll behavior. Colors holds a plain and a scrolled variant of
 * background and border. Its composable accessors ask the scroll behavior isScrolled() on each
 * recomposition and hand back the matching color through rememberUpdatedState. The nested
 * PopoverTokens and SearchTokens group the values for the popover and the search field. Their
 * theme-backed getters are read-only composables, so they can only be read during composition.
 */
package com.privomex.pie.components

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
import app.resources.DrawableIds
import com.privomex.pie.utils.lineThickness
import theme.JetEasings
import theme.JetTheme

@Immutable
object PieAppBarTokens {

    val borderWidth: Dp = lineThickness

    val animationSpec = JetEasings.easeInOut

    /**
     * cornerSize is a ButtonSize, not a Dp; PopoverTokens.iconSize passes it to
     * PieIconButtonTokens.iconSize to get the popover icon size.
     */
    val cornerSize = ButtonSize.ExtraSmall

    val overflowEllipsis = TextOverflow.Ellipsis

    val moreIconRes: Int = DrawableIds.ic_pie_functionality_more_vertical

    /**
     * With no else branch, adding a FillStyle stops compiling until it is mapped here.
     */
    fun mapVariantToStyle(variant: FillStyle): ButtonStyle = when (variant) {
        // Filled maps to Ghost and Transparent maps to Inverse, so the result is always one of
        // these two ButtonStyle values.
        FillStyle.Filled -> ButtonStyle.Ghost
        FillStyle.Transparent -> ButtonStyle.Inverse
    }

    /**
     * Back is the only case, and a new NavigationItem subtype must be added here before this
     * compiles.
     */
    fun getBackIconRes(control: NavigationItem): Int = when (control) {
        is NavigationItem.Back -> DrawableIds.ic_pie_arrow_arrow_left
    }

    /**
     * This reads JetTheme colors, so it must be called during composition; as a ReadOnlyComposable
     * it only reads composition locals and stores no state. The result depends only on its three
     * arguments and the current theme.
     */
    @Composable
    @ReadOnlyComposable
    fun colors(scrollBehavior: AppBarScrollBehavior?, mode: PieHeader, variant: FillStyle): Colors {
        return when (variant) {
            // No scrolled colors are passed, so scrolledBackgroundColor and scrolledBorderColor
            // default to these same values, and a Filled bar looks the same whether or not it is
            // scrolled.
            FillStyle.Filled -> Colors(
                scrollBehavior = scrollBehavior,
                backgroundColor = JetTheme.colors.surfaceDefault,
                borderColor = JetTheme.colors.disabled,
                contentColor = JetTheme.colors.disabledContent,
                popoverBackgroundColor = JetTheme.colors.surfaceDefault,
                popoverIconColor = JetTheme.colors.contentSecondary,
                searchBackgroundColor = JetTheme.colors.surfaceDefault,
                searchCursorColor = JetTheme.colors.contentInteractive,
                searchPlaceholderColor = JetTheme.colors.contentSecondary
            )

            FillStyle.Transparent -> {
                // A null scrollBehavior counts as not pinned, so only a ProminentTitle
                // makes this true then.
                val isProminentOrPinned = when {
                    mode is PieHeader.HeaderTitle.ProminentTitle -> true
                    scrollBehavior?.type == AppBarScrollBehavior.Type.Pinned -> true
                    scrollBehavior?.type == AppBarScrollBehavior.Type.EnterAlways -> true
                    else -> false
                }

                // Example: with Transparent and a Pinned behavior, once isScrolled() turns true
                // the background goes from surfaceDefault at alpha 0 to opaque surfaceDefault, and
                // the border goes from transparent to disabled.
                if (isProminentOrPinned) {
                    Colors(
                        scrollBehavior = scrollBehavior,
                        backgroundColor = JetTheme.colors.surfaceDefault.copy(alpha = 0f),
                        borderColor = Color.Transparent,
                        scrolledBackgroundColor = JetTheme.colors.surfaceDefault,
                        contentColor = JetTheme.colors.disabledContent,
                        popoverBackgroundColor = JetTheme.colors.surfaceDefault,
                        scrolledBorderColor = JetTheme.colors.disabled,
                        popoverIconColor = JetTheme.colors.contentSecondary,
                        searchBackgroundColor = JetTheme.colors.surfaceDefault,
                        searchCursorColor = JetTheme.colors.contentInteractive,
                        searchPlaceholderColor = JetTheme.colors.contentSecondary
                    )
                } else {
                    // Without scrolled overrides, this bar stays clear and borderless even while
                    // scrolled.
                    Colors(
                        scrollBehavior = scrollBehavior,
                        backgroundColor = JetTheme.colors.surfaceDefault.copy(alpha = 0f),
                        borderColor = Color.Transparent,
                        contentColor = JetTheme.colors.disabledContent,
                        popoverBackgroundColor = JetTheme.colors.surfaceDefault,
                        popoverIconColor = JetTheme.colors.contentSecondary,
                        searchBackgroundColor = JetTheme.colors.surfaceDefault,
                        searchCursorColor = JetTheme.colors.contentInteractive,
                        searchPlaceholderColor = JetTheme.colors.contentSecondary
                    )
                }
            }
        }
    }

    /**
     * scrollBehavior and both border colors are private, so callers can reach the border only
     * through borderColor(). Each defaulted parameter copies an earlier one: scrolledBorderColor
     * copies borderColor, scrolledBackgroundColor copies backgroundColor, and searchQueryColor
     * copies contentColor.
     */
    @Immutable
    data class Colors(
        private val scrollBehavior: AppBarScrollBehavior?,
        val backgroundColor: Color,
        private val borderColor: Color,
        private val scrolledBorderColor: Color = borderColor,
        val contentColor: Color,
        val popoverBackgroundColor: Color,
        val popoverIconColor: Color,
        val scrolledBackgroundColor: Color = backgroundColor,
        val searchBackgroundColor: Color,
        val searchCursorColor: Color,
        val searchPlaceholderColor: Color,
        val searchQueryColor: Color = contentColor,
    ) {
        /**
         * The backgroundColor property is always the unscrolled value, while this function returns
         * whichever value is in effect. A null scrollBehavior counts as not scrolled.
         * rememberUpdatedState keeps one State object across recompositions and writes the newly
         * chosen color into it.
         */
        @Composable
        fun backgroundColor(): State<Color> {
            return rememberUpdatedState(
                if (scrollBehavior?.isScrolled() == true) {
                    scrolledBackgroundColor
                } else {
                    backgroundColor
                }
            )
        }

        /**
         * Uses the same selection rule as backgroundColor() and is the only way to read the
         * private border fields.
         */
        @Composable
        fun borderColor(): State<Color> {
            return rememberUpdatedState(
                if (scrollBehavior?.isScrolled() == true) {
                    scrolledBorderColor
                } else {
                    borderColor
                }
            )
        }
    }

    object PopoverTokens {
        val iconSize: Dp
            @Composable
            @ReadOnlyComposable
            get() = PieIconButtonTokens.iconSize(cornerSize)

        val spacing: Dp
            @Composable
            @ReadOnlyComposable
            get() = JetTheme.spacings.iconSpacing.size

        val textStyle: TextStyle
            @Composable
            @ReadOnlyComposable
            get() = JetTheme.typography.subtitleStyle
    }

    object SearchTokens {
        val buttonSize = 32.dp

        val closeIconRes: Int = DrawableIds.ic_pie_functionality_close

        val closeVariant = ButtonStyle.GhostSecondary

        val textStyle: TextStyle
            @Composable
            @ReadOnlyComposable
            get() = JetTheme.typography.subtitleStyle

        /**
         * Only the end padding is set; the start, top and bottom paddings are zero.
         */
        val paddingValues: PaddingValues
            @Composable
            @ReadOnlyComposable
            get() = PaddingValues(end = JetTheme.spacings.regular.size)

        val shape: Shape
            @Composable
            @ReadOnlyComposable
            get() = JetTheme.shapes.full

        /**
         * Only the start inset is set; the other three sides of the text field get zero padding.
         */
        val textFieldPaddingValues: PaddingValues
            @Composable
            @ReadOnlyComposable
            get() = PaddingValues(start = JetTheme.spacings.contentSpacing.size)
    }

    /**
     * These three text styles are getters, so each read fetches the current JetTheme typography
     * instead of a value cached when the object was created.
     */
    val secondaryTextTextStyle: TextStyle
        @Composable
        @ReadOnlyComposable
        get() = JetTheme.typography.bodySmallStyle

    val titleProminentTextStyle: TextStyle
        @Composable
        @ReadOnlyComposable
        get() = JetTheme.typography.headline

    val titleTextStyle: TextStyle
        @Composable
        @ReadOnlyComposable
        get() = JetTheme.typography.titleStyle
}
