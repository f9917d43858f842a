/*
 * Holds composable lambdas, created once with the object and reused: two draw the bag fee sheet
 * with a close action that does nothing, and one draws nothing.
 */
package app.basket.fees

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

internal object BagFeeInfoSingletons {
    val bagFeeLambda: @Composable () -> Unit = {
        BagFeeInfoBottomSheet(
            headerText = "Bag fee",
            closeBottomSheet = {
                // no-op
            },
        )
    }

    /**
     * Same sheet as bagFeeLambda, but with a ColumnScope receiver for column slots; the receiver
     * goes unused.
     */
    val modalBagFeeLambda: @Composable ColumnScope.() -> Unit = {
        BagFeeInfoBottomSheet(
            headerText = "Bag fee",
            closeBottomSheet = {
                // no-op
            },
        )
    }

    val emptyBagFeeLambda: @Composable () -> Unit = {}
}
