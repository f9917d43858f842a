/*
 * Posts a top-up basket request for an existing order, chosen by tenant and order id, and returns
 * the raw Response.
 */
package com.renvalio.basketapi.network.api

import com.renvalio.basketapi.network.model.request.TopUpBasketRequest
import com.renvalio.basketapi.network.model.response.TopUpBasketResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

@JvmSuppressWildcards
internal interface TopUpOrderService {
    /**
     * The path has no leading slash, so Retrofit resolves it under the base URL's own path.
     */
    @Headers("Requires-User-Auth: true")
    @POST("orders/{tenant}/{orderId}/top-up/basket")
    suspend fun createTopUpBasket(
        @Path("tenant") tenant: String,
        @Path("orderId") orderId: String,
        @Body topUpBasketRequest: TopUpBasketRequest
    ): Response<TopUpBasketResponse>
}
