package com.renvalio.menu.ui.adapter.composable

import androidx.compose.runtime.Composable

/**
 * Keeping these in an object creates each composable lambda once, and every caller shares it.
 */
object DeliveryInfoSingletons {
	val deliveryFeeLambda1: @Composable (() -> Unit) = {
		showDeliveryFeeContainer(
    deliveryLabelFeeTextValue = "0-9",
    deliveryLabelFeeTextHeaderDisplay = "delivery fee",
    isPrime = true,
    getDeliveryFeeTooltipListener = {}
)
	}
	val deliveryFeeLambda2: @Composable (() -> Unit) = {
		showJetBenefitContainer(
    deliveryLabelFeeTextValue = "0-9",
    deliveryLabelFeeTextHeaderDisplay = "delivery fee",
    isPrime = true,
    onJetBenefitsTooltipDismissRequest = {}
)
	}
}
