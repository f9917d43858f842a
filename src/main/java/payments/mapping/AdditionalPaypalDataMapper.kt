/*
 * Copies the PayPal client key and merchant account id into the app's AdditionalPayPalData;
 * AvailablePaymentTypeMapper calls it only when the response carries PayPal data.
 */
package payments.mapping

import app.payment3.PaymentMethodItem
import com.privomex.payments.api.data.model.AdditionalPayPalDataResponse

class AdditionalPaypalDataMapper {

    fun map(input: AdditionalPayPalDataResponse): PaymentMethodItem.AdditionalPayPalData {

        // The response's clientKey is passed through unchanged.
        return PaymentMethodItem.AdditionalPayPalData(
            clientKey = input.clientKey,
            merchantAccountId = input.merchantAccountId
        )
    }
}
