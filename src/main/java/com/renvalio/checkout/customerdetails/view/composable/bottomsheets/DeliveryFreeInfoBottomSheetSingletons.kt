/*
 * Supplies a preview lambda that renders DeliveryFreeInfoBottomSheet with a fixed amount and a
 * no-op callback.
 */
package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import androidx.compose.runtime.Composable

object DeliveryFreeInfoBottomSheetSingletons {

    val previewLambda: @Composable () -> Unit = {
        val amount: kotlin.String = "£15"
        DeliveryFreeInfoBottomSheet(amount, {})
    }
}
