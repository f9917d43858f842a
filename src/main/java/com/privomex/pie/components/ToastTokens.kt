/*
 * Maps each Tone to the look of a toast: its background, text and icon colors, its leading icon,
 * and the variant and style of its action buttons. Sizes, spacing, shape, elevation and text style
 * sit beside these. The values read from PieTheme are composable getters, so they are read during
 * composition and follow the current theme.
 */
package com.privomex.pie.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.privomex.pie.components.Tone.AlertTone
import com.privomex.pie.components.Tone.StatusTone
import app.resources.DrawableIds
import theme.PieTheme

/**
 * Each `when` below has no else branch, so adding a Tone stops compilation until every
 * mapping lists it.
 */
@Suppress("MagicNumber", "UnusedPrivateMember", "unused", "MemberVisibilityCanBePrivate", "UnusedParameter")
@Immutable
object ToastTokens {
    val defaultSize = Size2.ExtraSmall

    /**
     * Horizontal padding uses the wide spacing, while vertical and content padding use the narrow
     * one.
     */
    val paddingHorizontal @Composable @ReadOnlyComposable get() = PieTheme.spacings.wide.size
    val paddingVertical @Composable @ReadOnlyComposable get() = PieTheme.spacings.narrow.size
    val contentPadding @Composable @ReadOnlyComposable get() = PieTheme.spacings.narrow.size
    /**
     * iconSize and minHeight are fixed dp values that do not follow the theme.
     */
    val iconSize = 18.dp

    val minHeight = 48.dp

    val shape
        @Composable @ReadOnlyComposable get() = PieTheme.shapes.container
    val shadows
        @Composable @ReadOnlyComposable get() = PieTheme.elevations.floating

    val textStyle: TextStyle
        @Composable @ReadOnlyComposable
        get() = PieTheme.typography.body

    val defaultShape: ButtonSize = ButtonSize.ExtraSmall

    val closeIcon = DrawableIds.ic_pie_functionality_close

    /**
     * AlertTone.Warning gets GhostDark and AlertTone.Error gets InverseGhostLight; every other
     * tone uses InverseGhost. resolveSecondaryStyle splits the tones the same way.
     */
    @Suppress("CyclomaticComplexMethod")
    fun resolveButtonStyle(variant: Tone): ButtonVariant =
        when (variant) {
            StatusTone.Info, AlertTone.Info -> ButtonVariant.InverseGhost
            StatusTone.Warning -> ButtonVariant.InverseGhost
            AlertTone.Warning -> ButtonVariant.GhostDark
            StatusTone.Success, AlertTone.Success -> ButtonVariant.InverseGhost
            AlertTone.Error -> ButtonVariant.InverseGhostLight
            StatusTone.Error -> ButtonVariant.InverseGhost
            StatusTone.Neutral -> ButtonVariant.InverseGhost
        }

    fun resolveSecondaryStyle(variant: Tone): ButtonStyle =
        when (variant) {
            StatusTone.Info, AlertTone.Info -> ButtonStyle.InverseGhost
            StatusTone.Warning -> ButtonStyle.InverseGhost
            // Only the warning alert takes a dark secondary style, matching the GhostDark variant
            // from resolveButtonStyle.
            AlertTone.Warning -> ButtonStyle.GhostSecondaryDark
            StatusTone.Success, AlertTone.Success -> ButtonStyle.InverseGhost
            AlertTone.Error -> ButtonStyle.InverseGhostLight
            StatusTone.Error -> ButtonStyle.InverseGhost
            StatusTone.Neutral -> ButtonStyle.InverseGhost
        }

    /**
     * Status tones share the toast background and text colors and differ only in icon color. Alert
     * tones change the background and, for warning and error, the text color as well.
     */
    @Suppress("CyclomaticComplexMethod")
    @Composable
    @ReadOnlyComposable
    fun colors(variant: Tone): Colors =
        when (variant) {
            // Neutral passes no icon color, so iconColor falls back to toastText; resolveIcon also
            // gives Neutral no icon.
            StatusTone.Neutral -> Colors(PieTheme.colors.toastBackground, PieTheme.colors.toastText)
            StatusTone.Info -> Colors(PieTheme.colors.toastBackground, PieTheme.colors.toastText, PieTheme.colors.infoIcon)
            StatusTone.Warning -> Colors(PieTheme.colors.toastBackground, PieTheme.colors.toastText, PieTheme.colors.warningIcon)
            StatusTone.Success -> Colors(PieTheme.colors.toastBackground, PieTheme.colors.toastText, PieTheme.colors.successIcon)
            StatusTone.Error -> Colors(PieTheme.colors.toastBackground, PieTheme.colors.toastText, PieTheme.colors.errorIcon)
            // Without a third argument the icon takes the text color. For example,
            // AlertTone.Warning gives warningBackground, with warningText for both the text and
            // the icon.
            AlertTone.Info -> Colors(PieTheme.colors.infoBackground, PieTheme.colors.toastText)
            AlertTone.Warning -> Colors(PieTheme.colors.warningBackground, PieTheme.colors.warningText)
            AlertTone.Success -> Colors(PieTheme.colors.successBackground, PieTheme.colors.toastText)
            AlertTone.Error -> Colors(PieTheme.colors.errorBackground, PieTheme.colors.errorText)
        }

    /**
     * Returns a drawable id, or null for StatusTone.Neutral, which is the only tone without an
     * icon. Each status tone shares its icon with the alert tone of the same name.
     */
    @Suppress("CyclomaticComplexMethod")
    fun resolveIcon(variant: Tone) =
        when (variant) {
            StatusTone.Neutral -> null
            StatusTone.Info -> DrawableIds.ic_pie_alert_info_info_circle
            StatusTone.Warning,
            -> DrawableIds.ic_pie_alert_info_alert_triangle

            StatusTone.Success,
            -> DrawableIds.ic_pie_functionality_check_circle

            StatusTone.Error -> DrawableIds.ic_pie_alert_info_alert_circle

            AlertTone.Info -> DrawableIds.ic_pie_alert_info_info_circle
            AlertTone.Warning -> DrawableIds.ic_pie_alert_info_alert_triangle
            AlertTone.Success -> DrawableIds.ic_pie_functionality_check_circle
            AlertTone.Error -> DrawableIds.ic_pie_alert_info_alert_circle
        }

    /**
     * iconColor defaults to textColor, so callers pass it only when the icon is tinted differently
     * from the text.
     */
    @Immutable
    data class Colors(
        val backgroundColor: Color,
        val textColor: Color,
        val iconColor: Color = textColor,
    )
}
