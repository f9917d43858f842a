package app.settings.dialogs

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

/**
 * Shared composable lambdas for the location services dialog.
 */
internal object LocationServicesDialogComposables {

    private val onDismiss: () -> Unit = {}

    private val onConfirm: () -> Unit = {}

    /**
     * Held in an object field, this lambda is one instance reused on every call rather than
     * recreated.
     */
    private val contentLambda: @Composable () -> Unit = {
        LocationServicesDialogContent(onConfirm = onConfirm, onCancel = onDismiss)
    }

    // dialog content wrapped in a surface
    val dialogLambda: @Composable () -> Unit = {
        Surface {
            contentLambda.invoke()
        }
    }
}
