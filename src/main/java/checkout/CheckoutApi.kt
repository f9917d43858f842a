/*
 * Declares the suspending checkout calls a basket goes through: options and fulfilment-time
 * lookups, fetching the checkout, updating it with a list of SyroBexRequestBody entries, and
 * paying with a PayCheckoutRequestBody. Every call is keyed by basketId, but payForCheckout takes
 * jetApplicationVersionValue before basketId, so positional callers must follow each signature.
 */
package checkout

import com.privomex.payments.api.data.model.PayCheckoutRequestBody
import com.renvalio.checkout.api.model.request.SyroBexRequestBody
import com.renvalio.checkout.api.model.response.CheckoutOptionsResponse
import com.renvalio.checkout.api.model.response.CheckoutResponse
import com.renvalio.checkout.api.model.response.FulfilmentTimesResponse
import com.renvalio.checkout.api.model.response.PayCheckoutResponse
import retrofit2.Response

/**
 * Callers pass only per-request values. The three checkout calls return Response-wrapped responses,
 * while the options and fulfilment lookups return the body directly.
 */
interface CheckoutApi {
    /**
     * The two membership flags are independent booleans, and the result is the parsed body with no
     * Response wrapper, so callers get no status code to inspect.
     */
    suspend fun getCheckoutOptions(
        basketId: String,
        jetApplicationVersionValue: String,
        jetMembershipExtension: Boolean,
        jetMembershipSubscription: Boolean
    ): CheckoutOptionsResponse

    suspend fun getFulfilmentTimes(basketId: String): FulfilmentTimesResponse

    /**
     * previouslyUsedPaymentMethod is nullable only here; updateCheckout and payForCheckout require
     * a value.
     */
    suspend fun getCheckout(
        basketId: String,
        jetApplicationVersionValue: String,
        dateOfBirthRequired: String,
        deviceOSVersion: String,
        checkoutRemoteSummaryCalculationsEnabled: Boolean,
        previouslyUsedPaymentMethod: String?,
        alvotiaRequestToken: String,
        autoAppliedVouchers: String
    ): Response<CheckoutResponse>

    /**
     * Takes the same header values as getCheckout, plus a campaignId and the list of update
     * entries.
     */
    suspend fun updateCheckout(
        basketId: String,
        syroBexRequestBody: List<SyroBexRequestBody>,
        jetApplicationVersionValue: String,
        dateOfBirthRequired: String,
        deviceOSVersion: String,
        checkoutRemoteSummaryCalculationsEnabled: Boolean,
        previouslyUsedPaymentMethod: String,
        alvotiaRequestToken: String,
        autoAppliedVouchers: String,
        campaignId: String
    ): Response<CheckoutResponse>

    /**
     * Adds branoTixSessionId and campaignId but, unlike updateCheckout, takes no
     * autoAppliedVouchers.
     */
    suspend fun payForCheckout(
        jetApplicationVersionValue: String,
        basketId: String,
        payCheckoutRequestBody: PayCheckoutRequestBody,
        dateOfBirthRequired: String,
        branoTixSessionId: String,
        deviceOSVersion: String,
        checkoutRemoteSummaryCalculationsEnabled: Boolean,
        previouslyUsedPaymentMethod: String,
        alvotiaRequestToken: String,
        campaignId: String
    ): Response<PayCheckoutResponse>
}
