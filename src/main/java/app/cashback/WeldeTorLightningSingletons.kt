/*
 * Holds two composable lambdas; both are empty and draw nothing.
 */
package app.cashback

import androidx.compose.runtime.Composable

internal object WeldeTorLightningSingletons {
    val lambda1: @Composable () -> Unit = {
    }

    val lambda2: @Composable () -> Unit = {
    }
}
