/*
 * Copies app-side additional payment data into the API model field by field. When the input is
 * null, every copied field is null, and only the separately passed PayPal metadata id and
 * native-app flag can carry values.
 */
package factory

import com.privomex.payments.api.data.model.PaymentMethodAdditionalDataChoices
import com.privomex.payments.api.data.model.PaymentMethodAdditionalDataResponse
import app.payment3.AppliedPaymentMethodAdditionalData

class PaymentMethodAdditionalDataFactory {
    /**
     * Each choice keeps only its choiceId and amount; a null choices list stays null rather than
     * becoming empty.
     */
    fun create(
        input: AppliedPaymentMethodAdditionalData?,
        paypalClientMetaDataId: String?,
        hasNativePaymentAppAvailable: Boolean?
    ) = PaymentMethodAdditionalDataResponse(
        choiceId = input?.choiceId,
        useOneClickPayment = input?.useOneClickPayment,
        storePaymentDetails = input?.storePaymentDetails,
        purchaseNumber = input?.purchaseNumber,
        voucherCode = input?.voucherCode,
        voucherCodes = input?.voucherCodes,
        payPalClientMetadataId = paypalClientMetaDataId,
        hasNativePaymentAppAvailable = hasNativePaymentAppAvailable,
        paysWith = input?.paysWith,
        choices = input?.choices?.map { PaymentMethodAdditionalDataChoices(it.choiceId, it.amount) },
    )
}
