/*
 * Holds the design tokens for a switch: a fixed text role, icon resource and spacing, a content
 * spacing read from the theme, and a Colors palette built from JetThemeValues. Colors stores
 * twelve colors, one for each part (icon, thumb, track) in each state (enabled or disabled,
 * checked or unchecked). Three composable lookup methods each pick one of these colors.
 * toMaterial3Colors runs all twelve lookups and packs the results into a Material 3 SwitchColors,
 * so the tokens can feed a stock Material 3 switch.
 */
package com.privomex.pie2.components

import androidx.compose.material3.SwitchColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.Material3ColorMapper
import drawables.PieIconIds
import app.theme3.JetThemeValues
import app.theme3.TextStyleTypeEnum

internal object PieSwitchTokens {
    @Immutable
    data class Colors(
        private val checkedIconColor: Color,
        private val checkedThumbColor: Color,
        private val checkedTrackColor: Color,
        private val uncheckedIconColor: Color,
        private val uncheckedThumbColor: Color,
        private val uncheckedTrackColor: Color,
        private val disabledCheckedIconColor: Color,
        private val disabledCheckedThumbColor: Color,
        private val disabledCheckedTrackColor: Color,
        private val disabledUncheckedIconColor: Color,
        private val disabledUncheckedThumbColor: Color,
        private val disabledUncheckedTrackColor: Color,

    ) : Material3ColorMapper<SwitchColors> {
        /**
         * Chooses by enabled first, then by checked; for example, enabled = false with checked =
         * true yields disabledCheckedIconColor. rememberUpdatedState keeps one State across
         * recompositions and updates its value when the chosen color changes.
         */
        @Composable
        fun iconColor(enabled: Boolean, checked: Boolean): State<Color> {
            return rememberUpdatedState(
                if (enabled) {
                    if (checked) checkedIconColor else uncheckedIconColor
                } else {
                    if (checked) disabledCheckedIconColor else disabledUncheckedIconColor
                }
            )
        }

        /**
         * Makes the same enabled-then-checked choice as iconColor, over the thumb colors.
         */
        @Composable
        fun thumbColor(enabled: Boolean, checked: Boolean): State<Color> {
            return rememberUpdatedState(
                if (enabled) {
                    if (checked) checkedThumbColor else uncheckedThumbColor
                } else {
                    if (checked) disabledCheckedThumbColor else disabledUncheckedThumbColor
                }
            )
        }

        /**
         * Makes the same enabled-then-checked choice as iconColor, over the track colors.
         */
        @Composable
        fun trackColor(enabled: Boolean, checked: Boolean): State<Color> {
            return rememberUpdatedState(
                if (enabled) {
                    if (checked) checkedTrackColor else uncheckedTrackColor
                } else {
                    if (checked) disabledCheckedTrackColor else disabledUncheckedTrackColor
                }
            )
        }

        /**
         * Calls the lookups in the same fixed order on every composition, which the remember
         * inside each lookup relies on. Reading .value right away turns each State into a plain
         * Color.
         */
        @Composable
        override fun toMaterial3Colors(): SwitchColors {
            val enabledCheckedIconColor = iconColor(enabled = true, checked = true).value
            val enabledCheckedThumbColor = thumbColor(enabled = true, checked = true).value
            val enabledCheckedTrackColor = trackColor(enabled = true, checked = true).value


            val enabledUncheckedIconColor = iconColor(enabled = true, checked = false).value
            val enabledUncheckedThumbColor = thumbColor(enabled = true, checked = false).value
            val enabledUncheckedTrackColor = trackColor(enabled = true, checked = false).value


            val disabledCheckedIconColor = iconColor(enabled = false, checked = true).value
            val disabledCheckedThumbColor = thumbColor(enabled = false, checked = true).value
            val disabledCheckedTrackColor = trackColor(enabled = false, checked = true).value

            val disabledUncheckedIconColor = iconColor(enabled = false, checked = false).value
            val disabledUncheckedThumbColor = thumbColor(enabled = false, checked = false).value
            val disabledUncheckedTrackColor = trackColor(enabled = false, checked = false).value

            // Colors has no border tokens, so every border slot gets Color.Unspecified.
            return SwitchColors(
                checkedThumbColor = enabledCheckedThumbColor,
                checkedTrackColor = enabledCheckedTrackColor,
                checkedBorderColor = Color.Unspecified,

                checkedIconColor = enabledCheckedIconColor,
                uncheckedThumbColor = enabledUncheckedThumbColor,
                uncheckedTrackColor = enabledUncheckedTrackColor,
                uncheckedBorderColor = Color.Unspecified,
                uncheckedIconColor = enabledUncheckedIconColor,
                disabledCheckedThumbColor = disabledCheckedThumbColor,

                disabledCheckedTrackColor = disabledCheckedTrackColor,
                disabledCheckedBorderColor = Color.Unspecified,
                disabledCheckedIconColor = disabledCheckedIconColor,
                disabledUncheckedThumbColor = disabledUncheckedThumbColor,
                disabledUncheckedTrackColor = disabledUncheckedTrackColor,
                disabledUncheckedBorderColor = Color.Unspecified,
                disabledUncheckedIconColor = disabledUncheckedIconColor,

                )

        }
    }

    /**
     * Every read returns TextStyleTypeEnum.Toggleable.
     */
    val role: TextStyleTypeEnum
        get() = TextStyleTypeEnum.Toggleable

    /**
     * ReadOnlyComposable lets this getter read theme values, and each read builds a new Colors.
     * Several slots share one theme value: the checked icon and track both use checkedColor, both
     * enabled thumbs use thumbColor, the two disabled thumbs and the two disabled tracks each
     * share one value, and disabledUncheckedIconColor reuses the enabled uncheckedIconColor.
     */
    @get:Composable
    @get:ReadOnlyComposable
    val colors: Colors
        get() = Colors(
            checkedIconColor = JetThemeValues.colors.checkedColor,
            checkedThumbColor = JetThemeValues.colors.thumbColor,
            checkedTrackColor = JetThemeValues.colors.checkedColor,
            uncheckedIconColor = JetThemeValues.colors.uncheckedIconColor,
            uncheckedThumbColor = JetThemeValues.colors.thumbColor,
            uncheckedTrackColor = JetThemeValues.colors.uncheckedTrackColor,
            disabledCheckedIconColor = JetThemeValues.colors.disabledCheckedIconColor,
            disabledCheckedThumbColor = JetThemeValues.colors.disabledThumbColor,
            disabledCheckedTrackColor = JetThemeValues.colors.disabledTrackColor,
            disabledUncheckedIconColor = JetThemeValues.colors.uncheckedIconColor,
            disabledUncheckedThumbColor = JetThemeValues.colors.disabledThumbColor,
            disabledUncheckedTrackColor = JetThemeValues.colors.disabledTrackColor,

            )

    val iconResId: Int
        get() = PieIconIds.ic_pie_functionality_check

    /**
     * Fixed at 14.dp, unlike contentSpacing below, which follows the theme.
     */
    val spacing: Dp = 14.dp

    /**
     * Read from JetThemeValues on every access, so it follows the current theme's spacings.
     */
    @get:Composable
    @get:ReadOnlyComposable
    val contentSpacing: Dp
        get() = JetThemeValues.spacings.contentSpacing
}
