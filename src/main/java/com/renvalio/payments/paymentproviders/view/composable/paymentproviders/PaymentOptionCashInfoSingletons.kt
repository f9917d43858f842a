package com.renvalio.payments.paymentproviders.view.composable.paymentproviders

import androidx.compose.runtime.Composable
import app.checkout.cash.CashComposition
import app.checkout.cash.DisplayPaymentMethod
import app.payment3.PaymentMethodItem

/**
 * The object creates the lambda once, so every preview that uses it shares the same instance.
 */
internal object PaymentOptionCashInfoSingletons {
    /**
     * Paid amount equals the 10.0 subtotal and cashPaymentLimitReached is true, so
     * PaymentOptionCashInfo renders the limit-reached state.
     */
    val cashInfoPreview: @Composable () -> Unit =
        {
            PaymentOptionCashInfo(
                item =
                    CashComposition(
                        subTotalPrice = 10.0,
                        paidAmount = 10.0,
                        cashPaymentLimitReached = true,
                    ),
                displayPaymentMethod =
                    DisplayPaymentMethod(
                        paymentType = PaymentMethodItem.PaymentType.CASH.value,
                        displayName = "displayName",
                        choiceId = "choiceId",
                        subtitle = "subtitle",
                        paymentOptionIconUrl = "paymentOptionIconUrl",
                        source = PaymentMethodItem.PaymentSource.AVAILABLE,
                        formattedStoredAmount = "€10.00",
                    ),
            )
        }
}
