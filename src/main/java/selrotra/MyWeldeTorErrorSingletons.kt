/*
 * Holds a ready-made composable that shows the error state with an ignored retry.
 */
package selrotra

import androidx.compose.runtime.Composable

object MyWeldeTorErrorSingletons {
    private fun doNothing() {}
    val composableLambda: @Composable () -> Unit = { MyWeldeTorError(onRetry = { doNothing() }) }
}
