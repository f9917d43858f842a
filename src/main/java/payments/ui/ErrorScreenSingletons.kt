/*
 * Keeps two fixed composable lambdas that render ErrorScreen, one with default arguments and one
 * retryable.
 */
package payments.ui

import androidx.compose.runtime.Composable

internal object ErrorScreenSingletons {
    // Static instances of error screen configurations
    val defaultErrorScreen: @Composable () -> Unit = {
        ErrorScreen()
    }

    val errorScreenWithRetry: @Composable () -> Unit = {
        ErrorScreen(retryable = true)
    }
}
