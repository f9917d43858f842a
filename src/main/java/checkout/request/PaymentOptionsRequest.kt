package checkout.request

import app.order.fulfillment.FulfillmentType

/**
 * What the customer details screen loads the checkout with: the basket and its restaurant and
 * service type, the date-of-birth flag string sent with the request (urlDetails), the membership
 * and remote-summary switches, the last used payment (type, choice id, extra) and the voucher types
 * to auto-apply (null when none).
 */
data class PaymentOptionsRequest(
    val basketId: String,
    val restaurantId: String,
    val fulfilmentType: FulfillmentType,
    val urlDetails: String,
    val isMembershipPhase1Enabled: Boolean,
    val isRemoteSummaryEnabled: Boolean,
    val lastUsedPayment: Triple<String, String, String>,
    val toppedUpVoucherId: String?,
)
