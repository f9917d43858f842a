/*
 * Pairs a voucher error reason with an optional error text.
 */
package api.error

import app.voucher.VoucherErrorReason

data class DeliveryBenefitError(
    val reason: VoucherErrorReason,
    val errorText: String?
)
