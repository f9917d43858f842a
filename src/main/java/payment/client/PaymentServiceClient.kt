package payment.client

import api.tracking.NoAuthMarker
import app.config2.CountryCode
import app.config2.tenant
import com.privomex.payments.api.data.model.PaymentOptionsPartnersResponse
import com.privomex.payments.api.network.api.PaymentsService
import com.renvalio.checkout.api.model.request.PaymentProviderAuthoriseRequest
import com.renvalio.checkout.api.model.response.PaymentProviderAuthoriseResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The checkout's client of the payments API (CheckoutRepository is its one caller): the
 * payment options (partners) of a checkout, a provider's authorisation, cancelling a payment and
 * forgetting saved payment details. Every call is for the app's own tenant; cancelling goes through
 * the payments service that the status polling uses.
 */
class PaymentServiceClient(
    private val paymentOptionsService: PaymentOptionsService,
    private val paymentsService: PaymentsService,
    private val countryCode: CountryCode,
) {
    suspend fun getPaymentOptionsPartners(
        paymentType: String,
        fulfilmentType: String,
        choiceId: String,
    ): PaymentOptionsPartnersResponse =
        paymentOptionsService.getPaymentOptions(countryCode.tenant(), paymentType, fulfilmentType, choiceId)

    suspend fun authorise(
        requestBody: PaymentProviderAuthoriseRequest,
        alvotiaRequestToken: String,
    ): PaymentProviderAuthoriseResponse =
        paymentOptionsService.authorise(countryCode.tenant(), requestBody, alvotiaRequestToken)

    suspend fun cancelPayment(paymentId: String): Response<Void> =
        paymentsService.cancelPayment(countryCode.tenant(), paymentId)

    suspend fun deletePaymentOptionSavedDetails(paymentType: String): Response<Void> =
        paymentOptionsService.deleteSavedDetails(countryCode.tenant(), paymentType)

    suspend fun deleteSavedPaymentMethod(paymentType: String, savedPaymentMethod: String): Response<Void> =
        paymentOptionsService.deleteSavedPaymentMethod(countryCode.tenant(), paymentType, savedPaymentMethod)

    /** The payments API's option and authorisation routes, relative to its base URL. */
    interface PaymentOptionsService {
        @NoAuthMarker
        @GET("payment/{tenant}/payment-options")
        @Headers("Requires-User-Auth: true")
        suspend fun getPaymentOptions(
            @Path("tenant") tenant: String,
            @Query("paymentType") paymentType: String,
            @Query("fulfilmentType") fulfilmentType: String,
            @Query("choiceId") choiceId: String,
        ): PaymentOptionsPartnersResponse

        @NoAuthMarker
        @POST("payment/{tenant}/payments/authorise")
        @Headers("Requires-User-Auth: true")
        suspend fun authorise(
            @Path("tenant") tenant: String,
            @Body requestBody: PaymentProviderAuthoriseRequest,
            @Header("x-alvotia-token") alvotiaRequestToken: String,
        ): PaymentProviderAuthoriseResponse

        @NoAuthMarker
        @DELETE("payment/{tenant}/payment-options/{paymentType}/saved-details")
        @Headers("Requires-User-Auth: true")
        suspend fun deleteSavedDetails(
            @Path("tenant") tenant: String,
            @Path("paymentType") paymentType: String,
        ): Response<Void>

        @NoAuthMarker
        @DELETE("payment/{tenant}/payment-options/{paymentType}/saved/{savedPaymentMethod}")
        @Headers("Requires-User-Auth: true")
        suspend fun deleteSavedPaymentMethod(
            @Path("tenant") tenant: String,
            @Path("paymentType") paymentType: String,
            @Path("savedPaymentMethod") savedPaymentMethod: String,
        ): Response<Void>
    }
}
