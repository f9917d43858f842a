/*
 * Supplies a reusable composable lambda that renders a fixed informational credit warning, so
 * callers can pass it directly as content.
 */
package app.payments.jetcredits

import androidx.compose.runtime.Composable
import app.payment3.PaymentMethodItem

internal object JetCreditWarningComposables {
    /**
     * The display text is a non-blank literal, so this lambda always produces a visible message.
     */
    val warningMessageLambda = @Composable {
        JetCreditWarningMessage(
            warning = PaymentMethodItem.Message(
                displayMode = PaymentMethodItem.MessageDisplayMode.INFO,
                displayText = "Just Eat+ credits can't be used for products containing alcohol."
            )
        )
    }
}
