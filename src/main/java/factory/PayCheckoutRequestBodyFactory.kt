/*
 * Builds the checkout request body from PaymentInfo. It converts each applied method through
 * PaymentMethodResponseFactory, passing along the PayPal metadata id and the native-app flag, and
 * it takes the return URL from the deep link for the selected payment type.
 */
package factory

import app.core.LanguageRepository
import app.payments.flow.GetPspReturnUrlDeepLink
import com.privomex.payments.api.data.model.PayCheckoutRequestBody
import java.util.Currency
import app.payment3.PaymentInfo

class PayCheckoutRequestBodyFactory(
    private val appLocaleManager: LanguageRepository,
    private val paymentMethodResponseFactory: PaymentMethodResponseFactory,
    private val getPspReturnUrlDeepLink: GetPspReturnUrlDeepLink,
) {
    /**
     * A null currency falls back to the ISO code of the app locale's currency, so a Germany locale
     * gives EUR; Currency.getInstance throws for a locale with no supported country.
     */
    suspend fun make(
        currency: String?,
        input: PaymentInfo,
        paypalClientMetaDataId: String?,
        hasNativePaymentAppAvailable: Boolean?,
        selectedPaymentType: String
    ) = PayCheckoutRequestBody(
        currency = currency ?: Currency.getInstance(appLocaleManager.locale).currencyCode,
        total = input.total,
        methods = input.methods.map {
            paymentMethodResponseFactory.create(it, paypalClientMetaDataId, hasNativePaymentAppAvailable)
        },
        returnUrl = getPspReturnUrlDeepLink.getReturnUrlDeepLink(selectedPaymentType),
    )
}
