/*
 * Holds a composable lambda in a val, so its instance stays the same, that draws a small
 * secondary-tone PieSpinner.
 */
package textfield

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privomex.pie.components.ButtonTone
import com.privomex.pie.components.IconSize
import com.privomex.pie.components.PieSpinner

object TextInputSingletons {
    val spinnerLambda: @Composable (Modifier) -> Unit = {
        PieSpinner(
            size = IconSize.Small,
            variant = ButtonTone.Secondary,
        )
    }
}
