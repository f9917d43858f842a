/*
 * Derives the order total and the service fee from displayed customer details.
 */
package app.checkout.analytics

import app.checkout.DisplayCustomerDetails
import app.checkout.FeeType

object CheckoutTotals {
    /**
     * Sums the basket total, the payment method fee and the tip, so a basket of 20, a fee of 0.5
     * and a tip of 2 give 22.5.
     */
    fun orderTotal(displayCustomerDetails: DisplayCustomerDetails) =
        displayCustomerDetails.displayBasketBreakdown.totalBasket +
            displayCustomerDetails.displayPaymentSelection.fee + displayCustomerDetails.displayTipping.tippingAmount

    /**
     * Lowercases each adjustment type before comparing it with the service fee text; returns the
     * first match's amount, or 0.0 when none matches.
     */
    fun serviceFeeAmount(displayCustomerDetails: DisplayCustomerDetails) =
        displayCustomerDetails.displayBasketBreakdown.adjustmentsList.firstOrNull {
            it.type.lowercase() == FeeType.SERVICE_FEE.text
        }?.amount ?: 0.0
}
