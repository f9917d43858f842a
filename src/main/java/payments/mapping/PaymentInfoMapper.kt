/*
 * Builds a PaymentInfo from a response by mapping its options, mapping each applied method in
 * order, and passing the total through.
 */
package payments.mapping

import app.payment3.PaymentInfo
import com.privomex.payments.api.data.model.PaymentInfoResponse

class PaymentInfoMapper(
    private val paymentOptionsPartnersMapper: PaymentOptionsPartnersMapper,
    private val appliedPaymentMethodMapper: AppliedPaymentMethodMapper
) {
    fun map(input: PaymentInfoResponse): PaymentInfo {
        // Filtering is off here, so every available type that AvailablePaymentTypeMapper keeps is
        // retained, including provider-backed ones.
        val options = paymentOptionsPartnersMapper.map(input.options, filterNotRequiredPayments = false)
        val methods = input.methods.map {
            appliedPaymentMethodMapper.map(it)
        }
        return PaymentInfo(
            options,
            methods,
            input.total
        )
    }
}
