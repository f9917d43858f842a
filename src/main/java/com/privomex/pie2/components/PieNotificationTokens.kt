/*
 * Design tokens for a notification component. They map a StatusTone to its icon, background role,
 * text styles and colors, and map a ButtonWidth to a corner shape. They also hold fixed sizes and
 * variants for the close button and action buttons. Plain vals and the resolve functions need no
 * composition. The getters and functions marked @ReadOnlyComposable read ThemeValues, so they must
 * be called during composition and return values for the active theme on each read. Any tone that
 * no branch names falls to an else branch, which logs through Log.wtf and returns a fallback
 * instead of throwing.
 */
package com.privomex.pie2.components

import android.util.Log
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import drawables.PieIconIds
import androidx.compose.foundation.shape.CornerBasedShape
import app.theme3.ThemeValues

@Immutable
object PieNotificationTokens {
    /**
     * These close-button and action-button choices are fixed values, not composable reads of the
     * theme.
     */
    internal val closeIconResId: Int = PieIconIds.ic_pie_functionality_close
    internal val iconSize = PieWideSize.Medium
    internal val ghostStyle = ButtonVariant2.Ghost
    internal val primaryStyle = ButtonVariant2.Primary

    internal val actionStyle = ComponentSize2.SmallProductive

    internal val closeButtonSize = IconButtonSize.Small
    internal val closeButtonVariant = ButtonKind.GhostSecondary
    internal val closeButtonShape = IndicatorShape.Square

    /**
     * A Custom icon is used as given, whatever the tone. Default picks the tone's standard icon,
     * and a null icon means no icon at all. For example, Success with Default gives the
     * check-circle icon, while Success with null gives null.
     */
    internal fun resolveIcon(
        variant: StatusTone,
        icon: ButtonIcon?,
    ): IconContent.DecorativeIcon? =
        when (icon) {
            is ButtonIcon.Custom -> icon.icon
            is ButtonIcon.Default -> when(variant) {
                // The neutral-style tones have no standard icon, so Default resolves to null for
                // them.
                StatusTone.Neutral,
                StatusTone.NeutralAlternative,
                StatusTone.Translucent -> null
                StatusTone.Info -> IconContent.DecorativeIcon(
                    painterRes(PieIconIds.ic_pie_alert_info_info_circle)
                )
                StatusTone.Success -> IconContent.DecorativeIcon(
                    painterRes(PieIconIds.ic_pie_functionality_check_circle)
                )
                StatusTone.Warning -> IconContent.DecorativeIcon(
                    painterRes(PieIconIds.ic_pie_alert_info_alert_triangle)
                )
                StatusTone.Error -> IconContent.DecorativeIcon(
                    painterRes(PieIconIds.ic_pie_alert_info_alert_circle)
                )
                else -> {
                    // Any other tone is reported as an unexpected case and shown with no icon
                    // instead of failing.
                    Log.wtf("PieNotification", "Unhandled variant: $variant")
                    null
                }
            }
            null -> null
        }

    /**
     * Maps a tone to its background role; for example, Info maps to the status background named
     * Information.
     */
    internal fun resolveStatus(
        variant: StatusTone,
    ): Background = when (variant) {
        StatusTone.Neutral -> Background.AlternativeBackground.NeutralAlternative
        StatusTone.NeutralAlternative,
        StatusTone.Translucent -> Background.AlternativeBackground.Neutral
        StatusTone.Info -> Background.StatusBackground.Information
        StatusTone.Success -> Background.StatusBackground.Success
        StatusTone.Warning -> Background.StatusBackground.Warning
        StatusTone.Error -> Background.StatusBackground.Error
        else -> {
            // Unknown tones are logged and given the alternative Error background.
            Log.wtf("PieNotification", "Unhandled variant: $variant")
            Background.AlternativeBackground.Error
        }
    }

    /**
     * Read from ThemeValues on every access, so these follow the active theme and need a
     * composition.
     */
    val textSpacing: Dp
        @ReadOnlyComposable @Composable get() = ThemeValues.spacings.itemGap

    val footerSpacing: Dp
        @ReadOnlyComposable @Composable get() = ThemeValues.spacings.contentInset

    /**
     * Only Translucent changes the title color, to translucent content; every other tone uses
     * default content.
     */
    @Composable
    @ReadOnlyComposable
    fun titleTextStyle(
        variant: StatusTone,
    ): TextStyle {
        return when (variant) {
            StatusTone.Translucent -> ThemeValues.typography.title.copy(color = ThemeValues.colors.translucentContent)
            else -> ThemeValues.typography.title.copy(color = ThemeValues.colors.defaultContent)
        }
    }

    /**
     * Gives the same result as titleTextStyle(variant) for any tone other than Translucent.
     */
    val titleTextStyle: TextStyle
        @ReadOnlyComposable @Composable get() =
            ThemeValues.typography.title.copy(color = ThemeValues.colors.defaultContent)

    @Composable
    @ReadOnlyComposable
    fun textTextStyle(
        variant: StatusTone,
    ): TextStyle {
        return when (variant) {
            StatusTone.Translucent -> ThemeValues.typography.body.copy(color = ThemeValues.colors.translucentContent)
            else -> ThemeValues.typography.body.copy(color = ThemeValues.colors.defaultContent)
        }
    }

    val textTextStyle: TextStyle
        @ReadOnlyComposable @Composable get() =
            ThemeValues.typography.body.copy(color = ThemeValues.colors.defaultContent)

    /**
     * FullWidth gets the theme's none shape and InlineWithContent gets medium corners. There is no
     * else branch, so any new ButtonWidth value needs a case here.
     */
    @Composable
    @ReadOnlyComposable
    fun shape(position: ButtonWidth): CornerBasedShape {
        return when (position) {
            ButtonWidth.FullWidth -> ThemeValues.shapes.none
            ButtonWidth.InlineWithContent -> ThemeValues.shapes.medium
        }
    }

    /**
     * The icon gets iconGap padding on the end side only.
     */
    val iconPaddingValues: PaddingValues
        @ReadOnlyComposable @Composable get() = PaddingValues(
            end = ThemeValues.spacings.iconGap
        )

    val contentPaddingValues: PaddingValues
        @ReadOnlyComposable @Composable get() = PaddingValues(
            all = ThemeValues.spacings.contentInset
        )

    /**
     * The close button gets itemGap on top, end and bottom, and zero start padding.
     */
    val closeButtonPaddingValues: PaddingValues
        @ReadOnlyComposable @Composable get() = PaddingValues(
            top = ThemeValues.spacings.itemGap,
            end = ThemeValues.spacings.itemGap,
            bottom = ThemeValues.spacings.itemGap,
        )

    /**
     * The footer is inset like the content on start, end and bottom, but has sectionGap above it
     * instead of contentInset.
     */
    val footerPaddingValues: PaddingValues
        @ReadOnlyComposable @Composable get() = PaddingValues(
            start= ThemeValues.spacings.contentInset,
            top = ThemeValues.spacings.sectionGap,
            end = ThemeValues.spacings.contentInset,
            bottom = ThemeValues.spacings.contentInset,
        )

    /**
     * Background and icon color pair returned by colors(); text color comes from the text style
     * functions instead.
     */
    @Immutable
    data class Colors(
        val backgroundColor: Color,
        val iconColor: Color,
    )

    @Composable
    @ReadOnlyComposable
    fun colors(
        variant: StatusTone
    ): Colors {
        return when (variant) {
            StatusTone.Neutral -> Colors(
                backgroundColor = ThemeValues.colors.neutralBackground,
                iconColor = ThemeValues.colors.defaultContent,
            )
            StatusTone.NeutralAlternative -> Colors(
                backgroundColor = ThemeValues.colors.neutralAlternativeBackground,
                iconColor = ThemeValues.colors.defaultContent,
            )
            StatusTone.Translucent -> Colors(
                backgroundColor = ThemeValues.colors.translucentBackground,
                iconColor = ThemeValues.colors.translucentContent,
            )
            StatusTone.Info -> Colors(
                backgroundColor = ThemeValues.colors.infoBackground,
                iconColor = ThemeValues.colors.infoIcon,
            )
            StatusTone.Success -> Colors(
                backgroundColor = ThemeValues.colors.successBackground,
                iconColor = ThemeValues.colors.successIcon,
            )
            // Warning uses default content for its icon instead of a warning-specific icon color.
            StatusTone.Warning -> Colors(
                backgroundColor = ThemeValues.colors.warningBackground,
                iconColor = ThemeValues.colors.defaultContent,
            )
            StatusTone.Error -> Colors(
                backgroundColor = ThemeValues.colors.errorBackground,
                iconColor = ThemeValues.colors.errorIcon,
            )
            else -> {
                // Unknown tones get Color.Unspecified for both colors, so no tone-specific color
                // is applied.
                Log.wtf("PieNotification", "Unhandled variant: $variant")
                Colors(
                    backgroundColor = Color.Unspecified,
                    iconColor = Color.Unspecified,
                )
            }
        }
    }
}
