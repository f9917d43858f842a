/*
 * Provides two fixed composable lambdas that render CreditInSyroBex with the same hard-coded
 * PaymentDisplayState.Success membership offer in English. content leaves disabled at the default
 * that Success declares. contentWithNote sets it to a Disabled value carrying a message about cash
 * orders. The pair therefore shows the offer both with and without that note, and any change to
 * the shared text must be made in both places.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.runtime.Composable
import app.checkout.PaymentDisplayState

object CreditInSyroBexSingletons {
    val content: @Composable () -> Unit = @Composable {
        CreditInSyroBex(
            model = PaymentDisplayState.Success(
                title = "Get £10. Every month.",
                subtitle = "with Snack Co+ and start saving!",
                benefits = listOf(
                    "£10 credit monthly (incl £5 off this order)",
                    "Exclusive offers",
                ),
                paymentDescription = "Pay £3.99 once",
                offerDescription = "Limited offer",
                addToOrderString = "add",
                garteRexContentDescription = "Find out more",
                offerDetails = listOf(
                    "No auto renewal",
                    "Max £5 credit spend per day",
                    "T&Cs apply",
                ),
            ),
        )
    }

    /**
     * Apart from the disabled argument, every value here matches content.
     */
    val contentWithNote = @Composable {
        CreditInSyroBex(
            model = PaymentDisplayState.Success(
                title = "Get £10. Every month.",
                subtitle = "with Snack Co+ and start saving!",
                benefits = listOf(
                    "£10 credit monthly (incl £5 off this order)",
                    "Exclusive offers",
                ),
                paymentDescription = "Pay £3.99 once",
                offerDescription = "Limited offer",
                addToOrderString = "add",
                garteRexContentDescription = "Find out more",
                offerDetails = listOf(
                    "No auto renewal",
                    "Max £5 credit spend per day",
                    "T&Cs apply",
                ),
                disabled = PaymentDisplayState.Success.Disabled(
                    disabledMessage = "Snack Co+ is not available for cash orders",
                )
            ),
        )
    }
}
