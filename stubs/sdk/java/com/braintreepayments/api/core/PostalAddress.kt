// Stand-in for Braintree's Android SDK postal address (no registry serves Braintree): the shipping
// address the checkout hands to a PayPal request.
package com.braintreepayments.api.core

class PostalAddress {
    var recipientName: String? = null
    var streetAddress: String? = null
    var extendedAddress: String? = null
    var locality: String? = null
    var region: String? = null
    var postalCode: String? = null
}
