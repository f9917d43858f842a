/*
 * Supplies the visual tokens for an icon tag: colors, opacity, padding, shape, icon size and
 * border width. Callers pass an IconTagVariant to colors, which sends StatusColor values to the
 * strong palette and ButtonVariant values to the subtle palette; each path returns a Colors bundle
 * read from JetThemeValues. Except for borderWidth and opacity, every member is a read-only
 * composable that must be called during composition and reads the current theme on each call.
 * Padding and icon size are passed through fontScaled before they are returned.
 */
package com.privomex.pie2.components

import com.privomex.pie.utils.fontScaled
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.getLineWidth
import com.privomex.pie.utils.fontScaled
import androidx.compose.foundation.shape.CornerBasedShape
import app.theme3.JetThemeValues

@Immutable
object PieIconTagTokens {

    /**
     * Unlike the getters below, this is a plain initializer: getLineWidth runs once, when the
     * object is first accessed, and later theme changes do not update it.
     */
    val borderWidth: Dp = getLineWidth()

    /**
     * borderColor defaults to null, meaning the variant sets no border color; in subtleColors only
     * Outline and Translucent set one, and strongColors never does.
     */
    @Immutable
    data class Colors(
        val backgroundColor: Color,
        val iconColor: Color,
        val borderColor: Color? = null,
    )

    /**
     * As a when expression with no else, it must name every StatusColor value, so a new value
     * needs a branch here. Icon colors are shared across statuses: Neutral, Information and
     * Success use the neutral strong foreground; Warning, Brand03, Brand04, Brand05 and Brand08
     * use the warning foreground; Error and Brand06 use the error foreground.
     */
    @Composable
    @ReadOnlyComposable
    private fun strongColors(status: IconTagVariant.StatusColor): Colors = when (status) {
        IconTagVariant.StatusColor.Neutral -> Colors(
            backgroundColor = JetThemeValues.colors.sysColorStrongNeutralBackgroundRest,
            iconColor = JetThemeValues.colors.sysColorStrongNeutralForegroundRest,
        )
        IconTagVariant.StatusColor.Information -> Colors(
            backgroundColor = JetThemeValues.colors.sysColorStrongInformationBackgroundRest,
            iconColor = JetThemeValues.colors.sysColorStrongNeutralForegroundRest,
        )
        IconTagVariant.StatusColor.Success -> Colors(
            backgroundColor = JetThemeValues.colors.sysColorStrongSuccessBackgroundRest,
            iconColor = JetThemeValues.colors.sysColorStrongNeutralForegroundRest,
        )
        IconTagVariant.StatusColor.Error -> Colors(
            backgroundColor = JetThemeValues.colors.sysColorStrongErrorBackgroundRest,
            iconColor = JetThemeValues.colors.sysColorStrongErrorForegroundRest,
        )
        IconTagVariant.StatusColor.Warning -> Colors(
            backgroundColor = JetThemeValues.colors.sysColorStrongWarningBackgroundRest,
            iconColor = JetThemeValues.colors.sysColorStrongWarningForegroundRest,
        )
        IconTagVariant.StatusColor.Brand03 -> Colors(
            backgroundColor = JetThemeValues.colors.sysColorStrongBrand03BackgroundRest,
            iconColor = JetThemeValues.colors.sysColorStrongWarningForegroundRest,
        )
        IconTagVariant.StatusColor.Brand04 -> Colors(
            backgroundColor = JetThemeValues.colors.sysColorStrongBrand04BackgroundRest,
            iconColor = JetThemeValues.colors.sysColorStrongWarningForegroundRest,
        )
        IconTagVariant.StatusColor.Brand05 -> Colors(
            backgroundColor = JetThemeValues.colors.sysColorStrongBrand05BackgroundRest,
            iconColor = JetThemeValues.colors.sysColorStrongWarningForegroundRest,
        )
        IconTagVariant.StatusColor.Brand06 -> Colors(
            backgroundColor = JetThemeValues.colors.sysColorStrongBrand06BackgroundRest,
            iconColor = JetThemeValues.colors.sysColorStrongErrorForegroundRest,
        )
        IconTagVariant.StatusColor.Brand08 -> Colors(
            backgroundColor = JetThemeValues.colors.sysColorStrongBrand08BackgroundRest,
            iconColor = JetThemeValues.colors.sysColorStrongWarningForegroundRest,
        )
    }

    /**
     * Every ButtonVariant needs a branch here, as in strongColors. Ghost, Outline and Translucent
     * use the ghost foreground, and every other variant uses the subtle neutral foreground.
     * Outline matches Ghost in background and icon color and differs only by its border color.
     * Translucent has its own background and border.
     */
    @Composable
    @ReadOnlyComposable
    private fun subtleColors(variant: IconTagVariant.ButtonVariant): Colors =
        when (variant) {
            IconTagVariant.ButtonVariant.Neutral -> Colors(
                backgroundColor = JetThemeValues.colors.sysColorSubtleNeutralBackgroundRest,
                iconColor = JetThemeValues.colors.sysColorSubtleNeutralForegroundRest,
            )
            IconTagVariant.ButtonVariant.NeutralAlternative -> Colors(
                backgroundColor = JetThemeValues.colors.sysColorSubtleNeutralAlternativeBackgroundRest,
                iconColor = JetThemeValues.colors.sysColorSubtleNeutralForegroundRest,
            )
            IconTagVariant.ButtonVariant.Ghost -> Colors(
                backgroundColor = JetThemeValues.colors.sysColorGhostNeutralBackgroundRest,
                iconColor = JetThemeValues.colors.sysColorGhostNeutralForegroundRest,
            )
            IconTagVariant.ButtonVariant.Outline -> Colors(
                backgroundColor = JetThemeValues.colors.sysColorGhostNeutralBackgroundRest,
                iconColor = JetThemeValues.colors.sysColorGhostNeutralForegroundRest,
                borderColor = JetThemeValues.colors.sysColorOutlineNeutralBorderRest,
            )
            IconTagVariant.ButtonVariant.Translucent -> Colors(
                backgroundColor = JetThemeValues.colors.sysColorTranslucentNeutralBackgroundRest,
                iconColor = JetThemeValues.colors.sysColorGhostNeutralForegroundRest,
                borderColor = JetThemeValues.colors.sysColorTranslucentNeutralBorderRest,
            )
            IconTagVariant.ButtonVariant.Information -> Colors(
                backgroundColor = JetThemeValues.colors.sysColorSubtleInformationBackgroundRest,
                iconColor = JetThemeValues.colors.sysColorSubtleNeutralForegroundRest,
            )
            IconTagVariant.ButtonVariant.Success -> Colors(
                backgroundColor = JetThemeValues.colors.sysColorSubtleSuccessBackgroundRest,
                iconColor = JetThemeValues.colors.sysColorSubtleNeutralForegroundRest,
            )
            IconTagVariant.ButtonVariant.Error -> Colors(
                backgroundColor = JetThemeValues.colors.sysColorSubtleErrorBackgroundRest,
                iconColor = JetThemeValues.colors.sysColorSubtleNeutralForegroundRest,
            )
            IconTagVariant.ButtonVariant.Warning -> Colors(
                backgroundColor = JetThemeValues.colors.sysColorSubtleWarningBackgroundRest,
                iconColor = JetThemeValues.colors.sysColorSubtleNeutralForegroundRest,
            )
            IconTagVariant.ButtonVariant.Brand02 -> Colors(
                backgroundColor = JetThemeValues.colors.sysColorSubtleBrand02BackgroundRest,
                iconColor = JetThemeValues.colors.sysColorSubtleNeutralForegroundRest,
            )
            IconTagVariant.ButtonVariant.Brand03 -> Colors(
                backgroundColor = JetThemeValues.colors.sysColorSubtleBrand03BackgroundRest,
                iconColor = JetThemeValues.colors.sysColorSubtleNeutralForegroundRest,
            )
            IconTagVariant.ButtonVariant.Brand04 -> Colors(
                backgroundColor = JetThemeValues.colors.sysColorSubtleBrand04BackgroundRest,
                iconColor = JetThemeValues.colors.sysColorSubtleNeutralForegroundRest,
            )
            IconTagVariant.ButtonVariant.Brand05 -> Colors(
                backgroundColor = JetThemeValues.colors.sysColorSubtleBrand05BackgroundRest,
                iconColor = JetThemeValues.colors.sysColorSubtleNeutralForegroundRest,
            )
            IconTagVariant.ButtonVariant.Brand06 -> Colors(
                backgroundColor = JetThemeValues.colors.sysColorSubtleBrand06BackgroundRest,
                iconColor = JetThemeValues.colors.sysColorSubtleNeutralForegroundRest,
            )
            IconTagVariant.ButtonVariant.Brand08 -> Colors(
                backgroundColor = JetThemeValues.colors.sysColorSubtleBrand08BackgroundRest,
                iconColor = JetThemeValues.colors.sysColorSubtleNeutralForegroundRest,
            )
        }

    /**
     * There is no else branch, so these two type checks must cover every IconTagVariant subtype.
     * StatusColor maps to the strong palette and ButtonVariant to the subtle one.
     */
    @Composable
    @ReadOnlyComposable
    fun colors(variant: IconTagVariant): Colors =
        when (variant) {
            is IconTagVariant.StatusColor -> strongColors(variant)

            is IconTagVariant.ButtonVariant -> subtleColors(variant)
        }

    /**
     * Plain function with no theme access, so it can be called outside composition; for example,
     * enabled=false gives 0.5f, which draws the tag at half opacity whatever its variant.
     */
    fun opacity(enabled: Boolean): Float =
        if (enabled) 1.0f else 0.5f

    val paddingValues: PaddingValues
        /**
         * A new PaddingValues is built on every read from the theme's horizontal and vertical
         * spacing, each passed through fontScaled.
         */
        @Composable @ReadOnlyComposable get() = PaddingValues(
            horizontal = JetThemeValues.spacings.horizontalPadding.fontScaled(),
            vertical = JetThemeValues.spacings.verticalPadding.fontScaled(),
        )

    val shape: CornerBasedShape
        /**
         * Read from the theme on each access rather than cached.
         */
        @Composable @ReadOnlyComposable get() = JetThemeValues.shapes.tag

    val iconSize: Dp
        /**
         * The 16.dp base is passed through fontScaled on each read, so the returned size can
         * differ from 16.dp.
         */
        @Composable @ReadOnlyComposable get() =
            16.dp.fontScaled()
}
