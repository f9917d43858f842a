/*
 * Declares a Retrofit call that posts a past order's tenant and order id and decodes the reply as
 * a ReorderResponse with the new basket.
 */
package com.renvalio.reorder.api.service

import com.renvalio.reorder.api.model.ReorderResponse
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import api.tracking.NoAuthMarker

/**
 * Both path values are inserted into the URL, and the call suspends until the body is decoded.
 */
interface ReorderService {

    /**
     * Re-order current basket.
     */
    @POST("consumer/me/orders/{tenant}/{orderId}/newbasket")
    @Headers("Accept-Version: 2020-06", "Requires-User-Auth: true")
    @NoAuthMarker
    suspend fun reorder(
        @Path("tenant") tenant: String,
        @Path("orderId") orderId: String
    ): ReorderResponse
}
