package app.settings.dialogs

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

/**
 * Shared composable lambdas for the delete app data dialog.
 */
internal object DeleteAppDataDialogComposables {

    /**
     * Dismiss and confirm do nothing here, so both dialog buttons leave state unchanged.
     */
    private val onDismiss: () -> Unit = {}

    private val onConfirm: () -> Unit = {}

    private val contentLambda: @Composable () -> Unit = {
        DeleteAppDataDialogContent(onConfirm = onConfirm, onCancel = onDismiss)
    }

    // dialog content wrapped in a surface
    val dialogLambda: @Composable () -> Unit = {
        Surface {
            contentLambda.invoke()
        }
    }
}
