/*
 * Holds a fixed composable lambda showing DeliveryCharge with a 0.5 charge.
 */
package composables

import androidx.compose.runtime.Composable

object DeliveryChargeSingletons {
    @Suppress("ktlint:standard:property-naming")
    val deliveryChargeContent: @Composable () -> Unit = {
        DeliveryCharge(charge = 0.5)
    }
}
