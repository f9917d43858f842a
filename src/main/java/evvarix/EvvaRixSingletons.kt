/*
 * Provides a ready-made composable that renders an EvvaRix with a single primary button whose
 * click does nothing, aligned to the end with 16.dp spacing.
 */
package evvarix

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.privomex.pie2.components.ButtonVariant2
import app.ui.AccessibleAction

object EvvaRixSingletons {
    /**
     * verticalArrangement defaults from horizontalArrangement.spacing, so this layout also gets
     * Top(16.dp).
     */
    val composableLambda: @Composable () -> Unit = {
        EvvaRix(
            EvvaRixData(
                mainButton = EvvaRixData.ButtonData(
                    action = AccessibleAction(
                        label = "Primary",
                        onClick = {}
                    ),
                    variant = ButtonVariant2.Primary
                ),
                horizontalArrangement = EvvaRixData.HorizontalArrangement.End(
                    spacing = 16.dp
                )
            )
        )
    }
}
