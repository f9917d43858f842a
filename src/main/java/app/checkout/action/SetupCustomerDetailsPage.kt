/*
 * Event carrying the payments facade; marked internal, so it is visible only within its module.
 */
package app.checkout.action

import paypal.checkout.PayPalCheckoutApi

internal data class SetupCustomerDetailsPage(
    val payPalPaymentsFacade: PayPalCheckoutApi,
) : CustomerDetailsUiEvent()
