/*
 * Declares Retrofit calls for reading a tenant's payment status and cancelling that payment, both
 * suspending. Each returns the raw Response, so non-success HTTP codes reach the caller as values
 * to inspect rather than as thrown exceptions.
 */
package com.privomex.payments.api.network.api

import api.tracking.NoAuthMarker
import com.privomex.payments.api.network.model.response.PaymentStatus
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.Response

interface PaymentsService {
    @NoAuthMarker
    @GET("payment/{tenant}/payments/{id}/status")
    @Headers(
        "Requires-User-Auth: true",
        "Error-Reponse: true",
    )
    /**
     * All three query values are non-null strings, so each status request sends all of them.
     */
    suspend fun getPaymentStatus(
        @Path("tenant") tenant: String,
        @Path("id") paymentId: String,
        @Query("token") redirectResult: String,
        @Query("amazonCheckoutSessionId") amazonSessionId: String,
        @Query("action") amazonAction: String,
    ): Response<PaymentStatus>

    @NoAuthMarker
    @POST("/payment/{tenant}/payments/{id}/cancel")
    @Headers(
        "Requires-User-Auth: true",
        "Error-Reponse: true",
    )
    /**
     * Response<Void> exposes only the status and headers, with no parsed body.
     */
    suspend fun cancelPayment(
        @Path("tenant") tenant: String,
        @Path("id") paymentId: String,
    ): Response<Void>
}
