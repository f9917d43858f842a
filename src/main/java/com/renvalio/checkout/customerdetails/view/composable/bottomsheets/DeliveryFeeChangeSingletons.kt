/*
 * Holds one shared composable lambda that draws DeliveryFeeChangeBottomSheet using its default
 * arguments.
 */
package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import androidx.compose.runtime.Composable

internal object DeliveryFeeChangeSingletons {
    internal val deliveryFeeChangeLambda: @Composable () -> Unit = {
        DeliveryFeeChangeBottomSheet()
    }
}
