/*
 * Converts a PaymentMethodResponse into an AppliedPaymentMethod, copying type, amount and fee
 * directly and handing optional additional data to PaymentMethodAdditionalDataMapper.
 */
package payments.mapping

import app.payment3.AppliedPaymentMethod
import com.privomex.payments.api.data.model.PaymentMethodResponse

class AppliedPaymentMethodMapper (
    private val appliedPaymentMethodAdditionalDataMapper: PaymentMethodAdditionalDataMapper
) {

    fun map(input: PaymentMethodResponse): AppliedPaymentMethod {
        // Null additional data stays null, so the nested mapper runs only when data is present.
        val additionalData = input.additionalData?.let { appliedPaymentMethodAdditionalDataMapper.map(it) }
        return AppliedPaymentMethod(
            type = input.type,
            amount = input.amount,
            fee = input.fee,
            additionalData = additionalData
        )
    }
}
