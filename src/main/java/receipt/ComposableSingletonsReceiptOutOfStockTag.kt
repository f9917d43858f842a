/*
 * Holds one composable lambda that shows the out-of-stock tag for "Milk".
 */
package receipt

import androidx.compose.runtime.Composable

internal object ComposableSingletonsReceiptOutOfStockTagKt {
    val milkTagContent: @Composable () -> Unit = {
        ReceiptOutOfStockTag("Milk")
    }
}
