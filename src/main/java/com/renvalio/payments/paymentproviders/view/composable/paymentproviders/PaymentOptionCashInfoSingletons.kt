/*
 * Previews PaymentOptionCashInfo for a cash payment method, built from fixed sample values. The
 * cash composition's 10.0 basket total matches the "€10.00" formatted text passed in the display
 * model.
 */
package com.renvalio.payments.paymentproviders.view.composable.paymentproviders

import androidx.compose.runtime.Composable
import app.checkout.cash.CashComposition
import app.checkout.cash.DisplayPaymentMethod
import app.payment3.PaymentMethodItem

/**
 * Internal object, so the preview lambda is created once and can be referenced from inside this
 * module.
 */
internal object PaymentOptionCashInfoSingletons {
    /**
     * The selected amount equals the 10.0 basket total and isExactValue is true, so
     * PaymentOptionCashInfo renders the exact-amount text.
     */
    val cashInfoPreview: @Composable () -> Unit =
        {
            PaymentOptionCashInfo(
                cashComposition =
                    CashComposition(
                        basketTotal = 10.0,
                        selectedAmount = 10.0,
                        isExactValue = true,
                    ),
                displayPaymentMethod =
                    DisplayPaymentMethod(
                        paymentType = PaymentMethodItem.PaymentType.CASH.value,
                        displayName = "displayName",
                        choiceId = "choiceId",
                        subtitle = "subtitle",
                        iconUrl = "paymentOptionIconUrl",
                        source = PaymentMethodItem.PaymentSource.AVAILABLE,
                        formattedCashComposition = "€10.00",
                    ),
            )
        }
}
