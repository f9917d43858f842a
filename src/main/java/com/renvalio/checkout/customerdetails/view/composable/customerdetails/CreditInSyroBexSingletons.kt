package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.runtime.Composable
import app.checkout.PaymentDisplayState

object CreditInSyroBexSingletons {
    /**
     * Same state as contentWithNote, but disabledReason is left out here.
     */
    val content: @Composable () -> Unit = @Composable {
        CreditInSyroBex(
            state = PaymentDisplayState.Success(
                title = "Get £10. Every month.",
                description = "with Snack Co+ and start saving!",
                benefits = listOf(
                    "£10 credit monthly (incl £5 off this order)",
                    "Exclusive offers",
                ),
                purchaseInfo = "Pay £3.99 once",
                purchaseCTAText = "Limited offer",
                addOnPurchaseComponent = "add",
                addOnPurchaseTermsAndConditions = "Find out more",
                notes = listOf(
                    "No auto renewal",
                    "Max £5 credit spend per day",
                    "T&Cs apply",
                ),
            ),
        )
    }

    /**
     * Differs from content only by disabledReason, which carries the note message. Change the
     * shared fields in both when editing either.
     */
    val contentWithNote = @Composable {
        CreditInSyroBex(
            state = PaymentDisplayState.Success(
                title = "Get £10. Every month.",
                description = "with Snack Co+ and start saving!",
                benefits = listOf(
                    "£10 credit monthly (incl £5 off this order)",
                    "Exclusive offers",
                ),
                purchaseInfo = "Pay £3.99 once",
                purchaseCTAText = "Limited offer",
                addOnPurchaseComponent = "add",
                addOnPurchaseTermsAndConditions = "Find out more",
                notes = listOf(
                    "No auto renewal",
                    "Max £5 credit spend per day",
                    "T&Cs apply",
                ),
                disabledReason = PaymentDisplayState.Success.Disabled(
                    message = "Snack Co+ is not available for cash orders",
                )
            ),
        )
    }
}
