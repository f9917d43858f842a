/*
 * Renders the loading composable with no arguments as fixed, reusable content.
 */
package freedelivery.management.compose

import androidx.compose.runtime.Composable

internal object FreeDeliveryLoadingSingletons {
    @Composable
    fun loadingLambda() {
        FreeDeliveryLoading()
    }
}
