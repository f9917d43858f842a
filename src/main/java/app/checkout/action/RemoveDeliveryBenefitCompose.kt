/*
 * A public customer-details UI event that carries a voucher string, its CheckoutInput source and a
 * membership id that may be null.
 */
package app.checkout.action

public data class RemoveDeliveryBenefitCompose(
    val voucher: String,
    val source: CheckoutInput,
    val membershipId: String?,
) : CustomerDetailsUiEvent()
