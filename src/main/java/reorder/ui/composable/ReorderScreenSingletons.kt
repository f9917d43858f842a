package reorder.ui.composable

import androidx.compose.runtime.Composable
import app.reorder4.ReorderValidation

/**
 * Holds a fixed composable content lambda for the reorder screen.
 */
object ReorderScreenSingletons {

    /**
     * Renders ReorderScreen with placeholder Valid details and a no-op state callback, so nothing
     * is emitted.
     */
    internal val reorderScreenContent: @Composable () -> Unit = {
        ReorderScreen(
            reorderDetailsValidation = ReorderValidation.Valid(
                restaurantId = "restaurantId",
                restaurantName = "restaurantName",
                orderNumber = "orderNumber",
                currentOrderId = "orderId",
                restaurantSeoName = "restaurantSeoName",
                nonStartableRestaurantTypes = null,
            ),
            emitReorderState = {
                // no-op
            }
        )
    }
}
