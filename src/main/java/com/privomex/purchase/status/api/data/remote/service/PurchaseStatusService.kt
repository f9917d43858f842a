/*
 * Declares the Retrofit endpoint that fetches tracking data for a single order. The order is
 * identified by tenant and order id in the path, and the caller's time format and timezone are
 * sent as request headers.
 */
package com.privomex.purchase.status.api.data.remote.service

import api.tracking.HeaderParameters
import api.tracking.NoAuthMarker
import com.privomex.purchase.status.api.data.remote.model.OrderTrackingResponse
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Path

interface PurchaseStatusService {
    /**
     * Because this is a suspend function returning a plain body type, a non-2xx reply is thrown as
     * an HttpException rather than returned. The static Requires-User-Auth header is sent
     * alongside the two marker annotations.
     */
    @NoAuthMarker
    @HeaderParameters
    @Headers("Requires-User-Auth: true")
    @GET("consumer/me/orders/{tenant}/{orderId}/tracking")
    suspend fun getOrderTracking(
        @Path("tenant") tenant: String,
        @Path("orderId") orderId: String,
        @Header("x-time-format") acceptTimeFormatHeaderValue: String,
        @Header("X-Timezone") timezoneHeaderValue: String
    ): OrderTrackingResponse
}
