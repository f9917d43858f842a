/*
 * Maps a ComponentStyle variant to a card's theme tokens (elevation, border and colors), reading
 * current values from JetThemeValues during composition. The filled variants, Default and Inverse,
 * get the theme card elevation and no border. The outline variants get no elevation and a border
 * in the outline or inverse-outline color. Default and Outline share the surface colors, while
 * Inverse and InverseOutline share the inverse ones. Colors then hands these values out as State,
 * with ButtonVariant4 choosing between the normal and disabled background.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import app.theme3.JetThemeValues
import app.theme3.TextStyleTypeEnum
import app.ui.Elevation
import app.ui.getLineWidth
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object PieCardTokens {
    val style: TextStyleTypeEnum = TextStyleTypeEnum.Default

    /**
     * Read from the theme on every access, so it follows theme changes, but it can only be read
     * inside composition.
     */
    val shape: Shape
        @Composable
        @ReadOnlyComposable
        get() = JetThemeValues.shapes.card

    /**
     * Initialized once, when the object is first used, and then reused by every borderStroke call.
     */
    val borderWidth = getLineWidth()

    /** Room kept around an elevated card so its shadow is not clipped. */
    val shadowPadding: Dp = 4.dp


    @Composable
    @ReadOnlyComposable
    fun elevation(
        variant: ComponentStyle
    ): Elevation? {
        // Null means the outline variants draw flat, relying on their border alone.
        return when(variant){
            ComponentStyle.Default,
            ComponentStyle.Inverse ->{
                JetThemeValues.elevations.elevationCard
            }
            ComponentStyle.Outline,
            ComponentStyle.InverseOutline ->{
                null
            }
        }
    }

    @Composable
    @ReadOnlyComposable
    fun borderStroke(variant: ComponentStyle): BorderStroke? {

        // Null for the filled variants, which rely on elevation instead. The two outline variants
        // differ only in the border color.
        return when(variant){
            ComponentStyle.Default,
            ComponentStyle.Inverse ->{
                null
            }
            ComponentStyle.Outline ->{
                BorderStroke(borderWidth, JetThemeValues.colors.outline)
            }
            ComponentStyle.InverseOutline -> {
                BorderStroke(borderWidth, JetThemeValues.colors.inverseOutline)
            }
        }
    }

    @Composable
    @ReadOnlyComposable
    fun colors(variant: ComponentStyle): Colors {

        // Outline pairs with Default and InverseOutline with Inverse, so the background is the
        // same with or without a border.
        return when(variant){
            ComponentStyle.Default,
            ComponentStyle.Outline->{
                Colors(
                    activeOverlay = JetThemeValues.colors.surfaceOverlay,
                    background = JetThemeValues.colors.surface,
                    content = JetThemeValues.colors.onSurface,
                    disabledBackground = JetThemeValues.colors.disabledSurface
                )
            }
            ComponentStyle.Inverse,
            ComponentStyle.InverseOutline ->{
                Colors(
                    activeOverlay = JetThemeValues.colors.inverseOverlay,
                    background = JetThemeValues.colors.inverseSurface,
                    content = JetThemeValues.colors.inverseOnSurface,
                    disabledBackground = JetThemeValues.colors.inverseDisabledSurface
                )
            }
        }
    }

    /**
     * The constructor is internal, so instances come from colors(). Equality covers all four
     * colors, so instances built from the same theme compare equal.
     */
    @Immutable
    class Colors internal constructor(
        private val activeOverlay: Color,
        private val background: Color,
        private val content: Color,
        private val disabledBackground: Color
    ) {
        /**
         * rememberUpdatedState keeps one State across recompositions and writes the latest color
         * into it each time.
         */
        @Composable
        fun activeOverlayColor(): State<Color> {
            return rememberUpdatedState(newValue = activeOverlay)
        }

        /**
         * Disabled selects disabledBackground and Default selects background; any other case fails
         * to compile because the when is exhaustive.
         */
        @Composable
        fun backgroundColor(state: ButtonVariant4): State<Color> {
            return rememberUpdatedState(
                newValue = when(state){
                    ButtonVariant4.Disabled -> disabledBackground
                    ButtonVariant4.Default -> background
                }
            )
        }

        @Composable
        fun contentColor( ): State<Color> {
            return rememberUpdatedState(
                newValue = content
            )
        }
        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is Colors) return false

            if (activeOverlay != other.activeOverlay) return false
            if (background != other.background) return false
            if (content != other.content) return false
            if (disabledBackground != other.disabledBackground) return false

            return true
        }

        override fun hashCode(): Int {
            // Combines the four hashes with the usual 31 multiplier, in the same field order that
            // equals checks.
            var result = activeOverlay.hashCode()
            result = 31 * result + background.hashCode()
            result = 31 * result + content.hashCode()
            result = 31 * result + disabledBackground.hashCode()
            return result
        }

        override fun toString(): String {
            return "Colors(" +
                    "activeOverlayColor=$activeOverlay, " +
                    "backgroundColor=$background, " +
                    "contentColor=$content, " +
                    "disabledBackgroundColor=$disabledBackground)"
        }
    }
}
