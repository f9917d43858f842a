/*
 * Converts a checkout PayPalAddress into the Braintree PostalAddress used as the shipping
 * override, renaming line1 and line2 to street and extended address, state to region and city to
 * locality.
 */
package paypal.checkout

import com.braintreepayments.api.core.PostalAddress

/**
 * Copies each field unchanged into a new PostalAddress.
 */
fun toAddressRequest(payPalAddress: PayPalAddress): PostalAddress {
    return PostalAddress().apply {
        postalCode = payPalAddress.postalCode
        recipientName = payPalAddress.recipientName
        streetAddress = payPalAddress.line1
        region = payPalAddress.state
        locality = payPalAddress.city
        extendedAddress = payPalAddress.line2
    }
}
