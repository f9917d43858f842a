package app.payments.view2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.RadioButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme3.JetThemeValues

/**
 * Object to hold defaults used by radio buttons
 */
object JetRadioButtonDefaults {
    /**
     * The default padding around a radio button.
     */
    val contentPadding: PaddingValues = PaddingValues(start = 0.dp, top = 0.dp, end = 8.dp, bottom = 0.dp)

    /**
     * Creates [RadioButtonColors] with different colors for this radio
     * button depending on its state.
     *
     * @param selectedColor the color to use for the radio button background when selected.
     * @param unselectedColor the color to use for the radio button background when not selected.
     * @param disabledColor the color to use for the radio button background when disabled.
     */
    @Composable
    fun colors(
        selectedColor: Color = JetThemeValues.colors.radioSelected,
        unselectedColor: Color = JetThemeValues.colors.radioUnselected,
        disabledColor: Color = JetThemeValues.colors.radioDisabled
    ): RadioButtonColors = remember(selectedColor, unselectedColor, disabledColor) {
        // remember is keyed on all three colors, so the same instance is returned across
        // recompositions until one of them changes. That matches the @Stable contract of the
        // colors class.
        JetDefaultRadioButtonColors(selectedColor, unselectedColor, disabledColor)
    }
}
