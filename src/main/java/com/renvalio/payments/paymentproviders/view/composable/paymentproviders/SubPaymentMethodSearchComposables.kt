/*
 * Holds a composable lambda that shows SubPaymentMethodSearchView with an empty query, the current
 * focus manager and no-op callbacks.
 */
package com.renvalio.payments.paymentproviders.view.composable.paymentproviders

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalFocusManager

object SubPaymentMethodSearchComposables {
    val searchViewLambda: @Composable (() -> Unit) = { SubPaymentMethodSearchView("",
		LocalFocusManager.current,
		{},
		onTrailingIconClicked = {}) }
}
