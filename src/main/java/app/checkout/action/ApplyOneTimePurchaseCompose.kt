/*
 * Immutable customer-details UI event bundling voucher, membership id, duration, price and
 * subscription flag.
 */
package app.checkout.action

internal data class ApplyOneTimePurchaseCompose(
    val voucher: String,
    val membershipId: String,
    val duration: Int,
    val price: Double,
    val isSubscription: Boolean,
) : CustomerDetailsUiEvent()
