/*
 * Declares a Retrofit GET that fetches a restaurant's hygiene result by country code and
 * restaurant id.
 */
package com.renvalio.restaurantinfo.network.api

import com.renvalio.restaurantinfo.network.model.HygieneResult
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Path

interface HygieneService {
    /**
     * Returns a Deferred, so callers must await it.
     */
    @GET("api/{countryCode}/restaurants/{restaurantId}")
    fun getHygieneResult(
        @Path("countryCode") countryCode: String,
        @Path("restaurantId") restaurantId: String
    ): Deferred<HygieneResult>
}
