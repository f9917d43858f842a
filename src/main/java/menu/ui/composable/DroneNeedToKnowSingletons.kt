/*
 * Exposes one composable lambda that renders DroneNeedToKnowScreen, with add-to-order and cancel
 * forwarded to private handlers whose bodies are empty.
 */
package menu.ui.composable

import androidx.compose.runtime.Composable

object DroneNeedToKnowSingletons {

    val screenContent: @Composable () -> Unit = {
        DroneNeedToKnowScreen(
            onAddItemsToOrder = { onConfirm() },
            onCancel = { onDismiss() },
        )
    }

    private fun onConfirm() { }

    private fun onDismiss() { }

}
