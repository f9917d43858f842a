/*
 * Retrofit interface with one suspend call that fetches a tenant's returning-customer flag.
 */
package com.privomex.branoro.data.service

import api.tracking.NoAuthMarker
import com.privomex.branoro.data.model.BranoRoResponse
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

interface BranoRoService {

    @NoAuthMarker
    @Headers("Accept-Version: 2019-05", "Requires-User-Auth: true")
    @GET("/consumer/me/orders/{tenant}/marketing")
    suspend fun getBranoRo(
        @Path("tenant") tenant: String
    ): BranoRoResponse


    companion object
}
