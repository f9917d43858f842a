/*
 * Maps each toast severity to the colors, button styles, icon and layout values used to draw a
 * toast, keeping these choices in one place. Every per-severity function is a `when` with no
 * `else`, so the compiler requires each Severity case to be covered, and a new case must be added
 * to each mapping. Members marked composable read JetThemeValues on each access and must be called
 * from composition. The plain values are fixed at object creation.
 */
package com.privomex.pie2.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.Elevation
import com.privomex.pie.utils.fontScaled
import drawables.PieIconIds
import androidx.compose.foundation.shape.CornerBasedShape
import app.theme3.JetThemeValues

@Immutable
object PieToastTokens {

    /**
     * When no icon color is given, the icon uses the text color. For example,
     * SeverityLimited.Warning draws its icon in sysColorStrongWarningForegroundRest.
     */
    @Immutable
    data class Colors(
        val backgroundColor: Color,
        val textColor: Color,
        val iconColor: Color = textColor
    )

    /**
     * The severity is carried by the background for SeverityLimited and by the icon for
     * SeverityFull. This function only reads the current theme.
     */
    @Composable @ReadOnlyComposable
    fun colors(variant: Severity): Colors = when (variant) {
        /**
         * Every SeverityFull case shares the same strong neutral background and contentOnStrong
         * text. Only the icon color differs, and Neutral keeps the text color for its icon.
         */
        Severity.SeverityFull.Neutral -> Colors(
            backgroundColor = JetThemeValues.colors.sysColorStrongNeutralBackgroundRest,
            textColor = JetThemeValues.colors.contentOnStrong
        )
        Severity.SeverityFull.Info -> Colors(
            backgroundColor = JetThemeValues.colors.sysColorStrongNeutralBackgroundRest,
            textColor = JetThemeValues.colors.contentOnStrong,
            iconColor = JetThemeValues.colors.inverseInformationIcon
        )
        Severity.SeverityFull.Warning -> Colors(
            backgroundColor = JetThemeValues.colors.sysColorStrongNeutralBackgroundRest,
            textColor = JetThemeValues.colors.contentOnStrong,
            iconColor = JetThemeValues.colors.inverseWarningIcon
        )
        Severity.SeverityFull.Success -> Colors(
            backgroundColor = JetThemeValues.colors.sysColorStrongNeutralBackgroundRest,
            textColor = JetThemeValues.colors.contentOnStrong,
            iconColor = JetThemeValues.colors.inverseSuccessIcon
        )
        Severity.SeverityFull.Error -> Colors(
            backgroundColor = JetThemeValues.colors.sysColorStrongNeutralBackgroundRest,
            textColor = JetThemeValues.colors.contentOnStrong,
            iconColor = JetThemeValues.colors.inverseErrorIcon
        )
        /**
         * SeverityLimited cases set only background and text, so the icon always matches the text
         * color.
         */
        Severity.SeverityLimited.Info -> Colors(
            backgroundColor = JetThemeValues.colors.sysColorStrongInformationBackgroundRest,
            textColor = JetThemeValues.colors.contentOnStrong
        )
        /**
         * Warning and Error take theme foreground colors for their text instead of
         * contentOnStrong. Their button styles below differ from the other cases in the same way.
         */
        Severity.SeverityLimited.Warning -> Colors(
            backgroundColor = JetThemeValues.colors.sysColorStrongWarningBackgroundRest,
            textColor = JetThemeValues.colors.sysColorStrongWarningForegroundRest
        )
        Severity.SeverityLimited.Success -> Colors(
            backgroundColor = JetThemeValues.colors.sysColorStrongSuccessBackgroundRest,
            textColor = JetThemeValues.colors.contentOnStrong
        )
        Severity.SeverityLimited.Error -> Colors(
            backgroundColor = JetThemeValues.colors.sysColorStrongErrorBackgroundRest,
            textColor = JetThemeValues.colors.sysColorStrongErrorForegroundRest
        )
    }

    val defaultSpacing: IconButtonSize = IconButtonSize.ExtraSmall

    /**
     * Picks the ghost button variant so it matches the background chosen in `colors`. Changing a
     * background there may require changing the result here and in `ghostSecondaryStyle`.
     */
    fun ghostButtonStyle(variant: Severity): ButtonVariant2 = when (variant) {

        Severity.SeverityFull.Neutral,
        Severity.SeverityFull.Info,
        Severity.SeverityFull.Success,
        Severity.SeverityFull.Warning,
        Severity.SeverityFull.Error,
        Severity.SeverityLimited.Info,
        Severity.SeverityLimited.Success -> ButtonVariant2.InverseGhost

        Severity.SeverityLimited.Warning -> ButtonVariant2.GhostDark

        Severity.SeverityLimited.Error -> ButtonVariant2.InverseGhostLight
    }

    /**
     * Mirrors `ghostButtonStyle` case for case but returns a ButtonKind. Keep both mappings in
     * sync.
     */
    fun ghostSecondaryStyle(variant: Severity): ButtonKind = when (variant) {

        Severity.SeverityFull.Neutral,
        Severity.SeverityFull.Info,
        Severity.SeverityFull.Success,
        Severity.SeverityFull.Warning,
        Severity.SeverityFull.Error,
        Severity.SeverityLimited.Info,
        Severity.SeverityLimited.Success -> ButtonKind.InverseGhost

        Severity.SeverityLimited.Warning -> ButtonKind.GhostSecondaryDark

        Severity.SeverityLimited.Error -> ButtonKind.InverseGhostLight
    }

    /**
     * Custom getters re-read the theme each time instead of caching one value, so a theme change
     * takes effect on the next composition.
     */
    @get:Composable @get:ReadOnlyComposable
    val textStyle: TextStyle get() = JetThemeValues.typography.displayLarge

    val defaultSize: ComponentSize2 = ComponentSize2.ExtraSmall

    val closeIcon: Int = PieIconIds.ic_pie_functionality_close

    /**
     * Info, Warning, Success and Error share one icon across the Full and Limited families. Only
     * the color mapping tells the two families apart.
     */
    fun getIconRes(variant: Severity): Int? = when (variant) {

        Severity.SeverityLimited.Info,
        Severity.SeverityFull.Info -> PieIconIds.ic_pie_alert_info_info_circle

        Severity.SeverityFull.Warning,
        Severity.SeverityLimited.Warning -> PieIconIds.ic_pie_alert_info_alert_triangle

        Severity.SeverityFull.Success,
        Severity.SeverityLimited.Success -> PieIconIds.ic_pie_functionality_check_circle

        Severity.SeverityLimited.Error,
        Severity.SeverityFull.Error -> PieIconIds.ic_pie_alert_info_alert_circle

        // The only case that returns no icon, so callers must handle null.
        Severity.SeverityFull.Neutral -> null
    }

    @get:Composable @get:ReadOnlyComposable
    val shape: CornerBasedShape get() = JetThemeValues.shapes.circular

    @get:Composable @get:ReadOnlyComposable
    val elevation: Elevation get() = JetThemeValues.elevations.elevation03

    /**
     * Fixed sizes that ignore the theme: a 720 dp width cap and a 48 dp minimum height.
     */
    val maxWidth: Dp = 720.dp
    val minHeight: Dp = 48.dp

    /**
     * Starts from an 18 dp base that passes through `fontScaled`. It is read inside composition
     * like the other themed values.
     */
    @get:Composable @get:ReadOnlyComposable
    val iconSize: Dp get() = 18.dp.fontScaled()

    @get:Composable @get:ReadOnlyComposable
    val paddingHorizontal: Dp get() = JetThemeValues.spacings.medium

    @get:Composable @get:ReadOnlyComposable
    val paddingVertical: Dp get() = JetThemeValues.spacings.regular

    @get:Composable @get:ReadOnlyComposable
    val contentPadding: Dp get() = JetThemeValues.spacings.regular
}
