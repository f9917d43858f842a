package jet.pie.layout

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.privomex.pie.components.ButtonVariant
import com.privomex.pie.utils.Action as Action2

/**
 * Object to memoize composable lambdas to avoid unnecessary recompositions.
 * This helps ensure that identical lambda instances are reused across compositions.
 */
object ComposableSingletons {
    /**
     * Held in a val, so every read returns the same lambda instance. The action gets an empty
     * lambda. Vertical spacing is left to its default, so it becomes Top(16.dp).
     */
    val primaryButtonLambda: @Composable () -> Unit = {
        EvvaRix(
            EvvaRixData(
                mainButton = EvvaRixData.ButtonData(
                    variant = ButtonVariant.Primary,
                    action = Action2(
                        "Primary",
                        {}
                    )
                ),
                horizontalArrangement = EvvaRixData.HorizontalSpacing.End(
                    spacing = 16.dp
                )
            )
        )
    }
}
