/*
 * Copies a PaymentMethodAdditionalDataResponse field by field into
 * AppliedPaymentMethodAdditionalData and rebuilds only the choices list.
 * AppliedPaymentMethodMapper calls it only when a method carries additional data.
 */
package payments.mapping

import app.payment3.AppliedPaymentMethodAdditionalData
import app.payment3.AppliedPaymentMethodChoice
import com.privomex.payments.api.data.model.PaymentMethodAdditionalDataResponse

class PaymentMethodAdditionalDataMapper {
    fun map(
        input: PaymentMethodAdditionalDataResponse
    ): AppliedPaymentMethodAdditionalData {
        // A choice with a missing id gets an empty string, and a missing amount becomes zero. A
        // null choices list stays null rather than becoming empty.
        val paymentChoices = input.choices?.map {
            AppliedPaymentMethodChoice(
                choiceId = it.choiceId ?: "",
                amount = it.amount ?: 0
            )
        }
        return AppliedPaymentMethodAdditionalData(
            choiceId = input.choiceId,
            useOneClickPayment = input.useOneClickPayment,
            storePaymentDetails = input.storePaymentDetails,
            purchaseNumber = input.purchaseNumber,
            voucherCode = input.voucherCode,
            voucherCodes = input.voucherCodes,
            hasNativePaymentAppAvailable = input.hasNativePaymentAppAvailable,
            payPalClientMetadataId = input.payPalClientMetadataId,
            paysWith = input.paysWith,
            choices = paymentChoices
        )
    }
}
