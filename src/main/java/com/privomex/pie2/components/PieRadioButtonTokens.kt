/*
 * Supplies radio button styling tokens: a fixed spacing and text role, a content spacing taken
 * from the theme, and a color set for a given component state. colors() stores the state and four
 * theme colors in a Colors value. Its radioColor picks one color from the state and selection, and
 * toMaterial3Colors maps those picks onto Material 3 RadioButtonColors. Colors implements equality
 * and hashing over all five fields itself.
 */
package com.privomex.pie2.components

import androidx.compose.material3.RadioButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.Material3ColorMapper
import app.theme3.JetThemeValues
import app.theme3.TextStyleTypeEnum
import androidx.compose.ui.unit.Dp

@Immutable
internal object PieRadioButtonTokens {

    val spacing = 20.dp

    val role: TextStyleTypeEnum = TextStyleTypeEnum.Toggleable

    /**
     * Read from the theme on each access, so it can only be read during composition.
     */
    @get:Composable
    @get:ReadOnlyComposable
    val contentSpacing: Dp
        get() = JetThemeValues.spacings.small

    @Composable
    fun colors(
        state: ComponentState
    ): Colors {
        // Theme colors are read once, at this call, and stored in the returned Colors, so a theme
        // change needs a new call to take effect.
        return Colors(
            state,
            checkedColor = JetThemeValues.colors.controlChecked,
            uncheckedColor = JetThemeValues.colors.controlUnchecked,
            errorColor = JetThemeValues.colors.controlError,
            disabledColor = JetThemeValues.colors.controlDisabled,
        )
    }

    @Immutable
    internal class Colors constructor(
        private val state: ComponentState,
        private val checkedColor: Color,
        private val uncheckedColor: Color,
        private val errorColor: Color,
        private val disabledColor: Color
    ) : Material3ColorMapper<RadioButtonColors> {

        @Composable
        fun radioColor(selected: Boolean): State<Color> {
            return rememberUpdatedState(
                when (state) {
                    // Only the Enabled state depends on selection; Disabled and Error return the
                    // same color whether selected or not.
                    ComponentState.Enabled -> if (selected) checkedColor else uncheckedColor
                    ComponentState.Disabled -> disabledColor
                    ComponentState.Error -> errorColor
                }
            )
        }

        /**
         * The disabled slots use the same state-based lookup as the enabled ones. For Disabled,
         * every slot gets disabledColor, and for Error, every slot gets errorColor. For Enabled,
         * both selected slots get checkedColor and both unselected slots get uncheckedColor.
         */
        @Composable
        override fun toMaterial3Colors() = RadioButtonColors(
            selectedColor = radioColor(
                selected = true
            ).value,
            unselectedColor = radioColor(
                selected = false
            ).value,
            disabledSelectedColor = radioColor(
                selected = true
            ).value,
            disabledUnselectedColor = radioColor(
                selected = false
            ).value
        )

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Colors) return false

            if (state != other.state) return false
            if (checkedColor != other.checkedColor) return false
            if (uncheckedColor != other.uncheckedColor) return false
            if (errorColor != other.errorColor) return false
            if (disabledColor != other.disabledColor) return false

            return true
        }

        override fun hashCode(): Int {
            // Combines the same five fields that equals compares, with a multiplier of 31, so
            // equal instances hash alike.
            var result = state.hashCode()
            result = 31 * result + checkedColor.hashCode()
            result = 31 * result + uncheckedColor.hashCode()
            result = 31 * result + errorColor.hashCode()
            result = 31 * result + disabledColor.hashCode()
            return result
        }

        override fun toString(): String {
            return "Colors(state=$state, checkedColor=$checkedColor, uncheckedColor=$uncheckedColor, errorColor=$errorColor, disabledColor=$disabledColor)"
        }
    }
}
