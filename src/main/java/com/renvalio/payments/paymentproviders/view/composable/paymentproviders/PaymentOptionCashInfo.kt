/*
 * Shows a short cash-payment message below a payment option. The message is built on every
 * composition, even while hidden. It animates in only when a cash composition exists and the
 * method's payment type equals the CASH value. The preview passes nulls, so nothing is visible.
 */
package com.renvalio.payments.paymentproviders.view.composable.paymentproviders

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import app.checkout.cash.CashComposition
import app.checkout.cash.DisplayPaymentMethod
import app.payment3.PaymentMethodItem
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues

import paymentresources.PaymentStrings

@Composable
fun PaymentOptionCashInfo(
    cashComposition: CashComposition?,
    displayPaymentMethod: DisplayPaymentMethod?,
    modifier: Modifier = Modifier,
) {
    // The formatted composition is used only when both it and the selected amount are non-null;
    // otherwise the select-amount prompt is shown. For an exact value the text is wrapped in the
    // exact-amount string.
    val cashInfoMessage = when {
        cashComposition?.selectedAmount != null && displayPaymentMethod?.formattedCashComposition != null -> {
            if (cashComposition.isExactValue) {
                stringResource(PaymentStrings.payment_options_cash_exact_amount, displayPaymentMethod.formattedCashComposition)
            } else {
                displayPaymentMethod.formattedCashComposition
            }
        }
        else -> stringResource(PaymentStrings.payment_options_cash_select_amount)
    }
    // Visibility ignores selectedAmount, so a cash method with no amount chosen still appears,
    // showing the select-amount prompt.
    AnimatedVisibility(
        visible = cashComposition != null && displayPaymentMethod?.paymentType == PaymentMethodItem.PaymentType.CASH.value,
    ) {
        Text(
            text = cashInfoMessage,
            modifier = modifier.background(JetThemeValues.colors.cashInfoBackground),
            color = JetThemeValues.colors.cashInfoText,
            style = JetThemeValues.typography.cashInfoStyle,
        )
    }
}

@Preview
@Composable
private fun PaymentOptionCashInfoPreview() {
    JetBridgeTheme(true) {
        PaymentOptionCashInfo(
            cashComposition = null,
            displayPaymentMethod = null,
        )
    }
}
