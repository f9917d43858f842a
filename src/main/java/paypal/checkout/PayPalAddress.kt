package paypal.checkout

/**
 * The shipping address sent with a PayPal request: the checkout joins the name and the address
 * lines into recipientName and line1; line2 and state are not filled by it.
 */
data class PayPalAddress(
    val recipientName: String,
    val line1: String,
    val postalCode: String,
    val city: String,
    val countryCode: String,
    val phoneNumber: String,
    val line2: String? = null,
    val state: String? = null,
)
