package evvarix

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.LoadableToggleState
import app.ui.AccessibleAction

/**
 * Data holder for the [EvvaRix].
 *
 * @property mainButton Data for the main button.
 * @property secondaryButton Data for the secondary button.
 * @property buttonsSize Defines the button size.
 * @property horizontalArrangement Defines the horizontal buttons arrangement and spacing.
 * @property verticalArrangement Defines the vertical buttons arrangement and spacing.
 */
data class EvvaRixData(
    val mainButton: ButtonData,
    val secondaryButton: ButtonData? = null,
    val buttonsSize: ComponentSize2 = ComponentSize2.Medium,
    val horizontalArrangement: HorizontalArrangement = HorizontalArrangement.Start(0.dp),
    val verticalArrangement: VerticalArrangement = VerticalArrangement.Top(horizontalArrangement.spacing)
) {
    /**
     * Its spacing also seeds the default vertical spacing, so Start(8.dp) gives Top(8.dp) unless
     * verticalArrangement is passed.
     */
    sealed class HorizontalArrangement {
        abstract val spacing: Dp

        data class Start(override val spacing: Dp) : HorizontalArrangement()
        /**
         * Unlike Start, End defaults its spacing, so End() equals End(0.dp).
         */
        data class End(override val spacing: Dp = 0.dp) : HorizontalArrangement()
    }

    /**
     * Vertical spacing differs from the horizontal one only when verticalArrangement is passed
     * explicitly.
     */
    sealed class VerticalArrangement {
        abstract val spacing: Dp

        data class Bottom(override val spacing: Dp) : VerticalArrangement()
        /**
         * Top is the data class default; Bottom must be chosen explicitly and given its spacing.
         */
        data class Top(override val spacing: Dp) : VerticalArrangement()
    }

    /**
     * Data holder for a button.
     *
     * @property action Defines the button behavior including the action executed on click and content.
     * @property modifier For the button container.
     * @property variant Defines the button appearance.
     * @property state Defines the button state.
     * @property weight Defines the button weight relative to the parent container.
     */
    data class ButtonData(
        val action: AccessibleAction,
        val variant: ButtonVariant2,
        val modifier: Modifier = Modifier,
        val state: LoadableToggleState = LoadableToggleState.Enabled,
        val weight: Float? = null
    )
}
