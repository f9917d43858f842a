/*
 * Customer-details UI event carrying a voucher string, its CheckoutInput source, amount and
 * partnership flag.
 */
package app.checkout.action

internal data class ApplyVoucherCompose(
    val voucher: String,
    val source: CheckoutInput,
    val voucherAmount: Double,
    val isCommercialPartnership: Boolean,
) : CustomerDetailsUiEvent()
