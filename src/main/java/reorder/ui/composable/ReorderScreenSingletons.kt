/*
 * Holds one stored composable lambda that renders ReorderScreen with fixed Valid placeholder
 * values and null locationParams.
 */
package reorder.ui.composable

import androidx.compose.runtime.Composable
import app.reorder4.ReorderValidation

/**
 * As an object, it creates the lambda once and shares it with every internal caller.
 */
object ReorderScreenSingletons {

    /**
     * Renders ReorderScreen with placeholder Valid details and a no-op finish callback.
     */
    internal val reorderScreenContent: @Composable () -> Unit = {
        ReorderScreen(
            reorderParams = ReorderValidation.Valid(
                restaurantId = "restaurantId",
                restaurantName = "restaurantName",
                orderNumber = "orderNumber",
                orderId = "orderId",
                restaurantSeoName = "restaurantSeoName",
                locationParams = null,
            ),
            finish = {
                // no-op
            }
        )
    }
}
