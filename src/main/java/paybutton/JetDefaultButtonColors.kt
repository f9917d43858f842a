/*
 * Supplies fixed button colors to Material's ButtonColors, choosing the enabled or disabled pair
 * from the flag on each call. The chosen color is wrapped with rememberUpdatedState, so a later
 * call with a different flag updates the same State. equals and hashCode cover all four colors, so
 * separately built instances with identical colors compare equal.
 */
package paybutton

import androidx.compose.material.ButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

@Immutable
class JetDefaultButtonColors internal constructor(
    private val enabledBackgroundColor: Color,
    private val enabledContentColor: Color,
    private val disabledBackgroundColor: Color,
    private val disabledContentColor: Color
) : ButtonColors {
    @Composable
    override fun backgroundColor(enabled: Boolean): State<Color> {
        // The enabled flag picks the background, for example false yields disabledBackgroundColor.
        return rememberUpdatedState(
            if (enabled) enabledBackgroundColor
            else disabledBackgroundColor
        )
    }
    @Composable
    override fun contentColor(enabled: Boolean): State<Color> {
        return rememberUpdatedState(
            if (enabled) enabledContentColor
            else disabledContentColor
        )
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Any other ButtonColors implementation is unequal, even with matching colors.
        if (other !is JetDefaultButtonColors) return false
        if (enabledBackgroundColor != other.enabledBackgroundColor) return false
        if (enabledContentColor != other.enabledContentColor) return false
        if (disabledBackgroundColor != other.disabledBackgroundColor) return false
        if (disabledContentColor != other.disabledContentColor) return false
        return true
    }
    override fun hashCode(): Int {
        // Folds the four color hashes in the same order that equals compares them.
        var result = enabledBackgroundColor.hashCode()
        result = 31 * result + enabledContentColor.hashCode()
        result = 31 * result + disabledBackgroundColor.hashCode()
        result = 31 * result + disabledContentColor.hashCode()
        return result
    }
}
