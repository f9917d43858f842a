package payments.mapping

import app.payment3.PaymentMethodItem
import com.privomex.payments.api.data.model.AdditionalPayPalDataResponse

class AdditionalPaypalDataMapper {

    fun map(input: AdditionalPayPalDataResponse): PaymentMethodItem.AdditionalPayPalData {

        // The response's clientKey becomes clientToken in the app model. The value is passed
        // through unchanged.
        return PaymentMethodItem.AdditionalPayPalData(
            clientToken = input.clientKey,
            merchantAccountId = input.merchantAccountId
        )
    }
}
