/*
 * Shows one row with the transaction-costs label and the payment-selection fee formatted by the
 * caller's formatCost, called with false as its second argument. The row's accessibility text is
 * replaced by one description built from both strings.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.res.stringResource
import app.checkout.DisplayCustomerDetails
import app.theme3.AppTheme
import com.renvalio.app.R.string as StringRes

@Composable
fun TransactionCostsBreakdown(
    displayCustomerDetails: DisplayCustomerDetails,
    modifier: Modifier = Modifier,
    formatCost: (Double, Boolean) -> String = { _, _ -> "" },
) {
    val costsLabel = stringResource(StringRes.checkout_details_transaction_costs_label)
    val costsText = formatCost(displayCustomerDetails.displayPaymentSelection.fee, false)
    // Keyed on both strings, so a new semantics block is made only when either one changes.
    val semantics: SemanticsPropertyReceiver.() -> Unit = remember(costsLabel, costsText) {
        {
            setCostsContentDescription(
                costsLabel = costsLabel,
                costsText = costsText,
            )
        }
    }

    // clearAndSetSemantics drops the children's own semantics, so screen readers announce the row
    // once.
    Row(
        modifier = modifier.clearAndSetSemantics(semantics),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // weight(1f) gives the label the leftover width, which pushes the fee to the row's end.
        TextFee(
            text = costsLabel,
            modifier = Modifier
                .weight(1f)
                .padding(end = AppTheme.spacings.medium),
        )
        TextFee(text = costsText)
    }
}

private fun SemanticsPropertyReceiver.setCostsContentDescription(
    costsLabel: String,
    costsText: String,
) {
    // No separator is added, so "Costs" and "1.00" become "Costs1.00".
    contentDescription = "$costsLabel$costsText"
}
