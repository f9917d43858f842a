package jet.pie.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.privomex.pie.components.ButtonVariant
import com.privomex.pie.components.IconButtonState
import com.privomex.pie.components.Size2
import com.privomex.pie.utils.Action as Action2

/**
 * Data class for button layout configuration
 */
data class EvvaRixData(
    val mainButton: ButtonData,
    val secondaryButton: ButtonData? = null,
    val buttonsSize: Size2 = Size2.Medium,
    val horizontalArrangement: HorizontalSpacing = HorizontalSpacing.Start(0.dp),
    val verticalArrangement: VerticalSpacing = VerticalSpacing.Top(horizontalArrangement.spacing),
) {
    /**
     * Data for a single button
     */
    data class ButtonData(
        val action: Action2,
        val variant: ButtonVariant,
        val modifier: Modifier = Modifier,
        val state: IconButtonState = IconButtonState.Enabled,
        val weight: Float? = null,
    )

    /**
     * Horizontal arrangement of the buttons with its [spacing]
     */
    sealed class HorizontalSpacing(private val baseSpacing: Dp) {
        /**
         * Each subclass passes its own spacing as baseSpacing, so the two always match.
         * EvvaRixData uses this value as its default vertical spacing: End(16.dp) gives
         * Top(16.dp) unless verticalArrangement is passed.
         */
        abstract val spacing: Dp
        data class Start(override val spacing: Dp) : HorizontalSpacing(spacing)
        data class End(override val spacing: Dp) : HorizontalSpacing(spacing)
    }

    /**
     * Vertical arrangement of the buttons with its [spacing]
     */
    sealed class VerticalSpacing(private val baseSpacing: Dp) {
        /**
         * Top has the same rule: its spacing is also passed as baseSpacing.
         */
        abstract val spacing: Dp
        data class Top(override val spacing: Dp) : VerticalSpacing(spacing)
    }
}
