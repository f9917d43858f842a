package paypal.checkout

import app.analytics.storage.StoredAddress

/**
 * Copies each field unchanged into a new StoredAddress.
 */
fun toAddressRequest(payPalAddress: PayPalAddress): StoredAddress {
    return StoredAddress().apply {
        postalCode = payPalAddress.postalCode
        recipientName = payPalAddress.recipientName
        line1 = payPalAddress.line1
        state = payPalAddress.state
        city = payPalAddress.city
        line2 = payPalAddress.line2
    }
}
