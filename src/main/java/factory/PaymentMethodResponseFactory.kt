/*
 * Converts one applied payment method into its API response and attaches additional data only when
 * there is something to send. PayPal is the only type that receives the client metadata id and the
 * native-app flag. For every other type, both values are set to null before
 * PaymentMethodAdditionalDataFactory is called.
 */
package factory

import com.privomex.payments.api.data.model.PaymentMethodResponse
import app.payment3.AppliedPaymentMethod
import payment.method.PaymentMethod2

class PaymentMethodResponseFactory(
    private val additionalDataFactory: PaymentMethodAdditionalDataFactory
) {
    @Suppress("FoldInitializerAndIfToElvis")
    fun create(
        input: AppliedPaymentMethod,
        paypalClientMetaDataId: String?,
        hasNativePaymentAppAvailable: Boolean?
    ): PaymentMethodResponse {
        // Optimizations so that additional data is not added to all payment methods
        val isPayPal = input.type == PaymentMethod2.PAY_PAL.value
        val addClientMetadataId = if (isPayPal) paypalClientMetaDataId else null
        val addHasNativePaymentAppAvailable = if (isPayPal) hasNativePaymentAppAvailable else null

        // For example, a card method with no additionalData gets null here. A PayPal method with
        // no additionalData but with a metadata id still gets an object that carries just that id.
        val additionalData = if (
            input.additionalData == null &&
            addClientMetadataId == null &&
            addHasNativePaymentAppAvailable == null
        ) {
            null
        } else {
            additionalDataFactory.create(
                input = input.additionalData,
                paypalClientMetaDataId = addClientMetadataId,
                hasNativePaymentAppAvailable = addHasNativePaymentAppAvailable
            )
        }

        return PaymentMethodResponse(
            type = input.type,
            amount = input.amount,
            fee = input.fee,
            additionalData = additionalData,
        )
    }
}
