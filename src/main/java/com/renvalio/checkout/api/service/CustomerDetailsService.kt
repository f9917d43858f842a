package com.renvalio.checkout.api.service

import api.tracking.ApiKey
import api.tracking.NoAuthMarker
import app.config2.JwtInterceptionScope
import com.privomex.payments.api.data.model.PayCheckoutRequestBody
import com.renvalio.checkout.api.model.request.SyroBexRequestBody
import com.renvalio.checkout.api.model.response.CheckoutOptionsResponse
import com.renvalio.checkout.api.model.response.CheckoutResponse
import com.renvalio.checkout.api.model.response.FulfilmentTimesResponse
import com.renvalio.checkout.api.model.response.PayCheckoutResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The checkout API of one basket (purchase) of the signed-in customer: its options, fulfilment
 * times, the checkout itself (read and patched with update operations) and paying for it. Parameter
 * names are the ones CheckoutApiImpl passes. Paths begin with "/", so they resolve against the host
 * root. The paths and the headers without an x-jet prefix are this build's own names, the headers
 * made from their parameters' names (the stubs/ backend serves these paths).
 */
interface CustomerDetailsService {

    @GET("/checkout/{tenant}/{basketId}/options")
    @ApiKey(key = JwtInterceptionScope.BASKET)
    @NoAuthMarker
    @Headers("Requires-User-Auth: true")
    suspend fun getCheckoutOptions(
        @Path("tenant") tenantCode: String,
        @Path("basketId") basketId: String,
        @Header("Accept-Language") locale: String,
        @Header("x-jet-application-version") clientApiVersion: String,
        @Header("x-version-header-membership-i") versionHeaderMembershipI: Boolean,
        @Header("x-jet-enable-membership-subscription") versionHeaderMembershipVNext: Boolean
    ): CheckoutOptionsResponse

    @GET("/checkout/{tenant}/{basketId}/fulfilment/times")
    @ApiKey(key = JwtInterceptionScope.BASKET)
    @NoAuthMarker
    @Headers("Requires-User-Auth: true")
    suspend fun getFulfilmentTimes(
        @Path("tenant") tenantCode: String,
        @Path("basketId") basketId: String
    ): FulfilmentTimesResponse

    @GET("/checkout/{tenant}/{basketId}")
    @ApiKey(key = JwtInterceptionScope.BASKET)
    @NoAuthMarker
    @Headers("Requires-User-Auth: true")
    suspend fun getCheckout(
        @Path("tenant") tenantCode: String,
        @Path("basketId") basketId: String,
        @Header("Accept") accept: String,
        @Header("x-jet-application-version") jetApplicationVersionValue: String,
        @Header("x-client-api-level") xClientApiLevel: String,
        @Header("x-os-version") xOsVersion: String,
        @Header("x-remote-summary-calculation") remoteSummaryCalculation: Boolean,
        @Header("x-previously-pay-with") xPreviouslyPayWith: String?,
        @Header("x-alvotia-token") alvotiaTokenHeader: String,
        @Header("x-jet-feature-enabled-auto-apply-claimed-vouchers") isAutoAppliedVouchers: String
    ): Response<CheckoutResponse>

    @PATCH("/checkout/{tenant}/{basketId}")
    @ApiKey(key = JwtInterceptionScope.BASKET)
    @NoAuthMarker
    @Headers("Requires-User-Auth: true")
    suspend fun updateCheckout(
        @Path("tenant") tenantCode: String,
        @Path("basketId") basketId: String,
        @Header("Accept") accept: String,
        @Body updateRequest: List<SyroBexRequestBody>,
        @Header("x-jet-application-version") clientApiVersion: String,
        @Header("x-client-api-level") xClientApiLevel: String,
        @Header("x-os-version") xOsVersion: String,
        @Header("x-remote-summary-calculation") remoteSummaryCalculations: Boolean,
        @Header("x-previously-pay-with") xPreviouslyPayWith: String,
        @Header("x-alvotia-token") alvotiaTokenHeader: String,
        @Header("x-jet-feature-enabled-auto-apply-claimed-vouchers") isAutoAppliedVouchers: String,
        @Header("x-campaign-id") campaignId: String
    ): Response<CheckoutResponse>

    @POST("/checkout/{tenant}/{basketId}/pay")
    @ApiKey(key = JwtInterceptionScope.BASKET)
    @NoAuthMarker
    @Headers("Requires-User-Auth: true")
    suspend fun payForCheckout(
        @Path("tenant") tenantCode: String,
        @Path("basketId") basketId: String,
        @Header("Accept-Language") locale: String,
        @Header("x-jet-application-version") clientApiVersion: String,
        @Header("x-device-id") deviceId: String?,
        @Header("x-client-api-level") xClientApiLevel: String,
        @Header("x-os-version") xOsVersion: String,
        @Header("x-brano-tix-session-id") branoTixSessionId: String,
        @Body payCheckoutRequestBody: PayCheckoutRequestBody,
        @Header("x-client-supports-new-errors") clientSupportsNewErrors: Boolean,
        @Header("x-previously-pay-with") xPreviouslyPayWith: String,
        @Header("x-alvotia-token") alvotiaTokenHeader: String,
        @Header("x-campaign-id") campaignId: String
    ): Response<PayCheckoutResponse>
}
