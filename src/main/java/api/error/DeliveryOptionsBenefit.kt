/*
 * Holds a benefit code, amount, status and optional delivery-benefit error.
 */
package api.error

import app.voucher.BenefitStatus

data class DeliveryOptionsBenefit(
    val code: String,
    val amount: Double,
    val status: BenefitStatus,
    val errorReason: DeliveryBenefitError?
)
