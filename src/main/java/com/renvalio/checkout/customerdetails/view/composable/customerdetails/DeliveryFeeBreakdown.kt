/*
 * Renders one delivery-fee line item as a row holding its name and formatted cost. The public
 * entry point forwards everything to a private row builder. That builder reads the item's tags to
 * choose between a plain label and a label with an inline message and info icon, and to mark the
 * cost as discounted. Info clicks go through a helper that picks a navigation route from a flag on
 * the customer details.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import app.checkout.DisplayCustomerDetails
import app.checkout.TeltaDorItem
import app.theme3.JetThemeValues
import charges.AdjustmentType
import customerdetails.nav.CustomerDetailsRoutes

@Composable
fun DeliveryFeeBreakdown(
    displayCustomerDetails: DisplayCustomerDetails,
    lineItem: TeltaDorItem,
    modifier: Modifier = Modifier,
    formatFee: (Double, Boolean) -> String = { _, _ -> "" },
    onFeeInfoClick: (CustomerDetailsRoutes) -> Unit = {},
) {
    DeliveryFeeCBOEnabled(
        deliveryFee = lineItem,
        modifier = modifier,
        formatFee = formatFee,
        displayCustomerDetails = displayCustomerDetails,
        onFeeInfoClick = onFeeInfoClick,
    )
}

@Composable
private fun DeliveryFeeCBOEnabled(
    deliveryFee: TeltaDorItem,
    formatFee: (Double, Boolean) -> String,
    displayCustomerDetails: DisplayCustomerDetails,
    onFeeInfoClick: (CustomerDetailsRoutes) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Null tags count as absent, because == true turns a null from the safe call into false, so an
    // untagged item gets neither discount styling nor the delivery-fee label.
    val isBenefitTag = deliveryFee.tags?.contains(AdjustmentType.BENEFIT.value) == true
    val isDeliveryFeeTag = deliveryFee.tags?.contains(AdjustmentType.DELIVERY_FEE.value) == true
    val deliveryFeeName = deliveryFee.name
    // The second formatFee argument is always false here; with the default formatter the cost is
    // an empty string, so only the name shows.
    val deliveryFeeCost = formatFee(deliveryFee.amount, false)

    // The whole row is read out as one item: name followed by cost.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier.clearAndSetSemantics {
            contentDescription = "$deliveryFeeName$deliveryFeeCost"
        },
    ) {
        // Only items tagged as delivery fee get the inline-change label and info icon; every other
        // item falls to a plain TextFee.
        if (isDeliveryFeeTag) {
            DeliveryFeeWithInlineMessage(
                text = deliveryFeeName,
                modifier = Modifier
                    .weight(1f, false)
                    .padding(end = JetThemeValues.spacings.labelEndSpacing)
                    .testTag("delivery_fee_label_tag"),
                showInlineLabel = displayCustomerDetails.displayBasketBreakdown.hasDeliveryFeeChanged,
                showInfoIcon = displayCustomerDetails.isLegallyCompliantDeliveryFeeModalEnabled,
                onInfoClick = {
                    onDeliveryFeeInfoClick(
                        displayCustomerDetails = displayCustomerDetails,
                        onFeeInfoClick = onFeeInfoClick,
                    )
                },
            )
        } else {
            TextFee(deliveryFeeName, modifier = Modifier.weight(1f, false))
        }
        // The cost is unweighted, so the name's weight(1f, false) only takes the space left after
        // the cost is measured.
        TextFee(
            text = deliveryFeeCost,
            isDiscounted = isBenefitTag,
        )
    }
}

private fun onDeliveryFeeInfoClick(
    displayCustomerDetails: DisplayCustomerDetails,
    onFeeInfoClick: (CustomerDetailsRoutes) -> Unit,
) {
    // This is the same flag that sets showInfoIcon above: true routes to the legal info screen,
    // and false to the plain delivery-fee info screen.
    if (displayCustomerDetails.isLegallyCompliantDeliveryFeeModalEnabled) {
        onFeeInfoClick(CustomerDetailsRoutes.DELIVERY_FEE_LEGAL_INFO)
    } else {
        onFeeInfoClick(CustomerDetailsRoutes.DELIVERY_FEE_INFO)
    }
}
