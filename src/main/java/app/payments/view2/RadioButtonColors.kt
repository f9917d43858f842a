/*
 * Supplies radio button colors that depend on the enabled and selected state, animating color
 * changes only while the button is enabled.
 */
package app.payments.view2

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.material.RadioButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.Stable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

/**
 * Represents the colors used by a radio button in different states.
 *
 * - See [JetRadioButtonDefaults.colors] for the default implementation.
 */
@Stable
internal class JetDefaultRadioButtonColors(
    private val selectedColor: Color,
    private val unselectedColor: Color,
    private val disabledColor: Color
) : RadioButtonColors {
    @Composable
    override fun radioColor(enabled: Boolean, selected: Boolean): State<Color> {
        // Disabled takes priority over selection, so a disabled selected button still gets
        // disabledColor.
        val targetValue = when {
            !enabled -> disabledColor
            !selected -> unselectedColor
            else -> selectedColor
        }

        // Enabled buttons fade to the new color over 100 ms; disabled ones switch at once with no
        // animation.
        return if (enabled) {
            animateColorAsState(
                targetValue,
                animationSpec = tween(durationMillis = 100)
            )
        } else {
            rememberUpdatedState(targetValue)
        }
    }
}
