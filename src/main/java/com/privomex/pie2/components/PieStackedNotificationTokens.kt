/*
 * Supplies the styling values for a stacked notification: its shape, elevation, text styles,
 * spacing, animation and colors. Every value is read from AppTheme each time a getter or colors()
 * is called, so the values follow whichever theme is current in composition. Because the getters
 * are composable, callers must read them from composable code. The ReadOnlyComposable marks mean
 * they only read the theme and never write state. colors() picks a container, content and icon
 * color by tone first and then by emphasis.
 */
package com.privomex.pie2.components

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import app.theme3.AppTheme
import app.ui.Elevation
import app.ui.withTopPadding
import androidx.compose.foundation.shape.CornerBasedShape

/**
 * The object keeps no state of its own, so the Immutable mark holds; each value comes from the
 * theme when it is read.
 */
@Immutable
object PieStackedNotificationTokens {


    /**
     * iconColor defaults to contentColor, so only the Positive and Info subtle cases in colors()
     * give the icon a color that differs from the text.
     */
    @Immutable
    data class Colors(
        val containerColor: Color,
        val contentColor: Color,
        val iconColor: Color = contentColor,
    )


    @get:Composable
    @get:ReadOnlyComposable
    val shape: CornerBasedShape
        get() = AppTheme.shapes.medium.withTopPadding()


    val elevation: Elevation
        @Composable
        @ReadOnlyComposable
        get() = AppTheme.elevations.elevation03


    val bodyTextStyle: TextStyle
        @Composable
        @ReadOnlyComposable
        get() = AppTheme.typography.body


    val titleTextStyle: TextStyle
        @Composable
        @ReadOnlyComposable
        get() = AppTheme.typography.title


    /**
     * A new PaddingValues is built on each read from the theme's horizontal and vertical spacings.
     */
    val contentPaddingValues: PaddingValues
        @Composable
        @ReadOnlyComposable
        get() = PaddingValues(
            horizontal = AppTheme.spacings.horizontalPadding,
            vertical = AppTheme.spacings.verticalPadding,
        )


    val iconSpacing: Dp
        @Composable
        @ReadOnlyComposable
        get() = AppTheme.spacings.iconSpacing


    /**
     * Reuses the vertical content padding, so the attachment offset changes whenever that spacing
     * changes.
     */
    val attachmentOffset: Dp
        @Composable
        @ReadOnlyComposable
        get() = AppTheme.spacings.verticalPadding


    /**
     * Only the bottom side is set, to attachmentOffset; the other sides keep PaddingValues'
     * default of zero.
     */
    val attachmentPaddingValues: PaddingValues
        @Composable
        @ReadOnlyComposable
        get() = PaddingValues(bottom = attachmentOffset)


    /**
     * The spec is typed for IntOffset, which fits slide transitions; its duration and easing come
     * from the theme's enter motion values.
     */
    val slideInAnimationSpec: FiniteAnimationSpec<IntOffset>
        @Composable
        @ReadOnlyComposable
        get() = tween(
            durationMillis = AppTheme.motion.enterDuration,
            easing = AppTheme.motion.enterSpec,
        )


    /**
     * Both when expressions are exhaustive and have no else branch, so adding a StatusTone2 or
     * ButtonEmphasis value stops this function from compiling until a case is added. For example,
     * Info with Subtle gives containerInfoSubtle, contentOnSubtle and an icon in
     * containerInfoStrong.
     */
    @Composable
    @ReadOnlyComposable
    fun colors(emphasis: ButtonEmphasis, variant: StatusTone2): Colors {
        return when (variant) {
            StatusTone2.Positive -> when (emphasis) {
                ButtonEmphasis.Strong -> Colors(
                    containerColor = AppTheme.colors.containerPositiveStrong,
                    contentColor = AppTheme.colors.contentOnStrong,
                )

                // The text uses contentOnSubtle, while the icon takes the strong positive
                // container color so it stands out on the pale container.
                ButtonEmphasis.Subtle -> Colors(
                    containerColor = AppTheme.colors.containerPositiveSubtle,
                    contentColor = AppTheme.colors.contentOnSubtle,
                    iconColor = AppTheme.colors.containerPositiveStrong,
                )
            }

            // Strong Warning uses contentOnWarningStrong, whereas the Positive, Info and Neutral
            // strong cases use contentOnStrong.
            StatusTone2.Warning -> when (emphasis) {
                ButtonEmphasis.Strong -> Colors(
                    containerColor = AppTheme.colors.containerWarningStrong,
                    contentColor = AppTheme.colors.contentOnWarningStrong,
                )

                ButtonEmphasis.Subtle -> Colors(
                    containerColor = AppTheme.colors.containerWarningSubtle,
                    contentColor = AppTheme.colors.contentOnSubtle,
                )
            }

            StatusTone2.Info -> when (emphasis) {
                ButtonEmphasis.Strong -> Colors(
                    containerColor = AppTheme.colors.containerInfoStrong,
                    contentColor = AppTheme.colors.contentOnStrong,
                )

                ButtonEmphasis.Subtle -> Colors(
                    containerColor = AppTheme.colors.containerInfoSubtle,
                    contentColor = AppTheme.colors.contentOnSubtle,
                    iconColor = AppTheme.colors.containerInfoStrong,
                )
            }

            // Neither Neutral case sets iconColor, so the icon matches the content color.
            StatusTone2.Neutral -> when (emphasis) {
                ButtonEmphasis.Strong -> Colors(
                    containerColor = AppTheme.colors.containerNeutralStrong,
                    contentColor = AppTheme.colors.contentOnStrong,
                )

                ButtonEmphasis.Subtle -> Colors(
                    containerColor = AppTheme.colors.containerNeutralSubtle,
                    contentColor = AppTheme.colors.contentOnSubtle,
                )
            }

            // The strong cases of Brand03, Brand04 and Brand08 share contentOnWarningStrong; only
            // Brand06 uses a content color of its own.
            StatusTone2.Brand03 -> when (emphasis) {
                ButtonEmphasis.Strong -> Colors(
                    containerColor = AppTheme.colors.containerBrand03Strong,
                    contentColor = AppTheme.colors.contentOnWarningStrong,
                )

                ButtonEmphasis.Subtle -> Colors(
                    containerColor = AppTheme.colors.containerBrand03Subtle,
                    contentColor = AppTheme.colors.contentOnSubtle,
                )
            }

            StatusTone2.Brand04 -> when (emphasis) {
                ButtonEmphasis.Strong -> Colors(
                    containerColor = AppTheme.colors.containerBrand04Strong,
                    contentColor = AppTheme.colors.contentOnWarningStrong,
                )

                ButtonEmphasis.Subtle -> Colors(
                    containerColor = AppTheme.colors.containerBrand04Subtle,
                    contentColor = AppTheme.colors.contentOnSubtle,
                )
            }

            StatusTone2.Brand06 -> when (emphasis) {
                ButtonEmphasis.Strong -> Colors(
                    containerColor = AppTheme.colors.containerBrand06Strong,
                    contentColor = AppTheme.colors.contentOnBrand06Strong,
                )

                ButtonEmphasis.Subtle -> Colors(
                    containerColor = AppTheme.colors.containerBrand06Subtle,
                    contentColor = AppTheme.colors.contentOnSubtle,
                )
            }

            StatusTone2.Brand08 -> when (emphasis) {
                ButtonEmphasis.Strong -> Colors(
                    containerColor = AppTheme.colors.containerBrand08Strong,
                    contentColor = AppTheme.colors.contentOnWarningStrong,
                )

                ButtonEmphasis.Subtle -> Colors(
                    containerColor = AppTheme.colors.containerBrand08Subtle,
                    contentColor = AppTheme.colors.contentOnSubtle,
                )
            }
        }
    }
}
