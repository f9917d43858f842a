/*
 * Collects the progress bar's tokens: theme colors, padding, label spacing, icon size and fixed
 * offsets. colors() picks the progress color from the ButtonColorRole and the track color from the
 * Visibility. It returns a Colors holder whose methods wrap each color in State for composables
 * that read it that way. Padding and icon size go through fontScaled, while the offsets stay fixed
 * dp.
 */
package com.privomex.pie2.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme3.JetThemeValues
import com.privomex.pie.utils.fontScaled

@Immutable
object PieProgressBarTokens {
    @Immutable
    data class Colors(val progressColor: Color, val trackColor: Color) {

        /**
         * rememberUpdatedState keeps one State per call site and refreshes its value on
         * recomposition, so readers see the latest color without a new State object.
         */
        @Composable
        fun progressColor() = rememberUpdatedState(progressColor)

        @Composable
        fun trackColor() = rememberUpdatedState(trackColor)
    }

    @Composable
    @ReadOnlyComposable
    private fun trackColor(track: Visibility): Color = when (track) {
        Visibility.Visible -> JetThemeValues.colors.trackVisible
        Visibility.Invisible -> JetThemeValues.colors.trackInvisible
    }

    @Composable
    @ReadOnlyComposable
    fun colors(track: Visibility, variant: ButtonColorRole): Colors = when (variant) {
        ButtonColorRole.Primary -> Colors(
            progressColor = JetThemeValues.colors.primary,
            trackColor = trackColor(track = track)
        )

        ButtonColorRole.Brand -> Colors(
            progressColor = JetThemeValues.colors.brand,
            trackColor = trackColor(track = track)
        )
    }

    @get:Composable
    @get:ReadOnlyComposable
    val indicatorPaddingValues: PaddingValues
        get() = PaddingValues(vertical = (10.dp).fontScaled())

    @get:Composable
    @get:ReadOnlyComposable
    val labelSpacing
        get() = JetThemeValues.spacings.small

    @get:Composable
    @get:ReadOnlyComposable
    val iconSize: Dp
        get() = 20.dp.fontScaled()

    /**
     * Plain dp constants that are not font-scaled, unlike iconSize and indicatorPaddingValues. The
     * leading value is negative.
     */
    val leadingOffset = (-10).dp
    val trailingOffset = 0.dp
}
