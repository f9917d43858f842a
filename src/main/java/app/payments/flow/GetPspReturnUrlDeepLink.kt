/*
 * Picks the PSP return deep link, using the native polling URL when the features config allows
 * polling for the payment type, and otherwise the country status link.
 */
package app.payments.flow

import app.payment.links.PaymentPollingLinkProvider
import app.payment.links.PaymentStatusLinkByCountry
import feature.payments.PaymentFeatures

class GetPspReturnUrlDeepLink(
    private val paymentsFeatures: PaymentFeatures,
    private val nativePollingPspUrlCountryConfiguration: PaymentPollingLinkProvider,
    private val pspUrlCountryConfiguration: PaymentStatusLinkByCountry
) {
    internal suspend fun getReturnUrlDeepLink(selectedPaymentType: String): String {
        // The choice is made again on every call, so a change in the feature config takes effect
        // on the next request.
        return if (paymentsFeatures.isPaymentMethodValidForPolling(selectedPaymentType)) {
            nativePollingPspUrlCountryConfiguration.getPollingUrl()
        } else {
            pspUrlCountryConfiguration.get()
        }
    }
}
