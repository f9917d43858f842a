// Stand-in for Braintree's Android SDK PayPal checkout request (no registry serves Braintree): the
// one-time payment that the checkout's PayPal flow builds.
package com.braintreepayments.api.paypal

import com.braintreepayments.api.core.PostalAddress

class PayPalCheckoutRequest(val amount: String, val hasUserLocationConsent: Boolean) {
    var userAction: PayPalPaymentUserAction = PayPalPaymentUserAction.USER_ACTION_DEFAULT
    var displayName: String? = null
    var currencyCode: String? = null
    var localeCode: String? = null
    var isShippingAddressEditable: Boolean = false
    var shippingAddressOverride: PostalAddress? = null
    var lineItems: List<PayPalLineItem> = emptyList()
    var merchantAccountId: String? = null
}

enum class PayPalPaymentUserAction { USER_ACTION_DEFAULT, USER_ACTION_COMMIT }

enum class PayPalLineItemKind { CREDIT, DEBIT }

class PayPalLineItem(val kind: PayPalLineItemKind, val name: String, val quantity: String, val unitAmount: String)
