/*
 * Provides two ready-made composable lambdas that show a delivery fee block with placeholder
 * values, an info icon and a click handler that does nothing.
 */
package com.renvalio.menu.ui.adapter.composable

import androidx.compose.runtime.Composable

object DeliveryInfoSingletons {
	val deliveryFeeLambda1: @Composable (() -> Unit) = {
		DeliveryFeeContainer(
    deliveryFee = "0-9",
    deliveryFeeLabel = "delivery fee",
    showDeliveryInfoIcon = true,
    clickListener = {}
)
	}
	val deliveryFeeLambda2: @Composable (() -> Unit) = {
		JetBenefitContainer(
    deliveryFee = "0-9",
    deliveryFeeLabel = "delivery fee",
    showDeliveryInfoIcon = true,
    clickListener = {}
)
	}
}
