/*
 * A public customer-details UI event that holds a URI's scheme, authority and path as separate
 * strings, plus a payment status and order id that may be null.
 */
package app.checkout.action

public data class ExternalBrowserPaymentStatus(
    val uriScheme: String,
    val uriAuthority: String,
    val uriPath: String,
    val paymentStatus: String?,
    val orderId: String?,
) : CustomerDetailsUiEvent()
