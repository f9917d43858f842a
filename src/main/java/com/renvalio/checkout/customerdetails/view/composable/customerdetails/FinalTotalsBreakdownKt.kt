/*
 * Renders the final total line of the basket breakdown as a thin divider followed by a row holding
 * a label and a formatted amount. It uses the remote purchase total when the breakdown has a
 * remote summary, and otherwise a local label with totalToPay. Both parts are then exposed to
 * accessibility as a single announcement.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import app.checkout.DisplayCustomerDetails
import com.renvalio.app.R.string as StringRes
import app.theme3.JetThemeValues

@Composable
fun FinalTotalsBreakdown(
    displayCustomerDetails: DisplayCustomerDetails,
    modifier: Modifier = Modifier,
    formatPrice: (amount: Double, currencySymbol: Boolean) -> String = { _, _ -> "" },
) {
    // Each value is assigned in exactly one branch below. Because formatPrice defaults to
    // returning an empty string, a caller that omits it gets a label with no amount, and both
    // branches pass false for the currency-symbol flag.
    val totalLabel: String
    val totalValue: String

    if (displayCustomerDetails.displayBasketBreakdown.hasRemoteSummary) {
        totalLabel = displayCustomerDetails.displayBasketBreakdown.purchaseTotal.name
        totalValue = formatPrice(displayCustomerDetails.displayBasketBreakdown.purchaseTotal.amount, false)
    } else {
        totalLabel = stringResource(StringRes.checkout_details_total_label)
        totalValue = formatPrice(displayCustomerDetails.displayBasketBreakdown.totalToPay, false)
    }

    // The divider is a sibling of the Row, not inside it, so the caller's modifier reaches only
    // the Row.
    DividerThin(
        modifier = Modifier.padding(
            start = JetThemeValues.spacings.medium,
            end = JetThemeValues.spacings.medium
        )
    )
    Row(
        modifier = modifier
            .clearAndSetSemantics {
                // Replaces the children's semantics with one description, so a label "Total" and a
                // value "12.50" are read as "Total 12.50".
                this.contentDescription = "$totalLabel $totalValue"
            }
            .padding(JetThemeValues.spacings.medium),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // weight(1f) lets the label take all the width the value leaves, so a long label wraps
        // instead of pushing the amount out of the row.
        TextFee(
            text = totalLabel,
            modifier = Modifier
                .weight(1f)
                .padding(end = JetThemeValues.spacings.medium)
                .testTag("total_label_tag"),
            style = JetThemeValues.typography.labelLarge,
        )
        TextFee(
            text = totalValue,
            style = JetThemeValues.typography.labelLarge,
        )
    }
}
