/*
 * Holds one composable lambda for the delivery fee slot, and it draws nothing.
 */
package app.basket.fees

import androidx.compose.runtime.Composable

internal object DeliveryFeeInfoSingletons {
    val deliveryFeeLambda: @Composable () -> Unit = {}
}
