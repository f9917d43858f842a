package app.checkout.analytics

import app.checkout.DisplayCustomerDetails
import app.checkout.FeeType

fun orderTotal(displayCustomerDetails: DisplayCustomerDetails) =
    displayCustomerDetails.displayBasketBreakdown.deliveryOptions +
        displayCustomerDetails.displayPaymentSelection.amount + displayCustomerDetails.displayTipping.amount

fun serviceFeeAmount(displayCustomerDetails: DisplayCustomerDetails) =
    displayCustomerDetails.displayBasketBreakdown.adjustments.firstOrNull {
        // Type is lowercased before comparing; the first match wins, and no match yields 0.0.
        it.type.lowercase() == FeeType.SERVICE_FEE.text
    }?.amount ?: 0.0
